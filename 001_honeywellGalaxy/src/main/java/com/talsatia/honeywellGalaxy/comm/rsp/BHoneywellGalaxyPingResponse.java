package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.rsp.BDdfResponse;

/**
 * BHoneywellGalaxyPingResponse expects a CONFIG packet from the panel.
 */
public class BHoneywellGalaxyPingResponse
        extends BDdfResponse

{
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

    public BHoneywellGalaxyPingResponse() {}

    /**
     * A CONFIG packet is taken as proof the panel is connected; only then are follow-up reads
     * queued.
     */
    public BHoneywellGalaxyPingResponse(BHoneywellGalaxyDevice device, byte[] receiveFrameCopy) {
        // Validate the packet

        // See if a config packet was returned
        if (!ResponseDecoder.isConfigPacket(receiveFrameCopy)) {
                // Throwing here stops the version and time reads below from running on a failed
                // ping.
                throw new RuntimeException("BHoneywellGalaxyPingResponse: expected CONFIG packet but didn't get one");
        }

        // If we get to here, then we have connected, so read the panel version info etc
        device.readPanelVersionAction();
        // Runs after the version read; both are called on every successful ping, not only the
        // first.
        device.readTimeAndDateAction();

    }

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

    public static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BHoneywellGalaxyPingResponse.class);

    public javax.baja.sys.Type getType() { return TYPE; }

}
