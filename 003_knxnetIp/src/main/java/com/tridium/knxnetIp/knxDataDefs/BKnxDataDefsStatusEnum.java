/*
 * Defines the fixed set of states that describe the installed KNX data definitions, from unknown
 * through unable to calculate, missing and damaged to good. Each member is a singleton built from
 * its int ordinal, and make() looks members up by ordinal or by tag through the enum's range.
 */
package com.tridium.knxnetIp.knxDataDefs;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxDataDefsStatusEnum represents the status of BKnxDataDefs (the status of KNX/EIB devices database)
 * installed in the station driver
 *
 */
public final class BKnxDataDefsStatusEnum extends BFrozenEnum
{                                                      
  //region Properties
  public static final BKnxDataDefsStatusEnum unknownDataDefsStatus = new BKnxDataDefsStatusEnum(BKnxDataDefsStatusEnum.UNKNOWN_DATA_DEFS_STATUS);
  public static final BKnxDataDefsStatusEnum unableToCalculate = new BKnxDataDefsStatusEnum(BKnxDataDefsStatusEnum.UNABLE_TO_CALCULATE);
  public static final BKnxDataDefsStatusEnum missingDataDefs = new BKnxDataDefsStatusEnum(BKnxDataDefsStatusEnum.MISSING_DATA_DEFS);
  public static final BKnxDataDefsStatusEnum damagedOrCorruptedDataDefs = new BKnxDataDefsStatusEnum(BKnxDataDefsStatusEnum.DAMAGED_OR_CORRUPTED_DATA_DEFS);
  public static final BKnxDataDefsStatusEnum goodDataDefs = new BKnxDataDefsStatusEnum(BKnxDataDefsStatusEnum.GOOD_DATA_DEFS); 

  /**
   * New or unset values start as unknownDataDefsStatus, the state that
   * BKnxStationDataDefs.isDataIntegrityGood treats as "not yet calculated".
   */
  public static final BKnxDataDefsStatusEnum DEFAULT = unknownDataDefsStatus;
            
  public static final Type TYPE = Sys.loadType(BKnxDataDefsStatusEnum.class);
//endregion Properties  

//region Constants  
  public static final int UNKNOWN_DATA_DEFS_STATUS = 0;
  public static final int UNABLE_TO_CALCULATE = 1;
  public static final int MISSING_DATA_DEFS = 2;
  public static final int DAMAGED_OR_CORRUPTED_DATA_DEFS = 3;
  public static final int GOOD_DATA_DEFS = 4;
//endregion Constants  

//region Constructors  
  private BKnxDataDefsStatusEnum(int ordinal)
  {
    super(ordinal);
  }
  
  public static final BKnxDataDefsStatusEnum make(int ordinal) 
  {
    // Looks up the frozen singleton for the ordinal in the range of this enum type, so callers get
    // the shared instance rather than a new object.
    return (BKnxDataDefsStatusEnum)BKnxDataDefsStatusEnum.unknownDataDefsStatus.getRange().get(ordinal, false);
  }

  public static final BKnxDataDefsStatusEnum make(String str)
  {
    // Resolves a member from its tag name through the same range.
    return (BKnxDataDefsStatusEnum)BKnxDataDefsStatusEnum.unknownDataDefsStatus.getRange().get(str);
  }
//endregion Constructors  

//region Framework methods  
  public final Type getType()
  {
    return TYPE;
  }
//endregion Framework methods  
}
