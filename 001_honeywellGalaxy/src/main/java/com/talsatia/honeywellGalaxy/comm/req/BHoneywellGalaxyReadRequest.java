/*
 * Read request that hands each received frame to a BHoneywellGalaxyReadResponse, built with this
 * request's read parameters cast to BHoneywellGalaxyReadParams.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyReadResponse;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyReadParams;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyReadRequest
 */
public class BHoneywellGalaxyReadRequest
  extends BDdfReadRequest
{
  /**
   * Type registration that getType returns to the framework.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadRequest.class);

  public BHoneywellGalaxyReadRequest()
  {
  }

  public Type getType()
  {
    return TYPE;
  }

  public byte[] toByteArray()
  {
    return packet;
  }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    // Every frame is accepted here; the cast throws ClassCastException if the read parameters are
    // of another class.
    return new BHoneywellGalaxyReadResponse(frame,(BHoneywellGalaxyReadParams)getReadParameters());
  }

  private byte[] packet;
}
