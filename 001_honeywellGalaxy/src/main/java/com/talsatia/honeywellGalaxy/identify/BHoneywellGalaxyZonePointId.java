package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.enums.BEnumZoneState;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Identifies one zone of a Galaxy panel. It holds the zone number and the last decoded state bits,
 * and copies those bits into BStatusBoolean slots on the control point.
 */
public class BHoneywellGalaxyZonePointId
  extends BHoneywellGalaxyPointId
{
  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyZonePointId.class);

  public BHoneywellGalaxyZonePointId() {}

  /**
   * Sets the name and zone at creation, since zone is read-only afterwards in the editor. The bit
   * slots keep their default of 0 until they are decoded.
   */
  public BHoneywellGalaxyZonePointId(String name, int zone)
  {
    setPointName(name);
    setZone(zone);
  }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  Properties of this point class
//////////////////////////////////////////////////////////////////////////////////////////////////////////

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// pointFacets 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>pointFacets</code> property. Facets applied to the created point
   */
  public static final Property pointFacets = newProperty(0, BFacets.DEFAULT, null);

  /**
   * Get the <code>pointFacets</code> property.
   * Facets applied to the created point
   */
  public BFacets getPointFacets() { return (BFacets)get(pointFacets); }

  /**
   * Set the <code>pointFacets</code> property.
   * Facets applied to the created point
   */
  public void setPointFacets(BFacets v) { set(pointFacets, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// zone 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>zone</code> property.
   * Zone in Galaxy panel
   */
  public static final Property zone = newProperty(Flags.READONLY, 0, IDdfFacetConst.MGR_INCLUDE);

  /**
   * Get the <code>zone</code> property.
   * Zone in Galaxy panel
   */
  public int getZone() { return getInt(zone); }

  /**
   * Set the <code>zone</code> property.
   * Zone in Galaxy panel
   */
  public void setZone(int v) { setInt(zone, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// alarmStatus 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>alarmStatus</code> property.
   * current zone alarm status
   */
  public static final Property alarmStatus = newProperty(Flags.READONLY | Flags.HIDDEN, BStatus.ok, null);

  /**
   * Get the <code>alarmStatus</code> property.
   * current zone alarm status
   */
  public BStatus getAlarmStatus() { return (BStatus)get(alarmStatus); }

  /**
   * Set the <code>alarmStatus</code> property.
   * current zone alarm status
   */
  public void setAlarmStatus(BStatus v) { set(alarmStatus, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// outSlot 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>outSlot</code> property.
   * slot for reporting the actual state of the zone (closed, open, fault or alarm)
   */
  public static final Property outSlot = newProperty(Flags.READONLY | Flags.HIDDEN, BEnumZoneState.closed, null);
  /**
   * Get the <code>outSlot</code> property.
   * slot for reporting the actual state of the zone (closed, open, fault or alarm)
   */
  public BEnumZoneState getOutSlot() { return (BEnumZoneState)get(outSlot); }
  /**
   * Set the <code>outSlot</code> property.
   * slot for reporting the actual state of the zone (closed, open, fault or alarm)
   */
  public void setOutSlot(BEnumZoneState v) { set(outSlot, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// openOrClosedBit 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>openOrClosedBit</code> property.
   * openOrClosedBit
   */
  public static final Property openOrClosedBit = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>openOrClosedBit</code> property.
   * openOrClosedBit
   */
  public int getOpenOrClosedBit() { return getInt(openOrClosedBit); }
  /**
   * Set the <code>openOrClosedBit</code> property.
   * openOrClosedBit
   */
  public void setOpenOrClosedBit(int v) { setInt(openOrClosedBit, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// alarmBit 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>alarmBit</code> property.
   * alarmBit
   */
  public static final Property alarmBit = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>alarmBit</code> property.
   * alarmBit
   */
  public int getAlarmBit() { return getInt(alarmBit); }
  /**
   * Set the <code>alarmBit</code> property.
   * alarmBit
   */
  public void setAlarmBit(int v) { setInt(alarmBit, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// openBit 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>openBit</code> property.
   * openBit
   */
  public static final Property openBit = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>openBit</code> property.
   * openBit
   */
  public int getOpenBit() { return getInt(openBit); }
  /**
   * Set the <code>openBit</code> property.
   * openBit
   */
  public void setOpenBit(int v) { setInt(openBit, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// circuitBit 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>circuitBit</code> property.
   * circuitBit
   */
  public static final Property circuitBit = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>circuitBit</code> property.
   * circuitBit
   */
  public int getCircuitBit() { return getInt(circuitBit); }
  /**
   * Set the <code>circuitBit</code> property.
   * circuitBit
   */
  public void setCircuitBit(int v) { setInt(circuitBit, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// lowOrHighBit 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>lowOrHighBit</code> property.
   * lowOrHighBit
   */
  public static final Property lowOrHighBit = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>lowOrHighBit</code> property.
   * lowOrHighBit
   */
  public int getLowOrHighBit() { return getInt(lowOrHighBit); }
  /**
   * Set the <code>lowOrHighBit</code> property.
   * lowOrHighBit
   */
  public void setLowOrHighBit(int v) { setInt(lowOrHighBit, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// omittedBit 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>omittedBit</code> property.
   * omittedBit
   */
  public static final Property omittedBit = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>omittedBit</code> property.
   * omittedBit
   */
  public int getOmittedBit() { return getInt(omittedBit); }
  /**
   * Set the <code>omittedBit</code> property.
   * omittedBit
   */
  public void setOmittedBit(int v) { setInt(omittedBit, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// maskBit 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>maskBit</code> property.
   * maskBit
   */
  public static final Property maskBit = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>maskBit</code> property.
   * maskBit
   */
  public int getMaskBit() { return getInt(maskBit); }
  /**
   * Set the <code>maskBit</code> property.
   * maskBit
   */
  public void setMaskBit(int v) { setInt(maskBit, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// faultBit 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>faultBit</code> property.
   * faultBit
   */
  public static final Property faultBit = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>faultBit</code> property.
   * faultBit
   */
  public int getFaultBit() { return getInt(faultBit); }
  /**
   * Set the <code>faultBit</code> property.
   * faultBit
   */
  public void setFaultBit(int v) { setInt(faultBit, v, null); }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// updateRelatedData
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Copies the bit selected by <code>updType</code> into the matching status slot of the point
   * when it differs.
   */
  public void updateRelatedData(int updType, BControlPoint point)
  { 
	  // Each case compares the current slot value first and writes only on a change, so a repeated
	  // update with the same bit sets nothing on the point. An updType outside 1 to 7 falls
	  // through the switch and does nothing.
	  switch( updType )
	  {
		  case 1: // alarmState updated
			  // Only a bit value of exactly 1 counts as true; 0 and any other number read as
			  // false. The cast expects the point to carry an "AlarmState" slot holding a
			  // BStatusBoolean.
			  if( ((BStatusBoolean)point.get("AlarmState")).getBoolean() != ( getAlarmBit() == 1 ? true : false )) 
				  point.set("AlarmState", new BStatusBoolean( getAlarmBit() == 1 ? true : false ));
			  
			  // Unlike the other cases, this one also mirrors the bit into this id's hidden
			  // alarmStatus, and it writes that every time, even when the point slot was already
			  // current.
			  setAlarmStatus( getAlarmBit() == 1 ? BStatus.alarm : BStatus.ok );

			  break;
		  
		  // Case 6 is written before case 2 but is matched by value, so the order of the cases
		  // does not matter.
		  case 6: // maskState updated
			  if( ((BStatusBoolean)point.get("MaskState")).getBoolean() != ( getMaskBit() == 1 ? true : false )) 
				  point.set("MaskState", new BStatusBoolean( getMaskBit() == 1 ? true : false ));

			  break;
		  
		  case 2: // openState updated
			  if( ((BStatusBoolean)point.get("OpenState")).getBoolean() != ( getOpenBit() == 1 ? true : false )) 
				  point.set("OpenState", new BStatusBoolean( getOpenBit() == 1 ? true : false ));
			  break;
		  
		  // The point's "TamperState" slot is driven by circuitBit, not by a bit named after
		  // tamper.
		  case 3: // tamperState updated
			  if( ((BStatusBoolean)point.get("TamperState")).getBoolean() != ( getCircuitBit() == 1 ? true : false )) 
				  point.set("TamperState", new BStatusBoolean( getCircuitBit() == 1 ? true : false ));
			  break;
		  
		  // The point's "ResistanceFault" slot takes its value from lowOrHighBit.
		  case 4: // resistanceFault updated
			  if( ((BStatusBoolean)point.get("ResistanceFault")).getBoolean() != ( getLowOrHighBit() == 1 ? true : false )) 
				  point.set("ResistanceFault", new BStatusBoolean( getLowOrHighBit() == 1 ? true : false ));
			  break;
		  
		  case 5: // omittedState updated
			  if( ((BStatusBoolean)point.get("OmittedState")).getBoolean() != ( getOmittedBit() == 1 ? true : false )) 
				  point.set("OmittedState", new BStatusBoolean( getOmittedBit() == 1 ? true : false ));
			  break;
		  
		  case 7: // faultState updated
			  if( ((BStatusBoolean)point.get("FaultState")).getBoolean() != ( getFaultBit() == 1 ? true : false )) 
				  point.set("FaultState", new BStatusBoolean( getFaultBit() == 1 ? true : false ));
			  break;
	  } 
  }
  
  /**
   * Pushes every bit onto the point in one pass. Each call below only touches its own slot, so the
   * order matters only in that case 1 also updates alarmStatus.
   */
  public void updateRelatedData(BControlPoint point)
  { 
	  updateRelatedData(1, point);
	  updateRelatedData(6, point);
	  updateRelatedData(2, point);
	  updateRelatedData(3, point);
	  updateRelatedData(4, point);
	  updateRelatedData(5, point);
	  updateRelatedData(7, point);
  }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// isExisting 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  public boolean isExisting(BDdfIdParams p, Context c) {
    // Two zone ids are treated as the same point when their zone numbers match, whatever their
    // names or facets. Any other kind of params falls back to equivalent().
    return p instanceof BHoneywellGalaxyZonePointId ? getZone() == ((BHoneywellGalaxyZonePointId)p).getZone() 
                                                    : equivalent(p);
  }
  
}
