/*
 * Sends a set/unset/reset control command for one group. toByteArray takes the group number from
 * the first writable source's point id and the ordinal of a status-enum value, and processReceive
 * accepts only frames whose second byte is '8'. Grouping is disabled, so each point is written
 * with its own request.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteGroupResponse;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupPointId;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfWriteRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyWriteGroupRequest
 */
public class BHoneywellGalaxyWriteGroupRequest
  extends BDdfWriteRequest
{
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteGroupRequest.class);

  public BHoneywellGalaxyWriteGroupRequest()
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
     // Only the first writable source is used. It must be a BHoneywellGalaxyProxyExt whose write
     // value is a BStatusEnum and whose point id is a BHoneywellGalaxyGroupPointId, or the casts
     // throw.
     Object proxyExt = getWritableSource()[0];
     BStatusEnum writeValue = (BStatusEnum) ((BHoneywellGalaxyProxyExt)(proxyExt)).getWriteValue();
     //determine the groupID
     BHoneywellGalaxyGroupPointId pointID = (BHoneywellGalaxyGroupPointId)((BHoneywellGalaxyProxyExt)(proxyExt)).getPointId();
     
    // a "writeValue" slot on this request takes precedence over the proxy's write value
    BValue val = get("writeValue");
    if ((val != null) && (val instanceof BStatusEnum))
    {
      // The enum ordinal is passed unchanged as the command argument, so reordering the enum's
      // values changes the command sent.
      return ControlAndRequestCommands.createControlCommandSetUnsetReset(pointID.getGroup(),((BStatusEnum)val).getValue().getOrdinal());
    }
    return ControlAndRequestCommands.createControlCommandSetUnsetReset(pointID.getGroup(),writeValue.getValue().getOrdinal());
    
  }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);
    // Any other byte at index 1 returns null, so the frame is not treated as the reply to this
    // write.
    if (data[1] == '8') 
    {
      // 0x38 --- OK
      return new BHoneywellGalaxyWriteGroupResponse(data);
    }
    else
      // anything else is not accepted
      return null;
  }
}
