/*
 * Carries the panel's version reply, the IP= line, and decodes it as soon as it is built: the
 * device-and-frame constructor passes both to ResponseDecoder.decodeReadPanelVersionResponse,
 * which records the result on the device. The instance keeps no fields, so parseReadValue returns
 * null for every readable source.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;

import javax.baja.status.BStatusValue;

/**
 * BHoneywellGalaxyReadPanelVersionResponse
 * <p>
 * response from device is in format:  IP= XYZ<cr><sp>
 */
public class BHoneywellGalaxyReadPanelVersionResponse
        extends BDdfResponse
        implements BIDdfReadResponse {
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

    public BHoneywellGalaxyReadPanelVersionResponse() {
    }

    /**
     * No packet-type or length check is made here before decoding, unlike the ACK and CONFIG
     * responses, which throw on an unexpected frame.
     */
    public BHoneywellGalaxyReadPanelVersionResponse(BHoneywellGalaxyDevice device, byte[] receiveFrameCopy) {

        // Read from the receiveFrame
        // IP= <cr><sp>
        ResponseDecoder.decodeReadPanelVersionResponse(device, receiveFrameCopy);
    }

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

    public static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BHoneywellGalaxyReadPanelVersionResponse.class);

    public javax.baja.sys.Type getType() {
        return TYPE;
    }

    @Override
    public BStatusValue parseReadValue(IDdfReadable readableSource) {
        BStatusValue reply = null;
        return reply;
    }

}
