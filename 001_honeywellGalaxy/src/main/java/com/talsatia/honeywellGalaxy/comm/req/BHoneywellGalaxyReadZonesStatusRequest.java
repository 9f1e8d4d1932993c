package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyReadZonesStatusResponse;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyReadZonesStatusRequest
 */
public class BHoneywellGalaxyReadZonesStatusRequest
  extends BDdfReadRequest
{
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadZonesStatusRequest.class);

  public BHoneywellGalaxyReadZonesStatusRequest()
  {
    initFields();
  }
  
  /**
   * num is the zone number echoed in the reply and sent in the command; zone_bit is passed to the
   * response so it knows which block of the group this reply fills.
   */
  public BHoneywellGalaxyReadZonesStatusRequest(int num, int zone_bit)
  {
    initFields();
    zones = num;
    zoneIdBytes = (String.valueOf(zones)).getBytes();
    this.zone_bit = zone_bit;
  }
  /**
   * zoneIdBytes stays null with the default constructor, so processReceive on such an instance
   * fails once it reaches the digit check.
   */
  private void initFields()
  {
  zoneIdBytes = null;
  }
    
  public Type getType()
  {
    return TYPE;
  }

  public byte[] toByteArray()
  {
    return ControlAndRequestCommands.createRequestStatusCommandZonesStates(zones);
  }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    // Byte 1 is checked for an acknowledge before the length test below, so a frame shorter than
    // two bytes will fail at that check.
    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);
    //make sure that the response is 'XZS' followed by the requested zone number
    if (data[1] == 'A')
    {
      //this is a acknowledge -- we are not going to process this frame
      //there will not be any response processed by the post receive
      return null;
    }
    if (data.length < 4)
      return null;
    if ((data[1]==0x58) && (data[2]==0x5A) && (data[3]==0x53))
    {
      //check to see that the zone number that was asked for is equal to zone number within the response
      for (int x = 0; x < zoneIdBytes.length ;x++)
      {
        if (data.length <= 4 + x )
          return null;
        if (zoneIdBytes[x]!=data[4+x])
        {
          //error --- we do not proceed
          return null;
        }
      }
    }
    else
    {
      return null;
    }
   return new BHoneywellGalaxyReadZonesStatusResponse(data,zone_bit);
  }

  private int zones;
  private int zone_bit;
  private byte[] zoneIdBytes;
}
