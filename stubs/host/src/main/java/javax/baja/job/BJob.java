// Stand-in for the host framework's job: runs on a thread of its own with a log, progress and an end
// state of success, failure or canceled.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property startTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Property endTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Action cancel = newAction(0, null);
  public static final Type TYPE = Sys.loadType(BJob.class);
  public Type getType() { return TYPE; }

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public void setJobState(BJobState v) { set(jobState, v, null); }
  public JobLog log() { return log; }
  public void progress(int percent) { setInt(progress, percent, null); }
  public void setProgress(int percent) { progress(percent); }
  public void cancel() { invoke(cancel, null, null); }
  /** True while the job runs and has not been asked to cancel. */
  public boolean isAlive() { return getJobState() == BJobState.running; }

  public void doCancel(Context cx) { if (getJobState().isRunning()) setJobState(BJobState.canceling); }

  /** Runs the job now, on this thread, and returns when it is complete. */
  public abstract void doRun(Context cx) throws Exception;

  /** Runs the job on a thread of its own. */
  public BOrd submit(Context cx)
  {
    setJobState(BJobState.running);
    set(startTime, BAbsTime.now());
    thread = new Thread("Job:" + getType().getTypeName())
    {
      public void run() { runJob(cx); }
    };
    thread.setDaemon(true);
    thread.start();
    if (getParent() != null) return getOrdInSession();
    synchronized (submitted) { submitted.put(String.valueOf(++lastId), this); return BOrd.make("job:" + lastId); }
  }

  /** A job that submit() gave a "job:" ord, by its id. */
  public static BJob lookup(String id) { synchronized (submitted) { return submitted.get(id); } }

  /** Waits until the job is complete, at most the given time; true when it is. */
  public boolean join(long millis) throws InterruptedException
  {
    Thread t = thread;
    if (t != null) t.join(millis);
    return getJobState().isComplete();
  }

  void runJob(Context cx)
  {
    try
    {
      doRun(cx);
      if (!getJobState().isComplete()) { if (getJobState() == BJobState.canceling) canceled(); else success(); }
    }
    catch (JobCancelException e) { canceled(); }
    catch (Throwable e) { failed(e); }
  }

  /** Releases the job: it leaves the component that holds it. */
  public void dispose() { BComplex p = getParent(); if (p instanceof BComponent) ((BComponent)p).remove(getPropertyInParent()); }

  public void success() { complete(BJobState.success); }
  public void canceled() { complete(BJobState.canceled); }
  public void failed(Throwable e)
  {
    if (e != null) log.failed(String.valueOf(e.getMessage()), e);
    complete(BJobState.failed);
  }
  protected void complete(BJobState s)
  {
    if (getJobState().isComplete()) return;
    if (s == BJobState.success) progress(100);
    set(endTime, BAbsTime.now());
    setJobState(s);
  }

  private final JobLog log = new JobLog();
  private static final java.util.Map<String, BJob> submitted = new java.util.HashMap<String, BJob>();
  private static int lastId;
  private volatile Thread thread;
}
