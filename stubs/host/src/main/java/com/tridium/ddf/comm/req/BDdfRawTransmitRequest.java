// Stand-in for the host framework's ddf raw transmit request: fixed bytes, sent as they are, no answer awaited.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfRawTransmitRequest extends BDdfRequest
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfRawTransmitRequest.class);

  public BDdfRawTransmitRequest() {}
  public BDdfRawTransmitRequest(byte[] bytes) { this.bytes = bytes; }

  public byte[] toByteArray() { return bytes; }
  public BIDdfResponse processReceive(IDdfDataFrame frame) { return null; }

  private byte[] bytes;
}
