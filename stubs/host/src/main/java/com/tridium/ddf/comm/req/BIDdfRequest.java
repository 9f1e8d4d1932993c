// Stand-in for the host framework's ddf request interface: its bytes, and its reading of the frames that come back.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BInterface;
import javax.baja.sys.BSimple;

public interface BIDdfRequest extends BInterface
{
  byte[] toByteArray();

  /** The response that the frame answers this request with, or null when the frame is not its answer. */
  BIDdfResponse processReceive(IDdfDataFrame frame) throws DdfResponseException;

  BSimple getTag();
}
