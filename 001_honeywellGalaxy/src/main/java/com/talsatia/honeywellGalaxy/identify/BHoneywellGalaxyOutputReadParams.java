/*
 * Read parameters for output points. It differs from its parent only in naming the outputs read
 * request, so output points are read through that request.
 */
package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadOutputsRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyOutputReadParams extends BHoneywellGalaxyReadParams
{
	
	public BHoneywellGalaxyOutputReadParams() {}
	
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyOutputReadParams.class);
	
	@Override
	public Type getReadRequestType() { return BHoneywellGalaxyReadOutputsRequest.TYPE; }
	
}
