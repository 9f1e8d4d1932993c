/*
 * Builds the frame that sets the panel's clock from a stored BAbsTime and turns the panel's reply
 * into a write response. The two-argument constructor stores the device and the time. toByteArray
 * hands the time to ControlAndRequestCommands to encode. processReceive takes the reply bytes,
 * checks their type byte, and wraps them together with the same device and time.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteTimeAndDateResponse;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfWriteRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * This class is used to write the time and date to the panel.
 *
 */
public class BHoneywellGalaxyWriteTimeAndDateRequest extends BDdfWriteRequest

{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteTimeAndDateRequest.class);
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public byte[] toByteArray()
    {
        // All encoding of the time into frame bytes is done by the shared command builder; this
        // class adds nothing to the bytes.
        byte[] frame = ControlAndRequestCommands.createControlCommandTimeAndDate(timeAndDate);
        return frame;
    }
    
    @Override
    public BIDdfResponse processReceive(IDdfDataFrame responseFrame)
        throws DdfResponseException
    {
        // The reply's bytes are taken out through CommonGalaxyUtils so the type byte can be
        // indexed directly.
        byte[] rspFrame = CommonGalaxyUtils.cloneFrameData(responseFrame);
                // Byte 1 holds the reply type. Only 0x38 is accepted, and any other type yields
                // null instead of a response.
                if (rspFrame[1] != frameType)
                {
                    return null;
                }
        return new BHoneywellGalaxyWriteTimeAndDateResponse(device, timeAndDate, rspFrame);
    }
    
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
    public BHoneywellGalaxyWriteTimeAndDateRequest()
    {
    }
    
    /**
     * The no-argument constructor leaves both fields null, so building a frame needs this
     * constructor.
     */
    public BHoneywellGalaxyWriteTimeAndDateRequest(BHoneywellGalaxyDevice dev, BAbsTime timeAndDate)
    {
        device      = dev;
        this.timeAndDate = timeAndDate;
    }

    
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
    private BHoneywellGalaxyDevice device;
    private BAbsTime timeAndDate;

    /**
     * Reply type expected at byte 1 of the response frame; the user-profile write checks the same
     * value.
     */
    private static final int frameType = 0x38;
}
