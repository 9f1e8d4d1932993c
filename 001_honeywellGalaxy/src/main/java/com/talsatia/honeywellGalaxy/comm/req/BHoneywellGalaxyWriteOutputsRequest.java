/*
 * Switches one output on or off. toByteArray combines three things into a command built by
 * ControlAndRequestCommands: the output group from the write parameters, the output number from
 * the first writable source's point id, and a boolean value. processReceive turns a frame whose
 * second byte is '8' into a BHoneywellGalaxyWriteOutputsResponse. Grouping is disabled, so each
 * output is written with its own request.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteOutputsResponse;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputWriteParams;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfWriteRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyWriteOutputsRequest
 */
public class BHoneywellGalaxyWriteOutputsRequest
  extends BDdfWriteRequest
{
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteOutputsRequest.class);

  public BHoneywellGalaxyWriteOutputsRequest()
  {
  }

  public Type getType()
  {
    return TYPE;
  }

  public boolean isGroupable()
  {
    return false;
  }

  public byte[] toByteArray()
  {
     // The first writable source must be a BHoneywellGalaxyProxyExt with a BStatusBoolean write
     // value and a BHoneywellGalaxyOutputPointId, or the casts throw ClassCastException.
     Object proxyExt = getWritableSource()[0];
     BStatusBoolean writeValue = (BStatusBoolean) ((BHoneywellGalaxyProxyExt)(proxyExt)).getWriteValue();

     //determine the output group and output number
     BHoneywellGalaxyOutputWriteParams params = (BHoneywellGalaxyOutputWriteParams)getWriteParameters();
     // The group comes from this request's write parameters, not from the point, so the point id
     // supplies only the output number.
     int outputGroup = params.getOutputGroup();
     BHoneywellGalaxyOutputPointId pointID = (BHoneywellGalaxyOutputPointId)((BHoneywellGalaxyProxyExt)(proxyExt)).getPointId();
     int outputNumber = pointID.getOutputNumber();

    // a "writeValue" slot on this request takes precedence over the proxy's write value
    BValue val = get("writeValue");
    if ((val != null) && (val instanceof BStatusBoolean))
    {
      // getBoolean on the slot value and getValue on the proxy's value each give the boolean that
      // is sent.
      return ControlAndRequestCommands.createControlCommandOutputs(outputGroup,outputNumber, ((BStatusBoolean)val).getBoolean());
    }    
    return ControlAndRequestCommands.createControlCommandOutputs(outputGroup,outputNumber, writeValue.getValue());
  }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);
    // A frame with any other byte at index 1 returns null and is not paired with this write.
    if (data[1] == '8') // 0x38 --- OK
      return new BHoneywellGalaxyWriteOutputsResponse(data);
    else
      // anything else is not accepted
      return null;
  }
}
