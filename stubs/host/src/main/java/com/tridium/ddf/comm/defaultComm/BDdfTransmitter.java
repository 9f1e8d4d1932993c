// Stand-in for the host framework's ddf transmitter: writes a request's bytes to its communicator's line.
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfTransmitter extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTransmitter.class);

  /** Writes the request now, outside any transaction; no answer is awaited. */
  public void forceTransmit(BIDdfRequest req) throws Exception { transmit(req.toByteArray()); }

  public void transmit(byte[] bytes) throws Exception
  {
    if (bytes == null) throw new IllegalArgumentException("request gave no bytes");
    ((BDdfCommunicator)getParent()).writeBytes(bytes);
  }
}
