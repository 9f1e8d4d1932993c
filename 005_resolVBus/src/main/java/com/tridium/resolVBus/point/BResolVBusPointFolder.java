/*
 * Point folder for this driver's proxy points, adding accessors that downcast the inherited
 * network and device lookups to the driver's own types.
 */
package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusDevice;
import com.tridium.resolVBus.BResolVBusNetwork;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusPointFolder.
 *
 */
public class BResolVBusPointFolder
extends BPointFolder
{                     

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  /**
   * Type info.
   */
  public Type getType() { return TYPE; }                                  

  /**
   * Casts the inherited network lookup; a ClassCastException follows if the folder sits under
   * another driver's network.
   */
  public final BResolVBusNetwork getResolVBusNetwork() 
  { 
    return (BResolVBusNetwork)getNetwork(); 
  }  

  /**
   * Same cast for the owning device, failing the same way when the device is of a foreign type.
   */
  public final BResolVBusDevice getResolVBusDevice()
  {   
    return (BResolVBusDevice)getDevice(); 
  }                     
 
///////////////////////////////////////////////////////////////
// Fields 
///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BResolVBusPointFolder.class);
}
