/*
 * Turns one zone status reply frame into a Niagara enum value for a zone proxy point.
 * parseReadValue finds the first '*' in the frame and reads the single ASCII digit after it. It
 * maps that digit to a zone state and rewrites the six state bits in the point's
 * BHoneywellGalaxyZonePointId to the matching pattern. It then updates the point id's related data
 * and out slot, and returns the state paired with the parent control point's status, un-staled and
 * with its alarm flag taken from the point id. calculateZoneStateEnum goes the other way, and
 * every bit pattern parseReadValue writes is one it recognises.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneState;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZonePointId;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class represents a Read Zone Status response message.
 * <p>
 */

public class BHoneywellGalaxyReadZoneStatusResponse 
extends BDdfResponse implements BIDdfReadResponse
{
  //#region 1.) Package Local Fields and Properties
  /* -------------------------------------------
  /* 1.) Package Local Fields and Properties
  /* ------------------------------------------- */

  private byte[] receiveFrameCopy = null;

  /**
   * Zone number given to the two-argument constructor; stays -1 for instances built with the
   * no-argument constructor.
   */
  private int zoneId = -1;
  
  //#endregion Package Local Fields and Properties
  
  //region 4.) Overridden BIDdf Methods
  /*
   ----------------------------------------
    4.) Overridden BIDdf Methods
   ---------------------------------------- */

  public BStatusValue parseReadValue(IDdfReadable readableSource)
  {
  	// Finds the index of the first encountered "*".
  	// This indicates the end of the header and the start of the Data
  	int dataStartIndex = 0;
  	// Scans from the start of the frame and stops at the first '*', so any later '*' bytes are
  	// ignored. The frame must come from the two-argument constructor, because the no-argument one
  	// leaves it null.
  	for (int c = 0; c < this.receiveFrameCopy.length; c++)
  	{
  		if (this.receiveFrameCopy[c] == '*')
  		{
  			// Index of the byte right after the separator: for a '*' at index 5, data starts at
  			// index 6. A '*' at index 0 still gives 1, so a result of 0 can only mean that no
  			// separator was seen, which the check below relies on.
  			dataStartIndex = c + 1;
  			break;
  		}
  	}
  	
  	// Check header found.
    if (dataStartIndex == 0)
    	throw new RuntimeException ("Cannot parse data as Zone Status Response missing header - data separator");
    	
  	BEnumZoneState zoneStateEnum = BEnumZoneState.invalidValue;
  	
  	// Proxy Extension for this Read Operation
  	BHoneywellGalaxyProxyExt pointExtension = (BHoneywellGalaxyProxyExt) readableSource;
  	
  	// ZonePointID for this Proxy Extension
  	BHoneywellGalaxyZonePointId zonePointId = (BHoneywellGalaxyZonePointId) pointExtension.getPointId();
  	
  	// Differentiate the returned zone value to one of the States.
  	switch( (this.receiveFrameCopy[dataStartIndex] & 0x7F) - '0')
  	{
  		// The status byte is read as an ASCII digit: masking with 0x7F drops the top bit and
  		// subtracting '0' gives its value, so both 0x37 and 0xB7 give 7. Codes 0, 5 and 7 all map
  		// to tamper, stored as openOrClosed 1 and circuit 1 with the other four bits 0.
  		case 0:
  		case 5:
  		case 7:
  		{
  			// Each of the six bits below is written only when its stored value differs, so a
  			// repeated identical reading leaves the point id untouched.
  			zoneStateEnum = BEnumZoneState.tamper;
  			
    		// -----   Update the bits in the ZonePointID   -----
    		if (zonePointId.getOpenOrClosedBit() != 1)
    			zonePointId.setOpenOrClosedBit(1);
    		if (zonePointId.getOpenBit() != 0)
    			zonePointId.setOpenBit(0);
    		if (zonePointId.getCircuitBit() != 1)
    			zonePointId.setCircuitBit(1);
    		if (zonePointId.getLowOrHighBit() != 0)
    			zonePointId.setLowOrHighBit(0);
    		if (zonePointId.getMaskBit() != 0)
    			zonePointId.setMaskBit(0);
    		if (zonePointId.getFaultBit() != 0)
    			zonePointId.setFaultBit(0);
  			break;
  		}
  		// Codes 1 and 3 both map to resistanceFault, stored as lowOrHigh 1 with every other bit 0.
  		case 1:
  		case 3:
  		{
  			zoneStateEnum = BEnumZoneState.resistanceFault;
  			
    		// -----   Update the bits in the ZonePointID   -----
    		if (zonePointId.getOpenOrClosedBit() != 0)
    			zonePointId.setOpenOrClosedBit(0);
    		if (zonePointId.getOpenBit() != 0)
    			zonePointId.setOpenBit(0);
    		if (zonePointId.getCircuitBit() != 0)
    			zonePointId.setCircuitBit(0);
    		if (zonePointId.getLowOrHighBit() != 1)
    			zonePointId.setLowOrHighBit(1);
    		if (zonePointId.getMaskBit() != 0)
    			zonePointId.setMaskBit(0);
    		if (zonePointId.getFaultBit() != 0)
    			zonePointId.setFaultBit(0);
  			break;
  		}
  		// Code 2 clears all six bits, the first pattern calculateZoneStateEnum tests for closed.
  		case 2:
  		{
    		zoneStateEnum = BEnumZoneState.closed;
   			
    		// -----   Update the bits in the ZonePointID   -----
    		if (zonePointId.getOpenOrClosedBit() != 0)
    			zonePointId.setOpenOrClosedBit(0);
    		if (zonePointId.getOpenBit() != 0)
    			zonePointId.setOpenBit(0);
    		if (zonePointId.getCircuitBit() != 0)
    			zonePointId.setCircuitBit(0);
    		if (zonePointId.getLowOrHighBit() != 0)
    			zonePointId.setLowOrHighBit(0);
    		if (zonePointId.getMaskBit() != 0)
    			zonePointId.setMaskBit(0);
    		if (zonePointId.getFaultBit() != 0)
    			zonePointId.setFaultBit(0);
   			break;
 		}
  		// Code 4 sets openOrClosed and open to 1 with the rest 0.
  		case 4:
  		{
      	zoneStateEnum = BEnumZoneState.open;
      	
    		// -----   Update the bits in the ZonePointID   -----
    		if (zonePointId.getOpenOrClosedBit() != 1)
    			zonePointId.setOpenOrClosedBit(1);
    		if (zonePointId.getOpenBit() != 1)
    			zonePointId.setOpenBit(1);
    		if (zonePointId.getCircuitBit() != 0)
    			zonePointId.setCircuitBit(0);
    		if (zonePointId.getLowOrHighBit() != 0)
    			zonePointId.setLowOrHighBit(0);
    		if (zonePointId.getMaskBit() != 0)
    			zonePointId.setMaskBit(0);
    		if (zonePointId.getFaultBit() != 0)
    			zonePointId.setFaultBit(0);
   			break;
  		}
  		// Code 6 sets openOrClosed and mask to 1 with the rest 0.
  		case 6:
  		{
  			zoneStateEnum = BEnumZoneState.mask;
  			
  			// -----   Update the bits in the ZonePointID   -----
    		if (zonePointId.getOpenOrClosedBit() != 1)
    			zonePointId.setOpenOrClosedBit(1);
    		if (zonePointId.getOpenBit() != 0)
    			zonePointId.setOpenBit(0);
    		if (zonePointId.getCircuitBit() != 0)
    			zonePointId.setCircuitBit(0);
    		if (zonePointId.getLowOrHighBit() != 0)
    			zonePointId.setLowOrHighBit(0);
    		if (zonePointId.getMaskBit() != 1)
    			zonePointId.setMaskBit(1);
    		if (zonePointId.getFaultBit() != 0)
    			zonePointId.setFaultBit(0);
   			break; 
   		}
  		// Code 8 sets openOrClosed and fault to 1 with the rest 0.
  		case 8:
  		{
      	zoneStateEnum = BEnumZoneState.fault;
      	
    		// -----   Update the bits in the ZonePointID   -----
    		if (zonePointId.getOpenOrClosedBit() != 1)
    			zonePointId.setOpenOrClosedBit(1);
    		if (zonePointId.getOpenBit() != 0)
    			zonePointId.setOpenBit(0);
    		if (zonePointId.getCircuitBit() != 0)
    			zonePointId.setCircuitBit(0);
    		if (zonePointId.getLowOrHighBit() != 0)
    			zonePointId.setLowOrHighBit(0);
    		if (zonePointId.getMaskBit() != 0)
    			zonePointId.setMaskBit(0);
    		if (zonePointId.getFaultBit() != 1)
    			zonePointId.setFaultBit(1);
   			break;
  		}
  		// Any other value, such as '9' giving 9 or a non-digit byte, leaves all six bits as they
  		// were and reports invalidValue.
  		default:
  		{
  			zoneStateEnum = BEnumZoneState.invalidValue;
  			break;
  		}
  	}
  	
  	// Runs after the bits are settled, so the point id sees this reading's final bit pattern
  	// together with the parent point.
  	zonePointId.updateRelatedData(pointExtension.getParentPoint());
  	
  	// The out slot takes the state chosen from the digit directly, not one recomputed through
  	// calculateZoneStateEnum.
  	zonePointId.setOutSlot(zoneStateEnum);
  	
  	// Status starts as ok and keeps whatever value it had reached if any step in the try block
  	// throws.
  	BStatus stat = BStatus.ok;
  	BControlPoint controlEnum = null;
  	try
  	{
  		// The proxy extension's parent must be a BControlPoint; any other parent throws here, and
  		// the ok status is used.
  		controlEnum = (BControlPoint)pointExtension.getParent();
  		stat = controlEnum.getOutStatusValue().getStatus();
  		// A stale flag carried over from the point's current out status is cleared for the freshly
  		// read value.
  		if (stat.isStale())
  			stat = BStatus.makeStale(stat, false);
  		
  		// The alarm flag is set or cleared from the point id's alarm status, independent of which
  		// state the digit gave.
  		stat = BStatus.makeAlarm(stat, zonePointId.getAlarmStatus().isAlarm());
  	}
  	catch (Throwable t)
  	{
  		t.printStackTrace();
  	}
  	
    // Wraps the chosen zone state's enum with the status built above.
    return new BStatusEnum(zoneStateEnum.getEnum(), stat);
  }
  
	//#endregion Overridden BIDdf Methods
  
  //#region 6.) Public Methods
  /*
   ----------------------------------------
     6.) Public Methods
   ---------------------------------------- */

  public BEnumZoneState calculateZoneStateEnum(BHoneywellGalaxyZonePointId zonePointId)
	{
  	// Check for CLOSED first
		if (  	(zonePointId.getOpenOrClosedBit() == 0) &&
					(zonePointId.getOpenBit() == 0) &&
					(zonePointId.getCircuitBit() == 0) &&
					(zonePointId.getLowOrHighBit() == 0) &&
					(zonePointId.getMaskBit() == 0) &&
					(zonePointId.getFaultBit() == 0))
			return BEnumZoneState.closed;
  		
		// Test effective "And" # 2
		if (	(zonePointId.getOpenOrClosedBit() == 1) &&
					(zonePointId.getOpenBit() == 1) &&
					(zonePointId.getCircuitBit() == 0) &&
					(zonePointId.getLowOrHighBit() == 0) &&
					(zonePointId.getMaskBit() == 0) &&
					(zonePointId.getFaultBit() == 0))
			return BEnumZoneState.open;
		
		// Test effective "And" # 3
		if (	(zonePointId.getOpenOrClosedBit() == 0) &&
					(zonePointId.getOpenBit() == 0) &&
					(zonePointId.getCircuitBit() == 0) &&
					(zonePointId.getLowOrHighBit() == 1) &&
					(zonePointId.getMaskBit() == 0) &&
					(zonePointId.getFaultBit() == 0))
			return BEnumZoneState.resistanceFault;
		
		// Test effective "And" # 4	
		if (	(zonePointId.getOpenOrClosedBit() == 1) &&
					(zonePointId.getOpenBit() == 0) &&
					(zonePointId.getCircuitBit() == 0) &&
					(zonePointId.getLowOrHighBit() == 0) &&
					(zonePointId.getMaskBit() == 0) &&
					(zonePointId.getFaultBit() == 1))
			return BEnumZoneState.fault;
		
		// Test effective "And" # 5	
		if (	(zonePointId.getOpenOrClosedBit() == 1) &&
					(zonePointId.getOpenBit() == 0) &&
					(zonePointId.getCircuitBit() == 0) &&
					(zonePointId.getLowOrHighBit() == 0) &&
					(zonePointId.getMaskBit() == 1) &&
					(zonePointId.getFaultBit() == 0))
			return BEnumZoneState.mask;
		
		// Test effective "And" # 6
		if (	(zonePointId.getOpenOrClosedBit() == 1) &&
					(zonePointId.getOpenBit() == 0) &&
					(zonePointId.getCircuitBit() == 1) &&
					(zonePointId.getLowOrHighBit() == 0) &&
					(zonePointId.getMaskBit() == 0) &&
					(zonePointId.getFaultBit() == 0))
			return BEnumZoneState.tamper;
		
		// Test effective "And" # 7
		if (	(zonePointId.getOpenOrClosedBit() == 0) &&
					(zonePointId.getOpenBit() == 1) &&
					(zonePointId.getCircuitBit() == 0) &&
					(zonePointId.getLowOrHighBit() == 0) &&
					(zonePointId.getMaskBit() == 0) &&
					(zonePointId.getFaultBit() == 0))
			return BEnumZoneState.open;
	
		// Test effective "And" # 1
		if (	(zonePointId.getOpenOrClosedBit() == 1) &&
					(zonePointId.getOpenBit() == 0) &&
					(zonePointId.getCircuitBit() == 0) &&
					(zonePointId.getLowOrHighBit() == 0) &&
					(zonePointId.getMaskBit() == 0) &&
					(zonePointId.getFaultBit() == 0))
			return BEnumZoneState.closed;

		
		// --------   Final Error Status!   --------
		
		Logger.error("Invalid state for: " + zonePointId.getPointName() + "\n" +
							 				"openOrClosedBit: " + zonePointId.getOpenOrClosedBit() + ", openBit: " + zonePointId.getOpenBit() + ", circuitBit: " + zonePointId.getCircuitBit() + "\n" +
							 				"lowOrHighBit: " + zonePointId.getLowOrHighBit() + ", maskBit: " + zonePointId.getMaskBit() + ", faultBit: " + zonePointId.getFaultBit());

		// Reached only when the six bits match none of the eight patterns above, for example
		// openOrClosed 1 with both mask and fault 1. Two patterns give open and two give closed,
		// and the alarm and omitted bits are never tested.
		return BEnumZoneState.invalidValue;

  }
  
  //#endregion Public Methods
  
  //#region 10.) Constructors and Type
  /*
   ----------------------------------------
    10.) Constructors and Type
   ---------------------------------------- */

  public BHoneywellGalaxyReadZoneStatusResponse() {
  }

  /**
   * Keeps the given frame array itself for parseReadValue to scan, and stores the zone number in
   * zoneId.
   */
  public BHoneywellGalaxyReadZoneStatusResponse(byte[] receiveFrameCopy, int zoneId) {
    this.zoneId = zoneId;
  	this.receiveFrameCopy = receiveFrameCopy;
  }

  public Type getType() { return TYPE; }

  /**
   * Niagara type registration; getType returns this TYPE for every instance.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadZoneStatusResponse.class);
  
  //#endregion Constructors and Type
}
