package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyReadZoneStatusResponse;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyReadZoneStatusRequest
 * ZS
 */
public class BHoneywellGalaxyReadZoneStatusRequest
  extends BDdfReadRequest
{
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadZoneStatusRequest.class);

  public BHoneywellGalaxyReadZoneStatusRequest()
  {
  }

  /**
   * The zone number is kept as its decimal ASCII digits. For example, zone 305 becomes the bytes
   * '3','0','5', which are later matched against the reply.
   */
  public BHoneywellGalaxyReadZoneStatusRequest(int zoneNumber)
  {
    //determine the zone number
    zoneNumberAsBytes = (String.valueOf(zoneNumber)).getBytes();
  }

  public Type getType()
  {
    return TYPE;
  }

  public byte[] toByteArray()
  {
    // The request body is "ZS" followed by the zone digits, for example "ZS305", wrapped by the
    // protocol handler.
    return ProtocolHandler.createBlockExtendPacket(new String("ZS" + new String(zoneNumberAsBytes)).getBytes());
  }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    // A bare acknowledge frame is ignored here. Byte 1 is read before any length check, so the
    // frame must hold at least two bytes.
    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);
    //make sure that the response is 'XZS' followed by the requested zone number
    if (data[1] == 'A')
    {
      //this is a acknowledge -- we are not going to process this frame
      //there will not be any response processed by the post receive
      return null;
    }
    // Only replies starting with 'X','Z','S' at bytes 1 to 3 are matched, and the zone digits must
    // follow from byte 4 onward.
    if ((data[1]==0x58) && (data[2]==0x5A) && (data[3]==0x53))
    {
    //check to see that the zone number that was asked for is equal to zone number within the response
      for (int x = 0; x < zoneNumberAsBytes.length ;x++)
      {
        // A reply that ends before all the requested digits are present is refused rather than
        // read past its end.
        if (data.length <= 4 + x )
          return null;
        if (zoneNumberAsBytes[x]!=data[4+x])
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
   // The zone number is parsed back from the stored digits and passed to the response.
   return new BHoneywellGalaxyReadZoneStatusResponse(data,Integer.parseInt(new String(zoneNumberAsBytes)));
  }

  private byte[] zoneNumberAsBytes;
}
