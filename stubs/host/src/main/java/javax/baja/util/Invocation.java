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
    try { result = target.doInvoke(action, arg, cx); }
    catch (Throwable e) { error = e; javax.baja.log.Log.getLog("sys.engine").error("action " + action + " failed on " + target, e); }
    finally { synchronized (this) { done = true; notifyAll(); } }
  }

  public synchronized boolean isComplete() { return done; }
  public synchronized BValue waitForCompletion(long timeoutMillis) throws Exception
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (!done && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
    if (error instanceof Exception) throw (Exception)error;
    return result;
  }

  public final BComponent getTarget() { return target; }
  public final Action getAction() { return action; }
  public final BValue getArgument() { return arg; }
  public final Context getContext() { return cx; }
  public String toString() { return "Invocation " + action + " on " + target; }

  private final BComponent target;
  private final Action action;
  private final BValue arg;
  private final Context cx;
  private BValue result;
  private Throwable error;
  private boolean done;
}
