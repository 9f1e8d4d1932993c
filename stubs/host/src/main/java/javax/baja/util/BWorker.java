// Stand-in for the host framework's worker component: runs its Worker's thread while it is running.
package javax.baja.util;

import javax.baja.sys.*;

public abstract class BWorker extends BComponent
{
  public static final Type TYPE = Sys.loadType(BWorker.class);
  public Type getType() { return TYPE; }

  public abstract Worker getWorker();
  protected String getWorkerThreadName() { String n = getName(); return "Worker:" + (n == null ? getType().getTypeName() : n); }

  public void started() throws Exception { startWorker(); }
  public void stopped() throws Exception { stopWorker(); }
  public void startWorker() { getWorker().start(getWorkerThreadName()); }
  public void stopWorker() { getWorker().stop(); }

  public IFuture post(Runnable r)
  {
    if (!isRunning()) throw new NotRunningException();
    return getWorker().post(r);
  }
}
