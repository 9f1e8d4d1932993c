/*
 * Sends a user profile to the panel and interprets the reply. The profile given to the constructor
 * is encoded by ControlAndRequestCommands when toByteArray runs. When a frame comes back,
 * processReceive checks its type byte. On a match it builds a write-user-profile response that
 * carries the device, the same profile and the reply bytes.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteUserProfileResponse;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.talsatia.honeywellGalaxy.structs.BUserProfile;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfWriteRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * This class is used to write a user profile to the panel.
 *
 */
public class BHoneywellGalaxyWriteUserProfileRequest extends BDdfWriteRequest

{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteUserProfileRequest.class);
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public byte[] toByteArray()
    {
        // The frame layout is produced wholly by the shared builder from the profile object.
        byte[] frame = ControlAndRequestCommands.createControlCommandUserProfile(userProfile);
        return frame;
    }
    
    @Override
    public BIDdfResponse processReceive(IDdfDataFrame responseFrame)
        throws DdfResponseException
    {
        byte[] rspFrame = CommonGalaxyUtils.cloneFrameData(responseFrame);
                // This is the same 0x38 test the time-and-date write uses, so a reply of this type
                // passes either request's check; any other type gives null.
                if (rspFrame[1] != frameType)
                {
                    return null;
                }
        // The response receives the very profile object that was encoded, along with the device
        // and the reply bytes.
        return new BHoneywellGalaxyWriteUserProfileResponse(device, userProfile, rspFrame);
    }
    
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
    public BHoneywellGalaxyWriteUserProfileRequest()
    {
    }
    
    /**
     * The profile is stored as given and is read only later, when toByteArray builds the frame.
     */
    public BHoneywellGalaxyWriteUserProfileRequest(BHoneywellGalaxyDevice dev, BUserProfile userProfile)
    {
        device      = dev;
        this.userProfile = userProfile;
    }

    
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
    private BHoneywellGalaxyDevice device;
    private BUserProfile userProfile;

    /**
     * Reply type expected at byte 1 of the response frame.
     */
    private static final int frameType = 0x38;
}
