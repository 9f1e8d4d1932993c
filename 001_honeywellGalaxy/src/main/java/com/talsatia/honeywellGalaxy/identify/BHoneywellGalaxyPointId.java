package com.talsatia.honeywellGalaxy.identify;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyPointId represents point identifier information for a Honeywell Galaxy point.
 */
public class BHoneywellGalaxyPointId extends BDdfIdParams
{	

	
	/**
	 * The point name defaults to the empty string. It is READONLY and shown in the manager;
	 * subclasses set it through their constructors.
	 */
	public static final Property pointName = newProperty(Flags.READONLY, "", IDdfFacetConst.MGR_INCLUDE);
	
	/**
	 * Point name used to configure associated point.
	 */
	public String getPointName() { return getString(pointName); }
	
	/**
	 * Set point name used to configure associated point.
	 */
	public void setPointName(String v) { setString(pointName, v, null); }
	
	//*************************************************************************
	// Constructor
	//*************************************************************************
	
	public BHoneywellGalaxyPointId() {}
	
	/**
	 * Stores the name as given, with no check for null or empty values.
	 */
	public BHoneywellGalaxyPointId(final String pointNameArg)
	{
		super();
		setPointName(pointNameArg);
	}
	
	//*************************************************************************
	// Type
	//*************************************************************************
	
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPointId.class);
	
}
