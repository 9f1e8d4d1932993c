/*
 * Base read parameters for Galaxy points, naming the generic read request. Subclasses override
 * getReadRequestType to choose a more specific request.
 */
package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadRequest;
import com.tridium.ddf.identify.BDdfReadParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyReadParams extends BDdfReadParams
{
	
	public BHoneywellGalaxyReadParams() {}
	
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadParams.class);
	


	/**
	 * Subclasses override this to pick a different read request.
	 */
	public Type getReadRequestType() { return BHoneywellGalaxyReadRequest.TYPE; }
}
