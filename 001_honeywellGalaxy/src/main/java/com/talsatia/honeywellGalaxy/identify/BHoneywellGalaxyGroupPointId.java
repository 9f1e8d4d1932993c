package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.enums.BEnumGroupAlarmState;
import com.talsatia.honeywellGalaxy.enums.BEnumGroupReadyState;
import com.talsatia.honeywellGalaxy.enums.BEnumGroupSetState;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.status.BStatus;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyGroupPointId represents point identifier information for a Honeywell Galaxy Group point.
 */
public class BHoneywellGalaxyGroupPointId extends BHoneywellGalaxyPointId
{	
	//*************************************************************************
	// Static members
	//*************************************************************************
	
	public static final Property pointFacets = newProperty(0, BFacets.DEFAULT, null);
	/**
	 * Alarm status defaults to ok. It is not READONLY and carries no manager facet, unlike the
	 * state properties below.
	 */
	public static final Property alarmStatus = newProperty(5, BStatus.ok, null);
	
	/**
	 * The group number is the key that isExisting compares, so two ids with the same group count
	 * as the same point whatever their names.
	 */
	public static final Property group = newProperty(Flags.READONLY, 0, IDdfFacetConst.MGR_INCLUDE);	
	/**
	 * These three states default to unset, normal and readyToSet until a read fills them in;
	 * READONLY keeps users from editing them.
	 */
	public static final Property setState = newProperty(Flags.READONLY, BEnumGroupSetState.unset, IDdfFacetConst.MGR_INCLUDE);
	public static final Property alarmState = newProperty(Flags.READONLY, BEnumGroupAlarmState.normal, IDdfFacetConst.MGR_INCLUDE);
	public static final Property readyState = newProperty(Flags.READONLY, BEnumGroupReadyState.readyToSet, IDdfFacetConst.MGR_INCLUDE);
	
	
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
	 * Get the alarm status of the Group.
	 */
	public BStatus getAlarmStatus() { return (BStatus)get(alarmStatus); }
	
	/**
	 * Set the alarm status of the Group.
	 */
	public void setAlarmStatus(BStatus v) { set(alarmStatus, v, null); }

	
	/**
	 * Get logical group number to read from the group GalaxyDevice.
	 */
	public int getGroup() { return getInt(group); }
	
	/**
	 * Set logical group number to read from the group GalaxyDevice.
	 */
	public void setGroup(int v) { setInt(group, v, null); }
	
	
	/**
	 * Get the Set State of the Group.
	 */
	public BEnumGroupSetState getSetState() { return (BEnumGroupSetState)get(setState); }
	
	/**
	 * Set the Set State of the Group.
	 */
	public void setSetState(BEnumGroupSetState v) { set(setState, v, null); }
	
	
	
	/**
	 * Get the Alarm State of the Group.
	 */
	public BEnumGroupAlarmState getAlarmState() { return (BEnumGroupAlarmState)get(alarmState); }
	
	/**
	 * Set the Alarm State of the Group.
	 */
	public void setAlarmState(BEnumGroupAlarmState v) { set(alarmState, v, null); }
	
	
	
	/**
	 * Get the Ready State of the Group.
	 */
	public BEnumGroupReadyState getReadyState() { return (BEnumGroupReadyState)get(readyState); }
	
	/**
	 * Set the Ready State of the Group.
	 */
	public void setReadyState(BEnumGroupReadyState v) { set(readyState, v, null); }
	
	//*************************************************************************
	// Constructor
	//*************************************************************************
	
	public BHoneywellGalaxyGroupPointId() {}
	
	/**
	 * Sets only the name and group; the states keep their defaults until a read response updates
	 * them.
	 */
	public BHoneywellGalaxyGroupPointId(final String pointNameArg, final int groupArg)
	{
		super();
		setPointName(pointNameArg);
		setGroup(groupArg);
	}
	
	//*************************************************************************
	// Type
	//*************************************************************************
	
	@Override
	public Type getType() { return TYPE; }
	/**
	 * Type registration must stay in step with the class name, because Sys.loadType resolves the
	 * type by class.
	 */
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyGroupPointId.class);
	
	//*************************************************************************
	// isExisting
	//*************************************************************************
	
	public boolean isExisting(BDdfIdParams newId, Context cx)
	{
		// A group id matches another group id only on group number; any other id type falls back
		// to full property equivalence.
		return (newId instanceof BHoneywellGalaxyGroupPointId) ? ((((BHoneywellGalaxyGroupPointId)newId).getGroup() == this.getGroup())) : this.equivalent(newId);
	}
}
