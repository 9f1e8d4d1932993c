/*
 * Represents the reply to a group write. The frame constructor only checks the frame: it throws a
 * RuntimeException unless ResponseDecoder reports an ACK packet, and it keeps nothing from it. The
 * no-argument constructor does no check.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyWriteGroupResponse 
extends BDdfResponse
{
  
  public BHoneywellGalaxyWriteGroupResponse () {
  }

  public BHoneywellGalaxyWriteGroupResponse (byte[] inBadResponseFrame) throws DdfResponseException {
    if(!ResponseDecoder.isAckPacket(inBadResponseFrame))
      throw new RuntimeException ("BHoneywellGalaxyGenericResponse: expected ACK packet but didn't get one");
  }
  
  
  //#region 10.) Type
  /*
   ----------------------------------------
    10.) Type
   ---------------------------------------- */

  public Type getType() { return TYPE; }

  /**
   * Niagara type registration returned by getType.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteGroupResponse.class);
  //#endregion ###  End 10.) Type  ###

}
