package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyPingResponse;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfPingRequest;
import com.tridium.ddf.comm.req.IDdfPingable;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ping request sent to the Galaxy panel device.
 */
public class BHoneywellGalaxyPingRequest
  extends BDdfPingRequest
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPingRequest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  BHoneywellGalaxyDevice device;


  /**
   * This construtor is needed to be able to serialize/deserialize this request packet.
   */
  public BHoneywellGalaxyPingRequest()
  {
  }


  /**
   * Override this method to provide the bytes to be sent.
   * @return the ping message for the pinged device
   */
  public byte[] toByteArray()
  {
    // The device is taken from the first pingable only, and is stored so processReceive can hand
    // it to the response.
    IDdfPingable [] pingables = this.getPingableSource();
    if(( pingables != null ) && ( pingables[ 0 ] != null ))
    {
      device = (BHoneywellGalaxyDevice)pingables[ 0 ];
      byte [] pingMessageBytes = ProtocolHandler.createPingMessage( device );
      return pingMessageBytes;
    }
    else
    {
      // Thrown when there is no pingable source, so no ping bytes are ever built without a device.
      throw new RuntimeException( "BHoneywellGalaxyPingRequest.toByteArray: getPingableSource problem" );
    }

  }


  @Override
  public BIDdfResponse processReceive( IDdfDataFrame frame )
    throws DdfResponseException
  {

    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);

    // Only a frame with 0x40 in the second byte counts as a ping reply. A frame shorter than two
    // bytes throws.
    if( data[ 1 ] == (byte)0x40 )
    {
      return new BHoneywellGalaxyPingResponse( device, data );
    }
    else
    {
      return null;
    }

  }


  @Override
  public BSimple getTag()
  {
    // A fixed tag, so every ping request carries the same tag.
    return BString.make( "?" );
  }

}
