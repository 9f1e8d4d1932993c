package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusDeltaSolPro;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusDeltaSolProPointExt defines points of a Resol Delta SolPro device
 *
 */
public class BResolVBusDeltaSolProPointExt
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
  // Property "pump1Speed"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pump1Speed} property.
   * @see #getPump1Speed
   * @see #setPump1Speed
   */
  public static final Property pump1Speed = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code pump1Speed} property.
   * @see #pump1Speed
   */
  public BNumericWritable getPump1Speed() {return (BNumericWritable)get(pump1Speed);}
  
  /**
   * Set the {@code pump1Speed} property.
   * @see #pump1Speed
   */
  public void setPump1Speed(BNumericWritable v) {set(pump1Speed, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "pump2Speed"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pump2Speed} property.
   * @see #getPump2Speed
   * @see #setPump2Speed
   */
  public static final Property pump2Speed = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code pump2Speed} property.
   * @see #pump2Speed
   */
  public BNumericWritable getPump2Speed() {return (BNumericWritable)get(pump2Speed);}
  
  /**
   * Set the {@code pump2Speed} property.
   * @see #pump2Speed
   */
  public void setPump2Speed(BNumericWritable v) {set(pump2Speed, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "rFlags1"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code rFlags1} property.
   * @see #getRFlags1
   * @see #setRFlags1
   */
  public static final Property rFlags1 = newProperty(Flags.READONLY, new BBooleanWritable(), null);
  
  /**
   * Get the {@code rFlags1} property.
   * @see #rFlags1
   */
  public BBooleanWritable getRFlags1() {return (BBooleanWritable)get(rFlags1);}
  
  /**
   * Set the {@code rFlags1} property.
   * @see #rFlags1
   */
  public void setRFlags1(BBooleanWritable v) {set(rFlags1, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "rFlags2"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code rFlags2} property.
   * @see #getRFlags2
   * @see #setRFlags2
   */
  public static final Property rFlags2 = newProperty(Flags.READONLY, new BBooleanWritable(), null);
  
  /**
   * Get the {@code rFlags2} property.
   * @see #rFlags2
   */
  public BBooleanWritable getRFlags2() {return (BBooleanWritable)get(rFlags2);}
  
  /**
   * Set the {@code rFlags2} property.
   * @see #rFlags2
   */
  public void setRFlags2(BBooleanWritable v) {set(rFlags2, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "error"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code error} property.
   * @see #getError
   * @see #setError
   */
  public static final Property error = newProperty(Flags.READONLY, new BBooleanWritable(), null);
  
  /**
   * Get the {@code error} property.
   * @see #error
   */
  public BBooleanWritable getError() {return (BBooleanWritable)get(error);}
  
  /**
   * Set the {@code error} property.
   * @see #error
   */
  public void setError(BBooleanWritable v) {set(error, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "runtimePump1"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code runtimePump1} property.
   * @see #getRuntimePump1
   * @see #setRuntimePump1
   */
  public static final Property runtimePump1 = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code runtimePump1} property.
   * @see #runtimePump1
   */
  public BNumericWritable getRuntimePump1() {return (BNumericWritable)get(runtimePump1);}
  
  /**
   * Set the {@code runtimePump1} property.
   * @see #runtimePump1
   */
  public void setRuntimePump1(BNumericWritable v) {set(runtimePump1, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "runtimePump2"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code runtimePump2} property.
   * @see #getRuntimePump2
   * @see #setRuntimePump2
   */
  public static final Property runtimePump2 = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code runtimePump2} property.
   * @see #runtimePump2
   */
  public BNumericWritable getRuntimePump2() {return (BNumericWritable)get(runtimePump2);}
  
  /**
   * Set the {@code runtimePump2} property.
   * @see #runtimePump2
   */
  public void setRuntimePump2(BNumericWritable v) {set(runtimePump2, v, null);}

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
    // Same rule as the other point extensions: the result is the device type that holds this
    // extension, parented or not. In this device, rFlags1, rFlags2 and error are boolean points,
    // while the temperatures, pump speeds and runtimes are numeric. Any code that fills them must
    // use the matching writable kind, or the getter casts fail.
    return BResolVBusDeltaSolPro.TYPE;
  }
    
  /** The schema type for this BVBusPointDeviceExt. */
  public static final Type TYPE = Sys.loadType(BResolVBusDeltaSolProPointExt.class);
}
