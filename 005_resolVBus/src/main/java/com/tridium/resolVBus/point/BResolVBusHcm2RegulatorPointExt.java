package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusHcm2Regulator;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusHcm2RegulatorPointExt subclass of the BResolVBusPointDeviceExt
 *
 *
 */
public class BResolVBusHcm2RegulatorPointExt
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
// Property "remoteControl"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code remoteControl} property.
   * @see #getRemoteControl
   * @see #setRemoteControl
   */
  public static final Property remoteControl = newProperty(0, 
   new BBooleanWritable(), null);
  
  /**
   * Get the {@code remoteControl} property.
   * @see #remoteControl
   */
  public BBooleanWritable getRemoteControl() { return (BBooleanWritable)get(remoteControl); }
  
  /**
   * Set the {@code remoteControl} property.
   * @see #remoteControl
   */
  public void setRemoteControl(BBooleanWritable v) { set(remoteControl, v, null); }

////////////////////////////////////////////////////////////////
// Property "outsideTemperature"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outsideTemperature} property.
   * @see #getOutsideTemperature
   * @see #setOutsideTemperature
   */
  public static final Property outsideTemperature = newProperty(0, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code outsideTemperature} property.
   * @see #outsideTemperature
   */
  public BNumericWritable getOutsideTemperature() { return (BNumericWritable)get(outsideTemperature); }
  
  /**
   * Set the {@code outsideTemperature} property.
   * @see #outsideTemperature
   */
  public void setOutsideTemperature(BNumericWritable v) { set(outsideTemperature, v, null); }

////////////////////////////////////////////////////////////////
// Property "storageTankTemperature"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code storageTankTemperature} property.
   * @see #getStorageTankTemperature
   * @see #setStorageTankTemperature
   */
  public static final Property storageTankTemperature = newProperty(0, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code storageTankTemperature} property.
   * @see #storageTankTemperature
   */
  public BNumericWritable getStorageTankTemperature() { return (BNumericWritable)get(storageTankTemperature); }
  
  /**
   * Set the {@code storageTankTemperature} property.
   * @see #storageTankTemperature
   */
  public void setStorageTankTemperature(BNumericWritable v) { set(storageTankTemperature, v, null); }

////////////////////////////////////////////////////////////////
// Property "targetFlowTemperature"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code targetFlowTemperature} property.
   * @see #getTargetFlowTemperature
   * @see #setTargetFlowTemperature
   */
  public static final Property targetFlowTemperature = newProperty(0, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code targetFlowTemperature} property.
   * @see #targetFlowTemperature
   */
  public BNumericWritable getTargetFlowTemperature() { return (BNumericWritable)get(targetFlowTemperature); }
  
  /**
   * Set the {@code targetFlowTemperature} property.
   * @see #targetFlowTemperature
   */
  public void setTargetFlowTemperature(BNumericWritable v) { set(targetFlowTemperature, v, null); }

////////////////////////////////////////////////////////////////
// Property "relayMask"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code relayMask} property.
   * @see #getRelayMask
   * @see #setRelayMask
   */
  public static final Property relayMask = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the {@code relayMask} property.
   * @see #relayMask
   */
  public int getRelayMask() { return getInt(relayMask); }
  
  /**
   * Set the {@code relayMask} property.
   * @see #relayMask
   */
  public void setRelayMask(int v) { setInt(relayMask, v, null); }

  //endregion Property "relayMask"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BResolVBusHcm2RegulatorPointExt.class);

  @Override
  public Type getDeviceType() { return BResolVBusHcm2Regulator.TYPE; }
  /*+ ------------------------------------------------------------
      END BAJA AUTO GENERATED CODE
      ------------------------------------------------------------ */
}
