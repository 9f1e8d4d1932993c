// Stand-in for the host framework's clock: ticks and timers that invoke an action when they expire.
package javax.baja.sys;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Clock
{
  /** Milliseconds from an arbitrary start, never going back. */
  public static long ticks() { return System.nanoTime() / 1000000L; }

  public static Ticket schedule(final BComponent c, BRelTime delay, final Action action, final BValue arg)
  {
    final Ticket t = new Ticket();
    t.future = TIMERS.schedule(new Runnable() { public void run() { t.expired = true; fire(c, action, arg); } }, delay.getMillis(), TimeUnit.MILLISECONDS);
    return t;
  }

  public static Ticket schedulePeriodically(final BComponent c, BRelTime period, final Action action, final BValue arg)
  {
    Ticket t = new Ticket();
    long p = Math.max(1, period.getMillis());
    t.future = TIMERS.scheduleAtFixedRate(new Runnable() { public void run() { fire(c, action, arg); } }, p, p, TimeUnit.MILLISECONDS);
    return t;
  }

  private static void fire(BComponent c, Action action, BValue arg)
  {
    try { c.invoke(action, arg, null); }
    catch (Throwable e) { javax.baja.log.Log.getLog("sys.clock").error("timer action " + action + " failed", e); }
  }

  public static final class Ticket
  {
    public void cancel() { if (future != null) future.cancel(false); }
    ScheduledFuture<?> future;
    volatile boolean expired;
  }

  private static final ScheduledExecutorService TIMERS = new ScheduledThreadPoolExecutor(2, r -> { Thread t = new Thread(r, "Clock"); t.setDaemon(true); return t; });

  private Clock() {}
}
