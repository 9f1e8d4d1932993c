package com.tridium.knxnetIp.comms;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct holding the selected proxy device as a dynamic enum. The default has a single entry at
 * ordinal 0, meaning no proxy device is selected.
 */
public final class BProxyDeviceRef
  extends BStruct
{
/*-
 class BProxyDeviceRef
{
properties
{
  proxyDeviceIdEnum  : BDynamicEnum
              default {[ BDynamicEnum.make(0, BEnumRange.make(new String[]
                 {SlotPath.escape("No 'Proxy Device' selected")})) ]}
}
}
 +*/


////////////////////////////////////////////////////////////////
// Slot Management
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code proxyDeviceIdEnum} property
   * @see com.tridium.knxnetIp.comms.BProxyDeviceRef#getProxyDeviceIdEnum
   * @see com.tridium.knxnetIp.comms.BProxyDeviceRef#setProxyDeviceIdEnum
   */
  public static final Property proxyDeviceIdEnum = newProperty(0, 
      BDynamicEnum.make(0, BEnumRange.make(new String[]{SlotPath.escape("No 'Proxy Device' selected")})),
      null );

  /**
   * Get the {@code proxyDeviceIdEnum} property.
   * @see com.tridium.knxnetIp.comms.BProxyDeviceRef#proxyDeviceIdEnum
   */
  public final BDynamicEnum getProxyDeviceIdEnum() { return (BDynamicEnum) get(proxyDeviceIdEnum); }
  
  /**
   * Set the {@code proxyDeviceIdEnum} property.
   * @see com.tridium.knxnetIp.comms.BProxyDeviceRef#proxyDeviceIdEnum
   */
  public final void setProxyDeviceIdEnum(BDynamicEnum v) { set(proxyDeviceIdEnum, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public final Type getType() { return TYPE; }

  /**
   * Registered type for this struct. It is loaded from the class so slot reflection picks up the
   * proxyDeviceIdEnum property.
   */
  public static final Type TYPE = Sys.loadType(BProxyDeviceRef.class);

} // end class BProxyDeviceRef
