// Stand-in for the host framework's queued action invocation: run() invokes the action now.
package javax.baja.util;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class Invocation implements Runnable, IFuture
{
  public Invocation(BComponent target, Action action, BValue arg, Context cx)
  {
    this.target = target; this.action = action; this.arg = arg; this.cx = cx;
  }

  public void run()
  {
    try { target.doInvoke(action, arg, cx); }
    catch (Throwable e) { javax.baja.log.Log.getLog("sys.engine").error("action " + action + " failed on " + target, e); }
  }

  public String toString() { return "Invocation " + action + " on " + target; }

  private final BComponent target;
  private final Action action;
  private final BValue arg;
  private final Context cx;
}
