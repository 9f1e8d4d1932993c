// Stand-in for the host framework's named logs: errors and warnings go to standard error, the rest
// only where the log's severity lets them through.
package javax.baja.log;

import java.util.HashMap;

public class Log
{
  public static final int TRACE = 0;
  public static final int MESSAGE = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 3;
  public static final int NONE = 4;

  public static Log getLog(String name)
  {
    synchronized (logs)
    {
      Log l = logs.get(name);
      if (l == null) logs.put(name, l = new Log(name));
      return l;
    }
  }

  protected Log(String name) { this.name = name; }

  public String getLogName() { return name; }
  public int getSeverity() { return severity; }
  public void setSeverity(int s) { severity = s; }
  public boolean isLoggable(int s) { return s >= severity; }
  public boolean isTraceOn() { return isLoggable(TRACE); }

  public void trace(String msg) { log(TRACE, msg, null); }
  public void trace(String msg, Throwable t) { log(TRACE, msg, t); }
  public void message(String msg) { log(MESSAGE, msg, null); }
  public void warning(String msg) { log(WARNING, msg, null); }
  public void error(String msg) { log(ERROR, msg, null); }
  public void error(String msg, Throwable t) { log(ERROR, msg, t); }

  public void log(int s, String msg, Throwable t)
  {
    if (!isLoggable(s)) return;
    System.err.println("[" + name + "] " + new String[] { "TRACE", "MESSAGE", "WARNING", "ERROR" }[Math.min(s, 3)] + ": " + msg + (t == null ? "" : " (" + t + ")"));
  }

  private final String name;
  private volatile int severity = WARNING;
  private static final HashMap<String, Log> logs = new HashMap<String, Log>();
}
