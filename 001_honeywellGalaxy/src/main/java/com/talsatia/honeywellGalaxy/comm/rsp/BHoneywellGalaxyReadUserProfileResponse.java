/*
 * Carries one user profile read from the panel and decodes it during construction:
 * ResponseDecoder.decodeReadUserProfileResponse receives the device, the user number and the
 * frame, and stores the profile on the device. Nothing is held on the instance, so parseReadValue
 * returns null for any readable source.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;

import javax.baja.status.BStatusValue;

/**
 * BHoneywellGalaxyReadUserProfileResponse decodes a user profile into the device.
 */
public class BHoneywellGalaxyReadUserProfileResponse
        extends BDdfResponse
        implements BIDdfReadResponse
{
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

    public BHoneywellGalaxyReadUserProfileResponse() { }

    /**
     * userNumber tells the decoder which user the frame describes; neither its range nor the
     * frame's packet type is checked in this class.
     */
    public BHoneywellGalaxyReadUserProfileResponse(BHoneywellGalaxyDevice device, int userNumber, byte[] receiveFrameCopy) {
    // Read from the receiveFrame and store in the device
    ResponseDecoder.decodeReadUserProfileResponse(device, userNumber, receiveFrameCopy);
    }

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

    public static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BHoneywellGalaxyReadUserProfileResponse.class);

    public javax.baja.sys.Type getType() { return TYPE; }

    @Override
    public BStatusValue parseReadValue(IDdfReadable readableSource) {
        BStatusValue reply = null;

        return reply;
    }

}
