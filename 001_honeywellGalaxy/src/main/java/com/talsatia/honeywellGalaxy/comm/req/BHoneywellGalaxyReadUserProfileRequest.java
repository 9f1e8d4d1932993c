/*
 * Asks the panel for one user's profile. The device and user number given to the constructor drive
 * both the outgoing bytes, built by ControlAndRequestCommands, and the response, which gets the
 * same device and number plus a copy of the frame data. Frames that fail the checks in
 * processReceive yield null, so they are not taken as this request's reply.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyReadUserProfileResponse;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyReadUserProfileRequest
 */
public class BHoneywellGalaxyReadUserProfileRequest
  extends BDdfReadRequest
{
  /**
   * The no-argument form leaves device null and userNumber 0.
   */
  public BHoneywellGalaxyReadUserProfileRequest() { }
  
  public BHoneywellGalaxyReadUserProfileRequest(BHoneywellGalaxyDevice device, int number)
  {
    this.device = device;
    userNumber = number;
  }

  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadUserProfileRequest.class);

  public Type getType()
  {
    return TYPE;
  }

  public byte[] toByteArray()
  {
    return ControlAndRequestCommands.createRequestStatusUserProfile(userNumber);
  }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);
    // Frames shorter than four bytes are rejected here, before bytes 1..3 are read.
    if (data.length < 4)
      return null;
    // response must carry 'X', 'U', 'R' at bytes 1..3, or '@', '9' at bytes 1..2 when the panel rejects the request
    if (((data[1] == 0x58) && (data[2] == 0x55) && (data[3] == 0x52)) || ((data[1] == 0x40) && (data[2] == 0x39)))
      return new BHoneywellGalaxyReadUserProfileResponse(device, userNumber, data);
    else
      return null;
  }
  
  private BHoneywellGalaxyDevice device;
  private int userNumber;
}
