package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputPointId;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Turns a read-outputs frame into an on/off value for one output point.
 */
public class BHoneywellGalaxyReadOutputsResponse
        extends BDdfResponse
        implements BIDdfReadResponse {
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

    public BHoneywellGalaxyReadOutputsResponse() {
    }

    /**
     * The frame is kept as given and decoded per point in parseReadValue, so one response serves
     * several outputs.
     */
    public BHoneywellGalaxyReadOutputsResponse(byte[] receiveFrameCopy) {
        Logger.trace();
        this.receiveFrameCopy = receiveFrameCopy;
    }

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadOutputsResponse.class);

    public Type getType() {
        return TYPE;
    }

    byte[] receiveFrameCopy;

    /*
    On = AA *OD (by host)
           AB *OD(by host)
           AC OD(by host)
           AD?OD(by host)

    Off = AE *OD (by host)
          AF *OD (by host)

    On = AH *OD(by host)
          AI *OD(by host)
          AJ *OD(by host)
          AK?OD(by host)

    Off = AL *OD (by host)
          AM *OD (by host)
    */
    @Override
    public BStatusValue parseReadValue(IDdfReadable readableSource) {

        if (readableSource instanceof BHoneywellGalaxyProxyExt) {
            BHoneywellGalaxyProxyExt proxy = (BHoneywellGalaxyProxyExt) readableSource;
            // Assumes the proxy carries an output point id; another id type throws
            // ClassCastException.
            BHoneywellGalaxyOutputPointId pid = (BHoneywellGalaxyOutputPointId) proxy.getPointId();
            int outputNumber = (pid.getOutputNumber());

            // The decoded value is stored on the point id before conversion, so it stays there
            // even after the boolean is returned.
            pid.setOutputValue(ResponseDecoder.decodeReadOutputsResponse(receiveFrameCopy, outputNumber));

            // An output value of 1 means on, any other value off
            boolean bVal = false;
            // Only exactly 1 means on; for example 0 or 2 both give false.
            if (pid.getOutputValue() == 1) {
                bVal = true;
            }
            // Status is always ok whenever the source is a proxy; decoding failures are not
            // reflected in the status.
            return new BStatusBoolean(bVal, BStatus.ok);
        } else {
            Logger.error("readableSource is NOT a BHoneywellGalaxyProxyExt this should not happen - returning null BStatusValue...");
        return null;
        } // else

    }

} // class
