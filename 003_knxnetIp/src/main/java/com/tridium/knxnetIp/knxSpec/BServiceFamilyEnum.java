/*
 * Names the KNX service families as frozen-enum instances whose ordinals are the family numbers,
 * with none at 0 as the default. make(int) and make(String) resolve a number or a tag to the
 * shared instance.
 */
package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum for KNX Service Families
 *  
 */
public final class BServiceFamilyEnum
  extends BFrozenEnum
{
  /**
   * 1 has no member, and the families run from 2 to 8. The values 3 to 8 are the same numbers used
   * by BKnxConnectionTypeEnum, though nothing here converts between the two.
   */
  public static final int NONE = 0;
  public static final int CORE = 2;
  public static final int DEV_MGMT = 3;
  public static final int TUNNELLING = 4;
  public static final int ROUTING = 5;
  public static final int REM_LOG = 6;
  public static final int REM_CONF = 7;
  public static final int OBJ_SRV = 8;

  public static final BServiceFamilyEnum none = new BServiceFamilyEnum(NONE);
  public static final BServiceFamilyEnum core = new BServiceFamilyEnum(CORE);
  public static final BServiceFamilyEnum devMgmt = new BServiceFamilyEnum(DEV_MGMT);
  public static final BServiceFamilyEnum tunnelling = new BServiceFamilyEnum(TUNNELLING);
  public static final BServiceFamilyEnum routing = new BServiceFamilyEnum(ROUTING);
  public static final BServiceFamilyEnum remLog = new BServiceFamilyEnum(REM_LOG);
  public static final BServiceFamilyEnum remConf = new BServiceFamilyEnum(REM_CONF);
  public static final BServiceFamilyEnum objSrv = new BServiceFamilyEnum(OBJ_SRV);

  /**
   * Must follow none to avoid an illegal forward reference.
   */
  public static final BServiceFamilyEnum DEFAULT = none;

  public static final Type TYPE = Sys.loadType(BServiceFamilyEnum.class);

  public static final BServiceFamilyEnum make(int ordinal)
  {
    // Looks up the range shared by all instances; for example, make(5) returns routing.
    return (BServiceFamilyEnum)none.getRange().get(ordinal, false);
  }

  public static final BServiceFamilyEnum make(String tag)
  {
    return (BServiceFamilyEnum)none.getRange().get(tag);
  }

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Private, so the eight instances above are the only values of this type.
   */
  private BServiceFamilyEnum(int ordinal)
  {
    super(ordinal);
  }
}
