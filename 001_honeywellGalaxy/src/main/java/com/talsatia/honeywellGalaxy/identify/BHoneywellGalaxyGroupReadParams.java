/*
 * Read parameters for group points. It differs from its parent only in the read request type it
 * names, so group points are read through that request instead.
 */
package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadGroupDummyRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyGroupReadParams extends BHoneywellGalaxyReadParams
{
	
	public BHoneywellGalaxyGroupReadParams() {}
	
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyGroupReadParams.class);

	@Override
	public Type getReadRequestType() { return BHoneywellGalaxyReadGroupDummyRequest.TYPE; }
	
}
