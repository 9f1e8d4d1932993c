/*
 * Turns one reply frame into an update of a single status bit for a zone proxy point.
 * parseReadValue maps the point's zone number to a frame position and asks ResponseDecoder for
 * that zone's bit. It stores the bit in whichever of the eight BHoneywellGalaxyZonePointId bits
 * the zoneBit field names. The zone state in the out slot is recomputed from the stored bits
 * through calculateZoneStateEnum only on an alarm-bit read (zoneBit 1), so bits read after the
 * last alarm read do not change the reported state until the next one. Every non-null result
 * carries the current out slot and the point id's alarm status.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork;
import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneState;
import com.talsatia.honeywellGalaxy.enums.BZoneAddressingModeEnum;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZonePointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZoneReadParams;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;

import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyReadZonesStatusResponse 
extends BDdfResponse implements BIDdfReadResponse
{
  //#region 1.) Package Local Fields and Properties
  /* -------------------------------------------
  /* 1.) Package Local Fields and Properties
  /* ------------------------------------------- */

  byte[] receiveFrameCopy;

  /**
   * Selects which point-id bit the decoded value goes into: 0 openOrClosed, 1 alarm, 2 open, 3
   * circuit, 4 lowOrHigh, 5 omitted, 6 mask, 7 fault. Any other value stores nothing.
   */
  int zoneBit;

  //#endregion Package Local Fields and Properties
  
  //region 4.) Overridden BIDdf Methods
  /*
   ----------------------------------------
    4.) Overridden BIDdf Methods
   ---------------------------------------- */

  public BStatusValue parseReadValue(IDdfReadable readableSource)
  {
  	// Proxy Extension for this Read Operation
  	if (readableSource instanceof BHoneywellGalaxyProxyExt)
  	{
	  	BHoneywellGalaxyProxyExt pointExtension = (BHoneywellGalaxyProxyExt) readableSource;
	  	
	  	// ZonePointID for this Proxy Extension
	  	BHoneywellGalaxyZonePointId zonePointId = (BHoneywellGalaxyZonePointId) pointExtension.getPointId();
	  	
	  	// The network must be a BHoneywellGalaxyNetwork; its zone addressing setting decides below
	  	// whether the zone number is shifted and how the frame is decoded.
	  	BHoneywellGalaxyNetwork bhgn = (BHoneywellGalaxyNetwork)pointExtension.getNetwork();
	  	BZoneAddressingModeEnum addressingMode = bhgn.getZoneAddressing();
	  	// Any addressing mode other than traditional gives false here.
	  	boolean tradAdr = addressingMode.equals(BZoneAddressingModeEnum.traditional);
	  	
	  	int zoneNo = zonePointId.getZone();
	  	// check if we should use traditional addressing or extended
	  	if(tradAdr)
	  	{
        if(Logger.logGeneral.isTraceOn())Logger.logGeneral.trace("Using traditional addressing mode for point mapping");
		  	// In zone group 2, zones 257 to 512 are shifted up by 16
		  	BHoneywellGalaxyZoneReadParams bhgzrp = (BHoneywellGalaxyZoneReadParams)pointExtension.getReadParameters();
		  	// Only zones 257 to 512 in zone group 2 are remapped: zone 300 becomes 316 before
		  	// decoding, while zone 256, or zone 300 in group 1, passes unchanged. The point's read
		  	// parameters must be a BHoneywellGalaxyZoneReadParams or the cast throws.
		  	if(bhgzrp.getZoneGroup() == 2 && zoneNo > 256 && zoneNo < 513)
		  	{
		  		zoneNo += 16;
		  	}
	  	}
  		
	  	// Gets the bit for the possibly shifted zone number from the frame; it is stored as-is in
	  	// the selected bit below.
	  	int returnBit = ResponseDecoder.decodeReadZoneStatusResponse(tradAdr, this.receiveFrameCopy, zoneNo);
	  	
	  	// Only the one bit named by zoneBit is touched, and only when it changes; the other bits
	  	// keep their values from earlier reads.
	  	switch(this.zoneBit)
	  	{
	  		case 0:
	  		{
	  			// Open Or Closed
	  			if (zonePointId.getOpenOrClosedBit() != returnBit)
	  				zonePointId.setOpenOrClosedBit(returnBit);
	  			break;
	  		}
	  		case 1:
	  		{
	  			// Alarm
	  			if (zonePointId.getAlarmBit() != returnBit)
	  				zonePointId.setAlarmBit(returnBit);
	  			break;
	  		}
	  		case 2:
	  		{
	  			// Open
	  			if (zonePointId.getOpenBit() != returnBit)
	  				zonePointId.setOpenBit(returnBit);
	  			break;
	  		}
	  		case 3:
	  		{
	  			// Circuit
	  			if (zonePointId.getCircuitBit() != returnBit)
	  				zonePointId.setCircuitBit(returnBit);
	  			break;
	  		}
	  		case 4:
	  		{
	  			// Low Or High
	  			if (zonePointId.getLowOrHighBit() != returnBit)
	  				zonePointId.setLowOrHighBit(returnBit);
	  			break;
	  		}
	  		case 5:
	  		{
	  			// Omitted
	  			if (zonePointId.getOmittedBit() != returnBit)
	  				zonePointId.setOmittedBit(returnBit);
	  			break;
	  		}
	  		case 6:
	  		{
	  			// Mask
	  			if (zonePointId.getMaskBit() != returnBit)
	  				zonePointId.setMaskBit(returnBit);
	  			break;
	  		}
	  		case 7:
	  		{
	  			// Fault
	  			if (zonePointId.getFaultBit() != returnBit)
	  				zonePointId.setFaultBit(returnBit);
	  			break;
	  		}
	  		// Out-of-range zoneBit values skip the store but still reach updateRelatedData and the
	  		// return below.
	  		default:
	  			break;
	  	}
			
			// Called on every read with the bit index and the parent point, after the selected bit
			// has been stored.
			zonePointId.updateRelatedData(this.zoneBit, pointExtension.getParentPoint());
	  	
	    // Recalculate the zone state on the alarm bit read
	    if (this.zoneBit == 1)
	    	zonePointId.setOutSlot(calculateZoneStateEnum(zonePointId));
					
	    // For zoneBit values other than 1, the out slot keeps the state set by the last alarm-bit
	    // read.
	    return new BStatusEnum(zonePointId.getOutSlot(), zonePointId.getAlarmStatus());
  	}
  	else
  	{
  		// Any other readable gets no value; the caller receives null after the error is logged.
  		Logger.error("readableSource is NOT a BHoneywellGalaxyProxyExt this should not happen - returning null BStatusValue...");
  		return null;
  	}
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

		// Reached only when the six bits fit none of the patterns, for example open 1 with fault
		// 1. The alarm and omitted bits are not part of any test, so a zone whose only set bit is
		// alarm still reports closed.
		return BEnumZoneState.invalidValue;

  }
  
  //#endregion Public Methods
  
  //#region 10.) Constructors and Type
  /*
   ----------------------------------------
    10.) Constructors and Type
   ---------------------------------------- */

  public BHoneywellGalaxyReadZonesStatusResponse() {
  }

  /**
   * Keeps the given frame array itself and the bit index; parseReadValue needs the frame, so only
   * instances made here can be parsed.
   */
  public BHoneywellGalaxyReadZonesStatusResponse(byte[] receiveFrameCopy, int zoneBit) {
    this.zoneBit = zoneBit;
    this.receiveFrameCopy = receiveFrameCopy;
  }

  public Type getType() { return TYPE; }

  /**
   * Niagara type registration returned by getType.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadZonesStatusResponse.class);

  //#endregion Constructors and Type
}
