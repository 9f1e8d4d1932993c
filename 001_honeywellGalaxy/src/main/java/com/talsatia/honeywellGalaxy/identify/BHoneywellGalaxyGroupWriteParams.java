/*
 * Write parameters for group points. They add no properties and only swap in the group write
 * request type, so a write made with these params builds that request instead of the parent's
 * generic one.
 */
package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyWriteGroupRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyGroupWriteParams extends BHoneywellGalaxyWriteParams
{


	//*************************************************************************
	// Type
	//*************************************************************************
	
	public Type getType() { return TYPE; }
	/**
	 * This is the instance getType returns, so the type system identifies these params by it.
	 */
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyGroupWriteParams.class);
	
	//*************************************************************************
	// Action Overrides
	//*************************************************************************

	@Override
	public Type getWriteRequestType() { return BHoneywellGalaxyWriteGroupRequest.TYPE; }

}
