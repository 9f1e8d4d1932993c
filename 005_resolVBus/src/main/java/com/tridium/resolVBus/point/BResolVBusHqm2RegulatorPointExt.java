package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusHqm2Regulator;

import javax.baja.control.BNumericWritable;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusHqm2RegulatorPointExt subclass of the BResolVBusPointDeviceExt
 */
public class BResolVBusHqm2RegulatorPointExt
  extends BResolVBusPointDeviceExt
{
  /*+ ------------------------------------------------------------
      BEGIN BAJA AUTO GENERATED CODE
      DO NOT EDIT THE TEXT OF THIS CODE SECTION OR ITS SUBSECTIONS
      ------------------------------------------------------------ */

////////////////////////////////////////////////////////////////
// Property "flowTemperature"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code flowTemperature} property.
   * @see #getFlowTemperature
   * @see #setFlowTemperature
   */
  public static final Property flowTemperature = newProperty(0, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code flowTemperature} property.
   * @see #flowTemperature
   */
  public BNumericWritable getFlowTemperature() { return (BNumericWritable)get(flowTemperature); }
  
  /**
   * Set the {@code flowTemperature} property.
   * @see #flowTemperature
   */
  public void setFlowTemperature(BNumericWritable v) { set(flowTemperature, v, null); }

////////////////////////////////////////////////////////////////
// Property "returnTemperature"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code returnTemperature} property.
   * @see #getReturnTemperature
   * @see #setReturnTemperature
   */
  public static final Property returnTemperature = newProperty(0, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code returnTemperature} property.
   * @see #returnTemperature
   */
  public BNumericWritable getReturnTemperature() { return (BNumericWritable)get(returnTemperature); }
  
  /**
   * Set the {@code returnTemperature} property.
   * @see #returnTemperature
   */
  public void setReturnTemperature(BNumericWritable v) { set(returnTemperature, v, null); }

////////////////////////////////////////////////////////////////
// Property "flowRate"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code flowRate} property.
   * @see #getFlowRate
   * @see #setFlowRate
   */
  public static final Property flowRate = newProperty(0, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code flowRate} property.
   * @see #flowRate
   */
  public BNumericWritable getFlowRate() { return (BNumericWritable)get(flowRate); }
  
  /**
   * Set the {@code flowRate} property.
   * @see #flowRate
   */
  public void setFlowRate(BNumericWritable v) { set(flowRate, v, null); }

////////////////////////////////////////////////////////////////
// Property "heatQuantityWh"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code heatQuantityWh} property.
   * @see #getHeatQuantityWh
   * @see #setHeatQuantityWh
   */
  public static final Property heatQuantityWh = newProperty(0, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code heatQuantityWh} property.
   * @see #heatQuantityWh
   */
  public BNumericWritable getHeatQuantityWh() { return (BNumericWritable)get(heatQuantityWh); }
  
  /**
   * Set the {@code heatQuantityWh} property.
   * @see #heatQuantityWh
   */
  public void setHeatQuantityWh(BNumericWritable v) { set(heatQuantityWh, v, null); }

////////////////////////////////////////////////////////////////
// Property "heatQuantityKWh"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code heatQuantityKWh} property.
   * @see #getHeatQuantityKWh
   * @see #setHeatQuantityKWh
   */
  public static final Property heatQuantityKWh = newProperty(0, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code heatQuantityKWh} property.
   * @see #heatQuantityKWh
   */
  public BNumericWritable getHeatQuantityKWh() { return (BNumericWritable)get(heatQuantityKWh); }
  
  /**
   * Set the {@code heatQuantityKWh} property.
   * @see #heatQuantityKWh
   */
  public void setHeatQuantityKWh(BNumericWritable v) { set(heatQuantityKWh, v, null); }

////////////////////////////////////////////////////////////////
// Property "heatQuantityMWh"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code heatQuantityMWh} property.
   * @see #getHeatQuantityMWh
   * @see #setHeatQuantityMWh
   */
  public static final Property heatQuantityMWh = newProperty(0, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code heatQuantityMWh} property.
   * @see #heatQuantityMWh
   */
  public BNumericWritable getHeatQuantityMWh() { return (BNumericWritable)get(heatQuantityMWh); }
  
  /**
   * Set the {@code heatQuantityMWh} property.
   * @see #heatQuantityMWh
   */
  public void setHeatQuantityMWh(BNumericWritable v) { set(heatQuantityMWh, v, null); }

  //endregion Property "heatQuantityMWh"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BResolVBusHqm2RegulatorPointExt.class);

  @Override
  public Type getDeviceType() { return BResolVBusHqm2Regulator.TYPE; }
  /*+ ------------------------------------------------------------
      END BAJA AUTO GENERATED CODE
      ------------------------------------------------------------ */
}
