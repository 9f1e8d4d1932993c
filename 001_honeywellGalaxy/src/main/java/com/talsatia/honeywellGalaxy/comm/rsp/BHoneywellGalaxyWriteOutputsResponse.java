/*
 * Represents the reply to an outputs write. The frame constructor throws a RuntimeException unless
 * ResponseDecoder reports an ACK packet, and it stores nothing from the frame. The no-argument
 * constructor skips the check.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyWriteOutputsResponse
    extends BDdfResponse {

  public BHoneywellGalaxyWriteOutputsResponse() {
  }

  public BHoneywellGalaxyWriteOutputsResponse(byte[] inBadResponseFrame) throws DdfResponseException {
    if (!ResponseDecoder.isAckPacket(inBadResponseFrame))
      throw new RuntimeException("BHoneywellGalaxyGenericResponse: expected ACK packet but didn't get one");
  }

  //#region 10.) Type
  /*
   ----------------------------------------
    10.) Type
   ---------------------------------------- */

  public Type getType() {
    return TYPE;
  }

  /**
   * Niagara type registration; getType returns it for every instance.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteOutputsResponse.class);
  //#endregion ###  End 10.) Type  ###
}
