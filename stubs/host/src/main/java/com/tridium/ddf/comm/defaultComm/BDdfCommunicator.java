// Stand-in for the host framework's ddf communicator: holds the transmitter, receiver, transaction manager,
// unsolicited manager and poll scheduler (slots named so in its subclasses), reads frames off the line on
// its own thread and hands each to the transaction manager. Subclasses give the line (TCP, serial).
package com.tridium.ddf.comm.defaultComm;

import java.io.IOException;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.poll.BDdfPollScheduler;

import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfCommunicator extends BComponent implements BIDdfCommunicator
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfCommunicator.class);

  public BDdfTransmitter getTransmitter() { return (BDdfTransmitter)get("transmitter"); }
  public BDdfReceiver getReceiver() { return (BDdfReceiver)get("receiver"); }
  public BDdfTransactionMgr getTransactionManager() { return (BDdfTransactionMgr)get("transactionManager"); }
  public BDdfUnsolicitedMgr getUnsolicitedMgr() { return (BDdfUnsolicitedMgr)get("unsolicitedMgr"); }
  public BDdfPollScheduler getPollScheduler() { return (BDdfPollScheduler)get("pollScheduler"); }

  public BDdfTransactionMgr getDdfTransactionMgr() { return getTransactionManager(); }

  public Log getLog() { return Log.getLog(getName() == null ? "ddf" : getName()); }


  /** Opens the line and starts the receive thread. */
  public synchronized void startCommunicator() throws Exception
  {
    if (commStarted) return;
    commStarted = true;
    openLine();
    receiveThread = new Thread(new Runnable() { public void run() { receiveLoop(); } }, getName() + ".receiver");
    receiveThread.setDaemon(true);
    receiveThread.start();
  }

  public synchronized void stopCommunicator()
  {
    if (!commStarted) return;
    commStarted = false;
    if (getUnsolicitedMgr() != null) getUnsolicitedMgr().stopUnsolicitedMgr();
    closeLine();
    if (receiveThread != null) receiveThread.interrupt();
    receiveThread = null;
  }

  /** Frames read off the line go to the transaction manager, which passes on what no request claims. */
  void receiveLoop()
  {
    while (commStarted)
    {
      try
      {
        IDdfDataFrame frame = getReceiver().doReceiveFrame();
        getDdfTransactionMgr().frameReceived(frame.getFrameCopy());
      }
      catch (Exception e)
      {
        if (!commStarted) return;
        getLog().trace("receive failed: " + e);
        lineFailed();
        try { Thread.sleep(500); } catch (InterruptedException ie) { if (!commStarted) return; }
      }
    }
  }

  /** Hands a frame that no request claimed to the unsolicited manager. */
  void unsolicited(IDdfDataFrame frame)
  {
    BDdfUnsolicitedMgr m = getUnsolicitedMgr();
    if (m != null) m.enqueueUnsolicitedFrame(frame);
  }

////////////////////////////////////////////////////////////////
// The line, given by subclasses
////////////////////////////////////////////////////////////////

  protected void openLine() throws Exception {}
  protected void closeLine() {}
  /** Called when reading failed; a subclass may drop the line so that it is opened again. */
  protected void lineFailed() {}

  /** One byte from the line, blocking; -1 at its end. */
  public int readByte() throws Exception { throw new IOException("no line"); }

  public void writeBytes(byte[] bytes) throws Exception { throw new IOException("no line"); }

  private volatile boolean commStarted;
  private Thread receiveThread;
}
