/*
 * Device folder for grouping ResolVBus devices. getResolVBusNetwork casts the folder's network to
 * BResolVBusNetwork, so it throws ClassCastException under a network of another type.
 */
package com.tridium.resolVBus;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BResolVBusDeviceFolder
  extends BDeviceFolder
{
  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BResolVBusDeviceFolder.class);

  public final BResolVBusNetwork getResolVBusNetwork() {
    return (BResolVBusNetwork)getNetwork();
  }

}
