// Stand-in for the host framework's ddf network: a device network with a background processor that runs
// driver work off the caller's thread, and ping passed on to its devices.
package com.tridium.ddf;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfNetwork extends BDeviceNetwork
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfNetwork.class);

  /** The network's background processor, started on first use. */
  public synchronized BackgroundProcessor getBackgroundProcessor()
  {
    if (backgroundProcessor == null) backgroundProcessor = new BackgroundProcessor(getName() + ".backgroundProcessor");
    return backgroundProcessor;
  }

  public void stopped() throws Exception
  {
    super.stopped();
    synchronized (this)
    {
      if (backgroundProcessor != null) backgroundProcessor.stop();
      backgroundProcessor = null;
    }
  }

  /** Pings every ddf device of this network. */
  public void doPing()
  {
    for (BDevice d : getDevices()) if (d instanceof BDdfDevice) ((BDdfDevice)d).doPing();
  }

  /** One thread that runs the work handed to it in order; its name ends with "backgroundProcessor". */
  public static class BackgroundProcessor implements Runnable
  {
    BackgroundProcessor(String name)
    {
      thread = new Thread(this, name);
      thread.setDaemon(true);
      thread.start();
    }

    public void processInBackground(Runnable r)
    {
      synchronized (queue) { queue.add(r); queue.notifyAll(); }
    }

    void stop()
    {
      synchronized (queue) { alive = false; queue.notifyAll(); }
    }

    public void run()
    {
      while (true)
      {
        Runnable r;
        synchronized (queue)
        {
          while (alive && queue.isEmpty()) { try { queue.wait(); } catch (InterruptedException e) { return; } }
          if (!alive) return;
          r = queue.remove(0);
        }
        try { r.run(); }
        catch (Throwable t) { t.printStackTrace(); }
      }
    }

    private final Thread thread;
    private final List<Runnable> queue = new ArrayList<Runnable>();
    private boolean alive = true;
  }

  private BackgroundProcessor backgroundProcessor;
}
