package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusEL1;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusEL1PointExt defines points of a Resol EL1 device
 *
 */
public class BResolVBusEL1PointExt
  extends BResolVBusPointDeviceExt {

  ////////////////////////////////////////////////////////////////
  // Property "temperatureSensor1"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor1} property.
   * @see #getTemperatureSensor1
   * @see #setTemperatureSensor1
   */
  public static final Property temperatureSensor1 = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor1} property.
   * @see #temperatureSensor1
   */
  public BNumericWritable getTemperatureSensor1() {return (BNumericWritable)get(temperatureSensor1);}
  
  /**
   * Set the {@code temperatureSensor1} property.
   * @see #temperatureSensor1
   */
  public void setTemperatureSensor1(BNumericWritable v) {set(temperatureSensor1, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "temperatureSensor2"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor2} property.
   * @see #getTemperatureSensor2
   * @see #setTemperatureSensor2
   */
  public static final Property temperatureSensor2 = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor2} property.
   * @see #temperatureSensor2
   */
  public BNumericWritable getTemperatureSensor2() {return (BNumericWritable)get(temperatureSensor2);}
  
  /**
   * Set the {@code temperatureSensor2} property.
   * @see #temperatureSensor2
   */
  public void setTemperatureSensor2(BNumericWritable v) {set(temperatureSensor2, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "temperatureSensor3"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor3} property.
   * @see #getTemperatureSensor3
   * @see #setTemperatureSensor3
   */
  public static final Property temperatureSensor3 = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor3} property.
   * @see #temperatureSensor3
   */
  public BNumericWritable getTemperatureSensor3() {return (BNumericWritable)get(temperatureSensor3);}
  
  /**
   * Set the {@code temperatureSensor3} property.
   * @see #temperatureSensor3
   */
  public void setTemperatureSensor3(BNumericWritable v) {set(temperatureSensor3, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "pumpSpeed"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pumpSpeed} property.
   * @see #getPumpSpeed
   * @see #setPumpSpeed
   */
  public static final Property pumpSpeed = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code pumpSpeed} property.
   * @see #pumpSpeed
   */
  public BNumericWritable getPumpSpeed() {return (BNumericWritable)get(pumpSpeed);}
  
  /**
   * Set the {@code pumpSpeed} property.
   * @see #pumpSpeed
   */
  public void setPumpSpeed(BNumericWritable v) {set(pumpSpeed, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "errorMask"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code errorMask} property.
   * @see #getErrorMask
   * @see #setErrorMask
   */
  public static final Property errorMask = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code errorMask} property.
   * @see #errorMask
   */
  public BNumericWritable getErrorMask() {return (BNumericWritable)get(errorMask);}
  
  /**
   * Set the {@code errorMask} property.
   * @see #errorMask
   */
  public void setErrorMask(BNumericWritable v) {set(errorMask, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "pumpRuntime"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pumpRuntime} property.
   * @see #getPumpRuntime
   * @see #setPumpRuntime
   */
  public static final Property pumpRuntime = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code pumpRuntime} property.
   * @see #pumpRuntime
   */
  public BNumericWritable getPumpRuntime() {return (BNumericWritable)get(pumpRuntime);}
  
  /**
   * Set the {@code pumpRuntime} property.
   * @see #pumpRuntime
   */
  public void setPumpRuntime(BNumericWritable v) {set(pumpRuntime, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "loadStatus"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code loadStatus} property.
   * @see #getLoadStatus
   * @see #setLoadStatus
   */
  public static final Property loadStatus = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code loadStatus} property.
   * @see #loadStatus
   */
  public BNumericWritable getLoadStatus() {return (BNumericWritable)get(loadStatus);}
  
  /**
   * Set the {@code loadStatus} property.
   * @see #loadStatus
   */
  public void setLoadStatus(BNumericWritable v) {set(loadStatus, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "internalFlags"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code internalFlags} property.
   * @see #getInternalFlags
   * @see #setInternalFlags
   */
  public static final Property internalFlags = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code internalFlags} property.
   * @see #internalFlags
   */
  public BNumericWritable getInternalFlags() {return (BNumericWritable)get(internalFlags);}
  
  /**
   * Set the {@code internalFlags} property.
   * @see #internalFlags
   */
  public void setInternalFlags(BNumericWritable v) {set(internalFlags, v, null);}

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  /** Return the schema type. */
  public Type getType() { return TYPE; }

  /** 
   * Return the device type of this BVBusPointDeviceExt.
   */
  public Type getDeviceType()
  {
    // Gives the EL1 device type, so the answer does not depend on where the extension is mounted
    // and needs no parent. All slots are READONLY, so the points are updated by the driver and not
    // edited by users.
    return BResolVBusEL1.TYPE;
  }
    
  /** The schema type for this BVBusPointDeviceExt. */
  public static final Type TYPE = Sys.loadType(BResolVBusEL1PointExt.class);
}
