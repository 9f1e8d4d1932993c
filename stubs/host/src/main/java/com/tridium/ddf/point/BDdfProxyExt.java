// Stand-in for the host framework's ddf proxy ext: a point of a ddf device, read through the read request
// that its read parameters name (polled with its group while subscribed) and written, on the network's
// background processor, through the write request that its write parameters name.
package com.tridium.ddf.point;

import com.tridium.ddf.BDdfCommNetwork;
import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.req.IDdfWritable;
import com.tridium.ddf.comm.req.util.DdfWriteRequestUtil;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.poll.BDdfPollScheduler;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfProxyExt extends BProxyExt implements IDdfReadable, IDdfWritable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfProxyExt.class);

  public BDdfIdParams getPointId() { return (BDdfIdParams)get("pointId"); }
  public BDdfIdParams getReadParameters() { return (BDdfIdParams)get("readParameters"); }
  public BDdfIdParams getWriteParameters() { return (BDdfIdParams)get("writeParameters"); }

  public BIDdfCommunicator getDdfCommunicator()
  {
    BDeviceNetwork n = getNetwork();
    return n instanceof BDdfCommNetwork ? ((BDdfCommNetwork)n).getDdfCommunicator() : null;
  }

  public void started() throws Exception
  {
    super.started();
    proxyExtStarted();
  }

  public void stopped() throws Exception
  {
    proxyExtStopped();
    super.stopped();
  }

  protected void proxyExtStarted() {}
  protected void proxyExtStopped() {}

  public void readSubscribed(Context cx) throws Exception
  {
    BDdfPollScheduler s = getPollScheduler();
    if (s != null) s.subscribeProxy(this);
  }

  public void readUnsubscribed(Context cx) throws Exception
  {
    BDdfPollScheduler s = getPollScheduler();
    if (s != null) s.unsubscribeProxy(this);
  }

  private BDdfPollScheduler getPollScheduler()
  {
    BIDdfCommunicator c = getDdfCommunicator();
    return c instanceof BDdfCommunicator ? ((BDdfCommunicator)c).getPollScheduler() : null;
  }

  /** Queues the write of the write value on the network's background processor. */
  public boolean write(Context cx) throws Exception
  {
    final BStatusValue value = getWriteValue();
    ((BDdfNetwork)getNetwork()).getBackgroundProcessor().processInBackground(new Runnable()
    {
      public void run() { doWrite(value); }
    });
    return true;
  }

  /** Writes the value through the write request that the write parameters name. */
  public void doWrite(BStatusValue value) { DdfWriteRequestUtil.doWrite(this, value); }
}
