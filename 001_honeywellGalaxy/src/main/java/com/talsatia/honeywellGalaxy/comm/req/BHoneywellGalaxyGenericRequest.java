package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyGenericResponse;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfWriteRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Write request that sends a prebuilt command and expects an ACK.
 */
public class BHoneywellGalaxyGenericRequest
  extends BDdfWriteRequest
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyGenericRequest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  private BHoneywellGalaxyDevice device;
  /**
   * Held as given by the caller, so later changes to the caller's array change what is sent.
   */
  private byte[] command;

  /**
   * This construtor is needed to be able to serialize/deserialize this request packet.
   */
  public BHoneywellGalaxyGenericRequest()
  {
  }


  /**
   * This constructor sets the command bytes to be sent for this request.
   * @param device
   * @param command
   */
  public BHoneywellGalaxyGenericRequest(BHoneywellGalaxyDevice device, byte [] command)
  {
    this.device = device;
    this.command = command;
  }


  /**
   * Override this method to provide the bytes to be sent.
   * @return the command bytes
   */
  public byte[] toByteArray()
  {
    // Null from the no-argument constructor is returned as is.
    return command;
  }


  @Override
  public BIDdfResponse processReceive( IDdfDataFrame frame )
    throws DdfResponseException
  {

    // Work on a copy so the checks below cannot alter the frame's own buffer.
    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);

    // A frame with 0x41 in the second byte is ignored by returning null, so the framework keeps
    // waiting. Frames shorter than two bytes throw here.
    if( data[ 1 ] == (byte)0x41 )
    {
      return null;
    }

    else
    if( ResponseDecoder.isAckPacket( data ) )
    {
      return new BHoneywellGalaxyGenericResponse( device, data );
    }
    else
    {
      throw new RuntimeException( "BHoneywellGalaxyGenericResponse: expected ACK packet but didn't get one" );
    }

  }


}
