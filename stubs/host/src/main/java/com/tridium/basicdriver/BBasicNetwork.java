// Stand-in for the host framework's basic driver network: a worker thread, one comm made by the
// driver (makeComm), and synchronous request/response over it.
package com.tridium.basicdriver;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.*;
import javax.baja.util.Worker;

public abstract class BBasicNetwork extends BDeviceNetwork
{
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(5), null);
  public static final Property retryCount = newProperty(0, 1, null);
  public static final Type TYPE = Sys.loadType(BBasicNetwork.class);
  public Type getType() { return TYPE; }

  public BRelTime getResponseTimeout() { return (BRelTime)get(responseTimeout); }
  public void setResponseTimeout(BRelTime v) { set(responseTimeout, v, null); }
  public int getRetryCount() { return getInt(retryCount); }
  public void setRetryCount(int v) { setInt(retryCount, v, null); }

  /** The driver's comm for this network. */
  protected abstract Comm makeComm();
  public BBasicUnsolicitedReceive getUnsolicitedReceiveHandler() { return null; }

  public Comm getComm() { return comm; }
  public Worker getWorker() { return worker; }
  public boolean isCommActive() { return comm != null && comm.isCommActive(); }

  public void startComm() throws Exception
  {
    if (comm == null) comm = makeComm();
    comm.start();
  }

  public void stopComm() throws Exception
  {
    if (comm != null) comm.stop();
  }

  public Message sendSync(Message m) throws Exception { return sendSync(m, getResponseTimeout(), getRetryCount()); }
  public Message sendSync(Message m, BRelTime timeout, int retries) throws Exception
  {
    if (comm == null || !comm.isCommActive()) throw new com.tridium.basicdriver.util.BasicException("comm not active");
    return comm.transmit(m, timeout, retries);
  }

  protected void starting() throws Exception
  {
    super.starting();
    worker.start("BasicWorker:" + getName());
  }

  public void started() throws Exception
  {
    if (!isFatalFault() && !isDisabled()) startComm();
  }

  public void stopped() throws Exception
  {
    stopComm();
    worker.stop();
  }

  private Comm comm;
  private final Worker worker = new Worker(new javax.baja.util.Queue());
}
