// Stand-in for the host framework's worker: one thread that runs the Runnables of its queue in turn.
package javax.baja.util;

public class Worker implements Runnable
{
  public Worker(Queue queue) { this.queue = queue; }

  public static Worker startNew(String name)
  {
    Worker w = new Worker(new Queue());
    w.start(name);
    return w;
  }

  public synchronized void start(String name)
  {
    if (thread != null) return;
    alive = true;
    thread = new Thread(this, name);
    thread.setDaemon(true);
    thread.start();
  }

  public synchronized void stop()
  {
    alive = false;
    if (thread != null) thread.interrupt();
    thread = null;
  }

  public IFuture post(Runnable r) { queue.enqueue(r); return r instanceof IFuture ? (IFuture)r : null; }

  public void run()
  {
    while (alive)
    {
      Object o;
      try { o = queue.dequeue(1000); }
      catch (InterruptedException e) { continue; }
      if (o instanceof Runnable)
      {
        try { ((Runnable)o).run(); }
        catch (Throwable t) { javax.baja.log.Log.getLog("sys.worker").error("work failed: " + o, t); }
      }
    }
  }

  private final Queue queue;
  private volatile boolean alive;
  private Thread thread;
}
