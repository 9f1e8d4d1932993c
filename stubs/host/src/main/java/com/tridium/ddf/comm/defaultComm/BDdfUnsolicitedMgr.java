// Stand-in for the host framework's ddf unsolicited manager: frames that no request claimed are queued
// and handed, in order and on the manager's own thread, to processUnsolicitedFrame.
package com.tridium.ddf.comm.defaultComm;

import java.util.ArrayList;
import java.util.List;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfUnsolicitedMgr extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfUnsolicitedMgr.class);

  public BIDdfCommunicator getDdfCommunicator() { return (BIDdfCommunicator)getParent(); }

  /** Override to handle one unsolicited frame. */
  public void processUnsolicitedFrame(IDdfDataFrame frame) throws Exception {}

  public void enqueueUnsolicitedFrame(IDdfDataFrame frame)
  {
    synchronized (queue)
    {
      queue.add(frame);
      if (thread == null)
      {
        thread = new Thread(new Runnable() { public void run() { drain(); } }, getName() + ".unsolicited");
        thread.setDaemon(true);
        thread.start();
      }
      queue.notifyAll();
    }
  }

  public void stopUnsolicitedMgr()
  {
    synchronized (queue)
    {
      queue.clear();
      if (thread != null) thread.interrupt();
      thread = null;
      queue.notifyAll();
    }
  }

  void drain()
  {
    Thread me = Thread.currentThread();
    while (true)
    {
      IDdfDataFrame f;
      synchronized (queue)
      {
        while (thread == me && queue.isEmpty()) { try { queue.wait(); } catch (InterruptedException e) { } }
        if (thread != me) return;
        f = queue.remove(0);
      }
      try { processUnsolicitedFrame(f); }
      catch (Throwable t) { t.printStackTrace(); }
    }
  }

  private final List<IDdfDataFrame> queue = new ArrayList<IDdfDataFrame>();
  private Thread thread;
}
