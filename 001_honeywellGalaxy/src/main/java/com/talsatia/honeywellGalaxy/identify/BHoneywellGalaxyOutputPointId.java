package com.talsatia.honeywellGalaxy.identify;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyOutputPointId represents point identifier information for a Honeywell Galaxy Output point.
 */
public class BHoneywellGalaxyOutputPointId extends BHoneywellGalaxyPointId
{	
	//*************************************************************************
	// Static members
	//*************************************************************************
	
	public static final Property pointFacets = newProperty(0, BFacets.DEFAULT, null);
	
	/**
	 * Output number is the match key for isExisting; two ids with the same number are the same
	 * point.
	 */
	public static final Property outputNumber = newProperty(Flags.READONLY, 0, IDdfFacetConst.MGR_INCLUDE);
	/**
	 * The output value starts at 0 and is READONLY, so it changes only through setOutputValue.
	 */
	public static final Property outputValue = newProperty(Flags.READONLY, 0, IDdfFacetConst.MGR_INCLUDE);
	
	
	//*************************************************************************
	// Identity
	//*************************************************************************
	
	/**
	 * Get the facets for toPointType conversion.
	 */
	public BFacets getPointFacets() { return (BFacets)get(pointFacets); }
	
	/**
	 * Set the facets for toPointType conversion.
	 */
	public void setPointFacets(BFacets v) { set(pointFacets, v, null); }
	
	
	/**
	 * Get logical Output number to read from the Outputs GalaxyDevice.
	 */
	public int getOutputNumber() { return getInt(outputNumber); }
	
	/**
	 * Set logical Output number to read from the Outputs GalaxyDevice.
	 */
	public void setOutputNumber(int v) { setInt(outputNumber, v, null); }
	
	/**
	 * Get Output Value
	 */
	public int getOutputValue() { return getInt(outputValue); }
	
	/**
	 * Set Output Value
	 */
	public void setOutputValue(int value) { setInt(outputValue, value, null); }
	
	
	//*************************************************************************
	// Constructor
	//*************************************************************************
	
	public BHoneywellGalaxyOutputPointId() {}
	
	/**
	 * Sets only the name and output number; the output value keeps its default of 0.
	 */
	public BHoneywellGalaxyOutputPointId(final String pointNameArg, final int outputNumberArg)
	{
		super();
		setPointName(pointNameArg);
		setOutputNumber(outputNumberArg);
	}
	
	//*************************************************************************
	// Type
	//*************************************************************************
	
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyOutputPointId.class);
	
	//*************************************************************************
	// isExisting
	//*************************************************************************
	
	public boolean isExisting(BDdfIdParams newId, Context cx)
	{
		// An output id matches another output id only on output number; other id types fall back
		// to full equivalence.
		return (newId instanceof BHoneywellGalaxyOutputPointId) ? ((((BHoneywellGalaxyOutputPointId)newId).getOutputNumber() == this.getOutputNumber())) : this.equivalent(newId);
	}
}
