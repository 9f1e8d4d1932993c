// Stand-in for the host framework's ddf single-transaction manager: one request at a time is written to the
// line; each frame read meanwhile is offered to it (processReceive) until it claims one or the response
// timeout passes, and it is sent again up to the retry count. Then the request is told how it ended.
package com.tridium.ddf.comm.singleTransaction;

import java.util.ArrayList;
import java.util.List;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;
import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfSingleTransactionMgr extends BDdfTransactionMgr implements BIDdfSingleTransactionMgr
{
  /** How often a request that got no answer is sent again. */
  public static final int RETRY_COUNT = 2;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfSingleTransactionMgr.class);

  /** Called before the request is first sent. */
  protected void beginTransaction(BIDdfRequest req) throws Exception {}

  public BIDdfResponse communicateSync(BIDdfRequest req)
  {
    synchronized (transactionLock)
    {
      BIDdfResponse rsp = null;
      DdfResponseException error = null;
      BDdfCommunicator comm = getCommunicator();
      try
      {
        beginTransaction(req);
        long timeout = comm.getReceiver().getResponseTimeout().getMillis();
        for (int attempt = 0; attempt <= RETRY_COUNT && rsp == null && error == null; attempt++)
        {
          synchronized (frames) { current = req; }
          comm.getTransmitter().transmit(req.toByteArray());
          long end = System.currentTimeMillis() + timeout;
          while (rsp == null && error == null)
          {
            IDdfDataFrame f = nextFrame(end);
            if (f == null) break;
            try
            {
              rsp = req.processReceive(f);
              if (rsp == null) comm.getUnsolicitedMgr().enqueueUnsolicitedFrame(f);
            }
            catch (DdfResponseException e) { error = e; }
            catch (RuntimeException e) { error = new DdfResponseException(e.toString()); }
          }
        }
      }
      catch (Exception e)
      {
        error = new DdfResponseException(e.toString());
      }
      finally
      {
        // Frames that came after the answer are not this request's: they are passed on.
        synchronized (frames)
        {
          current = null;
          for (IDdfDataFrame f : frames) comm.getUnsolicitedMgr().enqueueUnsolicitedFrame(f);
          frames.clear();
        }
      }
      if (req instanceof BDdfRequest)
      {
        BDdfRequest r = (BDdfRequest)req;
        if (rsp != null) r.transactionOk(rsp);
        else if (error != null) r.transactionError(error);
        else r.transactionTimeout();
      }
      return rsp;
    }
  }

  public void frameReceived(IDdfDataFrame frame)
  {
    synchronized (frames)
    {
      if (current != null) { frames.add(frame); frames.notifyAll(); return; }
    }
    super.frameReceived(frame);
  }

  private IDdfDataFrame nextFrame(long end) throws InterruptedException
  {
    synchronized (frames)
    {
      while (frames.isEmpty())
      {
        long left = end - System.currentTimeMillis();
        if (left <= 0) return null;
        frames.wait(left);
      }
      return frames.remove(0);
    }
  }

  private final Object transactionLock = new Object();
  private final List<IDdfDataFrame> frames = new ArrayList<IDdfDataFrame>();
  private BIDdfRequest current;
}
