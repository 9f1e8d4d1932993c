// Stand-in for the host framework's poll scheduler: while running, it polls each subscribed pollable
// at the rate of its poll frequency.
package javax.baja.driver.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.sys.*;

public class BPollScheduler extends BComponent
{
  public static final Property fastRate = newProperty(0, BRelTime.makeSeconds(1), null);
  public static final Property normalRate = newProperty(0, BRelTime.makeSeconds(5), null);
  public static final Property slowRate = newProperty(0, BRelTime.makeSeconds(30), null);
  public static final Property pollEnabled = newProperty(0, true, null);
  public static final Type TYPE = Sys.loadType(BPollScheduler.class);
  public Type getType() { return TYPE; }

  public BRelTime getFastRate() { return (BRelTime)get(fastRate); }
  public BRelTime getNormalRate() { return (BRelTime)get(normalRate); }
  public BRelTime getSlowRate() { return (BRelTime)get(slowRate); }
  public boolean getPollEnabled() { return getBoolean(pollEnabled); }

  public void subscribe(BIPollable p) { synchronized (due) { due.put(p, 0L); } }
  public void unsubscribe(BIPollable p) { synchronized (due) { due.remove(p); } }

  /** Polls one pollable; a subclass may hand the poll on to a worker. */
  public void doPoll(BIPollable p) throws Exception { p.poll(); }

  protected void running() throws Exception
  {
    thread = new Thread("PollScheduler:" + getName())
    {
      public void run()
      {
        while (thread == this)
        {
          List<BIPollable> now = new ArrayList<BIPollable>();
          long t = Clock.ticks();
          synchronized (due)
          {
            for (Map.Entry<BIPollable, Long> e : due.entrySet())
              if (e.getValue() <= t) { now.add(e.getKey()); e.setValue(t + rate(e.getKey().getPollFrequency())); }
          }
          if (getPollEnabled())
            for (BIPollable p : now)
              try { doPoll(p); } catch (Throwable x) { javax.baja.log.Log.getLog("driver.poll").error("poll failed", x); }
          try { Thread.sleep(100); } catch (InterruptedException x) { return; }
        }
      }
    };
    thread.setDaemon(true);
    thread.start();
  }

  protected void stopping() throws Exception { Thread t = thread; thread = null; if (t != null) t.interrupt(); }

  private long rate(BPollFrequency f)
  {
    if (f == BPollFrequency.fast) return getFastRate().getMillis();
    if (f == BPollFrequency.slow) return getSlowRate().getMillis();
    return getNormalRate().getMillis();
  }

  private final Map<BIPollable, Long> due = new HashMap<BIPollable, Long>();
  private volatile Thread thread;
}
