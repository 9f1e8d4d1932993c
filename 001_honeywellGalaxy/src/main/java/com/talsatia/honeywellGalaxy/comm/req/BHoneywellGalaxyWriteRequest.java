/*
 * Generic write request whose processReceive wraps any received frame, unchecked, in a
 * BHoneywellGalaxyWriteResponse.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteResponse;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfWriteRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyWriteRequest
 */
public class BHoneywellGalaxyWriteRequest
  extends BDdfWriteRequest
{
  /**
   * Type registration returned by getType.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteRequest.class);

  public BHoneywellGalaxyWriteRequest()
  {
  }

  public Type getType()
  {
    return TYPE;
  }

  public byte[] toByteArray()
  {
return null;
  }

  /**
   * No byte of the frame is inspected, so the first frame offered is taken as this write's reply.
   */
  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    // Wrap the received frame in a response object.
    return new BHoneywellGalaxyWriteResponse(frame);
  }
}
