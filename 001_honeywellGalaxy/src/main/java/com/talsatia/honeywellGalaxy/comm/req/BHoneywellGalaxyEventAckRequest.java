package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.Logger;
import com.tridium.ddf.comm.req.BDdfRawTransmitRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Raw transmit request used to acknowledge panel events.
 */
public class BHoneywellGalaxyEventAckRequest
  extends BDdfRawTransmitRequest
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyEventAckRequest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BHoneywellGalaxyEventAckRequest()
  {
  }

  public BHoneywellGalaxyEventAckRequest(byte[] bytes)
  {
    // The byte array is handed straight to the superclass; nothing here copies or checks it.
    super(bytes);

    // sanity check that this request is registered as a raw transmit request
    if (this.getType().is(BDdfRawTransmitRequest.TYPE) == true)
    {
      Logger.message("is a BDdfRawTransmitRequest.TYPE");
    }
    else
    {
      Logger.message("is NOT a BDdfRawTransmitRequest.TYPE - something is WRONG !!!!!!!!");
    }
  }

}
