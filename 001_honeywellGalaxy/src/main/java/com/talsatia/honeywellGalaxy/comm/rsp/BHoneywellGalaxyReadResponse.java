package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyReadParams;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BStringPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BINumeric;

/**
 * HoneywellGalaxyReadResponse
 * <p>
 * Used to parse response frames from device into a BStatusValue
 * which is then checked before updating corresponding point
 */
public class BHoneywellGalaxyReadResponse
        extends BDdfResponse
        implements BIDdfReadResponse {
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
    public BHoneywellGalaxyReadResponse() {
    }

    /**
     * Neither the frame nor the read params are used or stored, and nothing is thrown here despite
     * the declared exception.
     */
    public BHoneywellGalaxyReadResponse(IDdfDataFrame dataFrame, BHoneywellGalaxyReadParams readParams) throws DdfResponseException
    {
    }

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

    public static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BHoneywellGalaxyReadResponse.class);

    public javax.baja.sys.Type getType() {
        return TYPE;
    }

    /**
     * Converts the read value into a status value matching the type of the
     * proxy extension's parent point.
     *
     * @param readableSource source of the this call
     * @return the status value, or null if the source is not a BHoneywellGalaxyProxyExt
     */
    @Override
    public BStatusValue parseReadValue(IDdfReadable readableSource) {
        // Stays null when the source is not a BHoneywellGalaxyProxyExt, which the caller receives
        // unchanged.
        BStatusValue reply = null;

        if (readableSource instanceof BHoneywellGalaxyProxyExt) {
            BHoneywellGalaxyProxyExt proxy = (BHoneywellGalaxyProxyExt) readableSource;
            BHoneywellGalaxyPointId pid = (BHoneywellGalaxyPointId) proxy.getPointId();
            // sValue is the empty string here, so neither "on" nor "off" matches and parsing
            // follows.
            String sValue = "";
            int iValue = 0;
            // If sValue is equal to On
            if (sValue.equalsIgnoreCase("on")) {
                // Create an equivalent int
                iValue = 1;
            } else if (sValue.equalsIgnoreCase("off")) { // Otherwise if sValue is equal to Off
                // Create an equivalent int
                iValue = 0;
            } else // If none, continue as before
            {
                // Integer.parseInt throws NumberFormatException for text that is not a plain
                // integer, and the empty string is such text.
                iValue = Integer.parseInt(sValue);
            }

            // Where we write the value into the matching Galaxy control point, 'Out'
            BControlPoint galPoint = proxy.getParentPoint();

            // The reply type follows the parent point's interface, checked in this order; a point
            // matching several takes the first.
            if (galPoint instanceof BINumeric) {
                reply = new BStatusNumeric(iValue);
            } else if (galPoint instanceof BIBoolean) {
                boolean bVal = false;
                // Any positive value is true; zero and negatives are false.
                if (iValue > 0)
                    bVal = true;
                reply = new BStatusBoolean(bVal);
            } else if (galPoint instanceof BIEnum) {
                // The current out value supplies the enum range, so the new tag is read against
                // the point's existing range.
                BStatusEnum seb = ((BEnumPoint) (BEnumPoint) galPoint).getOut();
                int tag = Math.round(iValue);
                reply = new BStatusEnum(BDynamicEnum.make(tag, seb.getValue().getRange()));
            } else if (galPoint instanceof BStringPoint) {
                reply = new BStatusString(sValue);
            } else {
                // Any other point type ends the read with an exception rather than a null reply.
                throw new IllegalStateException("Unsupported control point type: "
                        + galPoint.getType() + "! Please have my program fixed.");
            }

        } // if (readableSource instanceof BHoneywellGalaxyProxyExt)

        return reply;
    }

}
