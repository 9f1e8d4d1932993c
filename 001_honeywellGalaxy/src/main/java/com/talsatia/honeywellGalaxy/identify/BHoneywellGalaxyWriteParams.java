/*
 * Base write parameters for Galaxy points. They carry no properties and name the generic write
 * request, which subclasses replace by overriding getWriteRequestType.
 */
package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyWriteRequest;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfWriteParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Implementing BIDdfWriteParams is what requires getWriteRequestType. The identity behaviour comes
 * from BDdfIdParams, not from read params.
 */
public class BHoneywellGalaxyWriteParams extends BDdfIdParams implements BIDdfWriteParams	{	
	

	//*************************************************************************
	// Constructor
	//*************************************************************************
	
	public BHoneywellGalaxyWriteParams() {}
	

	//*************************************************************************
	// Type
	//*************************************************************************
	
	public Type getType() { return TYPE; }
	/**
	 * This is the instance getType returns for this class.
	 */
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteParams.class);
	
	//*************************************************************************
	// Action Overrides
	//*************************************************************************
	
	@Override
	public Type getWriteRequestType() { return BHoneywellGalaxyWriteRequest.TYPE; }


	
}
