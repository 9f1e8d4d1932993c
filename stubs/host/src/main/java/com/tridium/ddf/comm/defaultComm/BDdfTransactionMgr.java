// Stand-in for the host framework's ddf transaction manager: sends requests and matches the frames read
// off the line to them; a frame that no request claims goes to the unsolicited manager.
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfTransactionMgr extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTransactionMgr.class);

  /** Sends the request and waits for its answer, its error or its timeout; the request is told which. */
  public abstract BIDdfResponse communicateSync(BIDdfRequest req);

  /** A frame read off the line. */
  public void frameReceived(IDdfDataFrame frame) { getCommunicator().unsolicited(frame); }

  protected BDdfCommunicator getCommunicator() { return (BDdfCommunicator)getParent(); }
}
