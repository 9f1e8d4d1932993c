package com.tridium.resolVBus.history;

import javax.baja.driver.history.BHistoryDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusHistoryDeviceExt is the history device extension of a ResolVBus device.
 */
public final class BResolVBusHistoryDeviceExt
  extends BHistoryDeviceExt
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * Registers this class with the Niagara type system; the getType override must return this same
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BResolVBusHistoryDeviceExt.class);

  /**
   * No import descriptor type is provided.
   */
  @Override
  public Type getImportDescriptorType()
  {
    // A null descriptor type means no history import descriptors can be created under this
    // extension.
    return null;
  }
}
