package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanel;
import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyReadPanelTimeAndDateResponse;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.talsatia.honeywellGalaxy.protocol.Utilities;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.req.BIDdfCustomRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reads the panel time and date.
 */
public class BHoneywellGalaxyReadPanelTimeAndDateRequest
  extends BDdfReadRequest 
  implements BIDdfCustomRequest
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadPanelTimeAndDateRequest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  private BHoneywellGalaxyDevice device;
  // number of frames in which the panel rejected the command
  private int rejectedCount = 0;


  /**
   * The default constructor is needed to be able to serialize/deserialize this request packet.
   */
  public BHoneywellGalaxyReadPanelTimeAndDateRequest()
  {
  }

  /**
   * @param device
   */
  public BHoneywellGalaxyReadPanelTimeAndDateRequest( BHoneywellGalaxyDevice device )
  {
      this.device = device;
  }


  /**
   * @return the time and date request command
   */
  public byte[] toByteArray()
  {
    return ControlAndRequestCommands.createRequestStatusTimeAndDate();
  }

  /**
   * @param frame
   * @return the time and date response, or null if the frame is not one
   * @throws DdfResponseException
   */
  public BIDdfResponse processReceive( IDdfDataFrame frame ) throws DdfResponseException
  {

    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);

    // Three bytes are enough for the reject check; the time and date match separately requires a
    // fourth.
    if( data.length < 3 )
    {
      return null;
    }

    else
    if( ( data.length > 3 ) && ( data[1] == (byte)0x58 ) && ( data[2] == (byte)0x54 ) && ( data[3] == (byte)0x44 ) )
    {
        return new BHoneywellGalaxyReadPanelTimeAndDateResponse( device, data );
    }

    else
    if( ( data[1] == (byte)0x40 ) && ( data[2] == (byte)0x39 ) )
    {
      rejectedCount++;
    }

    return null;
  }


  public void processLateResponse(BIDdfResponse response)
  {
  }

  public void processResponse(BIDdfResponse response)
  {
  }


  public void processTimeout()
  {
      // More than one rejecting frame is needed; a single reject leaves everything unchanged on
      // timeout.
      if( rejectedCount > 1 )
      {
        // Time is reset to epoch 0 through the read context. The device must have been set by the
        // one-argument constructor or this throws.
        device.getPanel().set(BHoneywellGalaxyPanel.timeAndDate, BAbsTime.make(0L), Utilities.readContext);

        device.setFaultCause(Utilities.getTextFromLexicon("error.commandFailed.readPanelTimeAndDate"));
        // Status stays ok; the rejection is reported only through the fault cause.
        device.setStatus(BStatus.ok);
      }
  }

  public void processErrorResponse(DdfResponseException exc)
  {
  }


}
