/*
 * Carries the panel's time-and-date reply and decodes it entirely at construction: the
 * device-and-frame constructor hands both to ResponseDecoder.decodeReadPanelTimeAndDateResponse,
 * which puts the values on the device. Nothing is kept on the instance, so parseReadValue has no
 * data to offer.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;

import javax.baja.status.BStatusValue;

/**
 * BHoneywellGalaxyReadPanelTimeAndDateResponse decodes the panel's time and
 * date into the device.
 */
public class BHoneywellGalaxyReadPanelTimeAndDateResponse
        extends BDdfResponse
        implements BIDdfReadResponse
{
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
    public BHoneywellGalaxyReadPanelTimeAndDateResponse() { }

    /**
     * No length or packet-type check is made in this class before the frame is decoded, unlike the
     * ACK and CONFIG responses, which throw on an unexpected frame.
     */
    public BHoneywellGalaxyReadPanelTimeAndDateResponse(BHoneywellGalaxyDevice device, byte[] receiveFrameCopy) {

        // Read from the receiveFrame
        // NP= E 02 use time and date from byte 4 to 9
        ResponseDecoder.decodeReadPanelTimeAndDateResponse(device, receiveFrameCopy);

    }

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

    public static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BHoneywellGalaxyReadPanelTimeAndDateResponse.class);

    public javax.baja.sys.Type getType() { return TYPE; }


    @Override
    public BStatusValue parseReadValue(IDdfReadable readableSource) {
        // The result is null for every readable source; after construction, the time and date are
        // on the device, not here.
        BStatusValue reply = null;

        return reply;
    }

}
