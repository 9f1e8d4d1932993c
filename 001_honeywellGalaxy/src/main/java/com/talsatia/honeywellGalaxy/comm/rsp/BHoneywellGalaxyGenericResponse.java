/*
 * Represents the panel's reply to a command that is answered only by an ACK packet. The
 * frame-taking constructor checks the received frame with ResponseDecoder.isAckPacket and stores
 * nothing, so getting an instance back is itself the confirmation.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.rsp.BDdfResponse;

/**
 * BHoneywellGalaxyGenericResponse is the response to a command that the
 * panel answers with a simple ACK packet.
 */
public class BHoneywellGalaxyGenericResponse
        extends BDdfResponse
{
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

    public BHoneywellGalaxyGenericResponse() {}

    public BHoneywellGalaxyGenericResponse(BHoneywellGalaxyDevice device, byte[] receiveFrameCopy) {
        // The device argument is unused, and a frame not recognised as ACK ends construction with
        // an unchecked RuntimeException, so the caller gets no response object.
        if (!ResponseDecoder.isAckPacket(receiveFrameCopy)) {
            throw new RuntimeException("BHoneywellGalaxyGenericResponse: expected ACK packet but didn't get one");
        }
    }

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

    public static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BHoneywellGalaxyGenericResponse.class);

    public javax.baja.sys.Type getType() { return TYPE; }

}
