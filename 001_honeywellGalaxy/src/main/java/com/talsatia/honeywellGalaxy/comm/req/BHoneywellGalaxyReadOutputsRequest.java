package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyReadOutputsResponse;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reads the status of the panel outputs.
 */
public class BHoneywellGalaxyReadOutputsRequest
  extends BDdfReadRequest
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadOutputsRequest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * @return the output status request command
   */
  public byte[] toByteArray()
  {
    return ControlAndRequestCommands.createRequestStatusCommandOutputs();
  }

  /**
   * @param frame
   * @return the outputs response, or null if the frame is not one
   * @throws DdfResponseException
   */
  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);

    // At least four bytes are needed because bytes 1 to 3 are checked next.
    if( data.length < 4 )
    {
      return null;
    }

    else
    if( ( data[1] == (byte)0x43 ) && ( data[2] == (byte)0x4f ) && ( data[3] == (byte)0x52 ) )
    {
      return new BHoneywellGalaxyReadOutputsResponse( data );
    }
    else
    {
      return null;
    }

  }

}
