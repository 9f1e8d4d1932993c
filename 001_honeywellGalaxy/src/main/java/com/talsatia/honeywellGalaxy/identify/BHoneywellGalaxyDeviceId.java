/*
 * Device identifier for the Galaxy driver whose only customisation is naming the ping request type
 * used when the device is pinged.
 */
package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyPingRequest;
import com.tridium.ddf.identify.BDdfDeviceId;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyDeviceId extends BDdfDeviceId
{
	
	public BHoneywellGalaxyDeviceId() {}
	
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyDeviceId.class);




	@Override
	public Type getPingRequestType() { return BHoneywellGalaxyPingRequest.TYPE; }
}
