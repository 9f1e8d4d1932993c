// Stand-in for the host framework's job log: the messages a job reports while it runs.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

public class JobLog
{
  public void message(String msg) { add("message", msg, null); }
  public void failed(String msg) { add("failed", msg, null); }
  public void failed(String msg, Throwable t) { add("failed", msg, t); }

  public synchronized String toString() { return String.join("\n", items); }

  private synchronized void add(String kind, String msg, Throwable t)
  {
    items.add(kind + ": " + msg + (t == null ? "" : " (" + t + ")"));
  }

  private final List<String> items = new ArrayList<String>();
}
