// Stand-in for the host framework's manager learn part: the discovery job of a manager and the rows it found
// (roots and their children), matched against existing components; jobComplete() runs when the job ends.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

public abstract class MgrLearn
{
  public MgrLearn(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected abstract MgrColumn[] makeColumns();

  public abstract MgrTypeInfo[] toTypes(Object discovery) throws Exception;
  public abstract void toRow(Object discovery, MgrEditRow row) throws Exception;

  public BJob getJob() { return job; }

  /** Makes the job at ord the learn job (a submitted job's ord resolves to the job). */
  public void setJob(BOrd ord) { setJob(ord == null || ord.isNull() ? (BJob)null : (BJob)ord.get()); }

  public void setJob(final BJob job)
  {
    this.job = job;
    if (job == null) return;
    manager.registerForComponentEvents(job, 1);
    Thread watcher = new Thread("MgrLearn:" + job.getType())
    {
      public void run()
      {
        try
        {
          while (!job.getJobState().isComplete()) Thread.sleep(50);
        }
        catch (InterruptedException e) { return; }
        if (MgrLearn.this.job == job) jobComplete(job);
      }
    };
    watcher.setDaemon(true);
    watcher.start();
  }

  public void jobComplete(BJob job) {}

  public void updateRoots(Object[] roots) { this.roots = roots == null ? new Object[0] : roots; }
  public Object[] getRoots() { return roots; }

  public Object[] getChildren(Object parent) { return new Object[0]; }
  public boolean hasChildren(Object o) { return getChildren(o).length > 0; }
  public boolean isGroup(Object o) { return false; }
  public boolean isDepthExpandable(int depth) { return true; }
  public BImage getIcon(Object o) { return null; }

  public boolean isExisting(Object discovery, BComponent c) { return false; }
  public boolean isMatchable(Object discovery, BComponent c) { return isExisting(discovery, c); }

  private final BAbstractManager manager;
  private volatile BJob job;
  private Object[] roots = new Object[0];
}
