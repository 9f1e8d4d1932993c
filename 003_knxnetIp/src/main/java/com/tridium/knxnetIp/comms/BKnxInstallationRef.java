package com.tridium.knxnetIp.comms;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct holding the selected KNX installation as a dynamic enum. The default has one entry,
 * ordinal 0, meaning nothing is selected. BLocalInterfaces.doFetchKnxInstallationsEnum rebuilds
 * the range with the same escaped tag at ordinal 0, so that tag has to match here.
 */
public final class BKnxInstallationRef
  extends BStruct
{
/*-
 class BKnxInstallationRef
{
properties
{
  knxInstallationIdEnum  		: BDynamicEnum
              default {[ BDynamicEnum.make(0, BEnumRange.make(new String[]
                 {SlotPath.escape("No 'KNX Installation' selected")})) ]}
}
}
 +*/


////////////////////////////////////////////////////////////////
// Slot Management
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code knxInstallationIdEnum} property
   * @see com.tridium.knxnetIp.comms.BKnxInstallationRef#getKnxInstallationIdEnum
   * @see com.tridium.knxnetIp.comms.BKnxInstallationRef#setKnxInstallationIdEnum
   */
  public static final Property knxInstallationIdEnum = newProperty(0, 
      BDynamicEnum.make(0, BEnumRange.make(new String[]{SlotPath.escape("No 'KNX Installation' selected")})),
      null );

  /**
   * Get the {@code knxInstallationIdEnum} property.
   * @see com.tridium.knxnetIp.comms.BKnxInstallationRef#knxInstallationIdEnum
   */
  public final BDynamicEnum getKnxInstallationIdEnum() { return (BDynamicEnum) get(knxInstallationIdEnum); }
  
  /**
   * Set the {@code knxInstallationIdEnum} property.
   * @see com.tridium.knxnetIp.comms.BKnxInstallationRef#knxInstallationIdEnum
   */
  public final void setKnxInstallationIdEnum(BDynamicEnum v) { set(knxInstallationIdEnum, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public final Type getType() { return TYPE; }

  /**
   * Registered type for this struct. It is loaded from the class so slot reflection picks up the
   * knxInstallationIdEnum property.
   */
  public static final Type TYPE = Sys.loadType(BKnxInstallationRef.class);

} // end class BKnxInstallationRef
