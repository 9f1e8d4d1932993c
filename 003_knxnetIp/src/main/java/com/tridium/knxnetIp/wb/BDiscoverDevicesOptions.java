/*
 * Holds the user's choices from the device discovery pane as one struct: whether to search the
 * network, which KNX installation to search, and the nested ETS project import options.
 * BDiscoverDevicesPane builds and fills a new one on each call to its getImportOptions.
 */
package com.tridium.knxnetIp.wb;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDiscoverDevicesOptions
  extends BStruct
{
  public final boolean getDiscoverDevices() { return getBoolean(discoverDevices); }
  public final void setDiscoverDevices(boolean v) { setBoolean(discoverDevices, v, null); }
  /**
   * Defaults to true, so searching the network is the assumed choice until the pane sets it.
   */
  public static final Property discoverDevices = newProperty(0, true, null); 

  public final BDynamicEnum getKnxInstallation() { return (BDynamicEnum)get(knxInstallation); }
  public final void setKnxInstallation(BDynamicEnum v) { set(knxInstallation, v, null); }
  /**
   * Stays at BDynamicEnum.DEFAULT when the pane's field editor yields no value.
   */
  public static final Property knxInstallation = newProperty(0, BDynamicEnum.DEFAULT, null);

  public final BImportEtsProjectFileOptions getImportOptions() { return (BImportEtsProjectFileOptions)get(importOptions); }
  public final void setImportOptions(BImportEtsProjectFileOptions v) { set(importOptions, v, null); }
  /**
   * Default is a BImportEtsProjectFileOptions created once, when the property is defined.
   */
  public static final Property importOptions = newProperty(0, new BImportEtsProjectFileOptions(), null);
  


  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDiscoverDevicesOptions.class);
}
