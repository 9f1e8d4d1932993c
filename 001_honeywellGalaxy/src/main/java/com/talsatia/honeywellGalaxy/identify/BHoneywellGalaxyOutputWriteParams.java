/*
 * Write parameters for outputs, tagged with the output group they belong to and naming the outputs
 * write request. The argument constructor checks the group against the three accepted values
 * before storing it.
 */
package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyWriteOutputsRequest;
import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyOutputWriteParams extends BHoneywellGalaxyWriteParams
{
	
	/**
	 * The no-arg constructor leaves outputGroup at its default of 0 and makes no check.
	 */
	public BHoneywellGalaxyOutputWriteParams() {}
	
	public BHoneywellGalaxyOutputWriteParams(int outputGroupArg)
	{
		// Only exact matches pass. For example, 1001 is stored, while 999 or 0 throws here before
		// anything is set.
		if (!((outputGroupArg == 1000 || outputGroupArg == 1001 || outputGroupArg == 1002)))
		{
			throw new IllegalArgumentException("invalid outputGroup - must be 1000, 1001 or 1002");
		}
		// The setter itself does no range check, so the check above is the only one on this path.
		setOutputGroup(outputGroupArg);
	}	
	

	
	/**
	 * Group the Outputs are associated with: 1000, 1001 or 1002.
	 */
	public static final Property outputGroup = newProperty(Flags.READONLY, 0, IDdfFacetConst.MGR_INCLUDE);
	
	/**
	 * Get Group the Outputs are associated with: 1000, 1001 or 1002.
	 */
	public int getOutputGroup() { return getInt(outputGroup); }
	
	/**
	 * Set Group the Outputs are associated with: 1000, 1001 or 1002.
	 */
	public void setOutputGroup(int v) { setInt(outputGroup, v, null); }
	
	

	//*************************************************************************
	// Type
	//*************************************************************************
	
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyOutputWriteParams.class);
	
	@Override
	public Type getWriteRequestType() { return BHoneywellGalaxyWriteOutputsRequest.TYPE ; }
	
}
