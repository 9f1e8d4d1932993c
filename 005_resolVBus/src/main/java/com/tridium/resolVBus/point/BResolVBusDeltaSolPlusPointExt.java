package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusDeltaSolPlus;

import javax.baja.control.BNumericWritable;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusDeltaSolPlusPointExt defines points of a Resol Delta Sol Plus device
 *
 */
public class BResolVBusDeltaSolPlusPointExt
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
  // Property "temperatureSensor4"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor4} property.
   * @see #getTemperatureSensor4
   * @see #setTemperatureSensor4
   */
  public static final Property temperatureSensor4 = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor4} property.
   * @see #temperatureSensor4
   */
  public BNumericWritable getTemperatureSensor4() {return (BNumericWritable)get(temperatureSensor4);}
  
  /**
   * Set the {@code temperatureSensor4} property.
   * @see #temperatureSensor4
   */
  public void setTemperatureSensor4(BNumericWritable v) {set(temperatureSensor4, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "temperatureSensor5"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor5} property.
   * @see #getTemperatureSensor5
   * @see #setTemperatureSensor5
   */
  public static final Property temperatureSensor5 = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor5} property.
   * @see #temperatureSensor5
   */
  public BNumericWritable getTemperatureSensor5() {return (BNumericWritable)get(temperatureSensor5);}
  
  /**
   * Set the {@code temperatureSensor5} property.
   * @see #temperatureSensor5
   */
  public void setTemperatureSensor5(BNumericWritable v) {set(temperatureSensor5, v, null);}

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
  // Property "flowRate"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code flowRate} property.
   * @see #getFlowRate
   * @see #setFlowRate
   */
  public static final Property flowRate = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code flowRate} property.
   * @see #flowRate
   */
  public BNumericWritable getFlowRate() {return (BNumericWritable)get(flowRate);}
  
  /**
   * Set the {@code flowRate} property.
   * @see #flowRate
   */
  public void setFlowRate(BNumericWritable v) {set(flowRate, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "frostProtectionContents"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code frostProtectionContents} property.
   * @see #getFrostProtectionContents
   * @see #setFrostProtectionContents
   */
  public static final Property frostProtectionContents = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code frostProtectionContents} property.
   * @see #frostProtectionContents
   */
  public BNumericWritable getFrostProtectionContents() {return (BNumericWritable)get(frostProtectionContents);}
  
  /**
   * Set the {@code frostProtectionContents} property.
   * @see #frostProtectionContents
   */
  public void setFrostProtectionContents(BNumericWritable v) {set(frostProtectionContents, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "heatQuantityWh"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code heatQuantityWh} property.
   * @see #getHeatQuantityWh
   * @see #setHeatQuantityWh
   */
  public static final Property heatQuantityWh = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code heatQuantityWh} property.
   * @see #heatQuantityWh
   */
  public BNumericWritable getHeatQuantityWh() {return (BNumericWritable)get(heatQuantityWh);}
  
  /**
   * Set the {@code heatQuantityWh} property.
   * @see #heatQuantityWh
   */
  public void setHeatQuantityWh(BNumericWritable v) {set(heatQuantityWh, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "heatQuantityKWh"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code heatQuantityKWh} property.
   * @see #getHeatQuantityKWh
   * @see #setHeatQuantityKWh
   */
  public static final Property heatQuantityKWh = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code heatQuantityKWh} property.
   * @see #heatQuantityKWh
   */
  public BNumericWritable getHeatQuantityKWh() {return (BNumericWritable)get(heatQuantityKWh);}
  
  /**
   * Set the {@code heatQuantityKWh} property.
   * @see #heatQuantityKWh
   */
  public void setHeatQuantityKWh(BNumericWritable v) {set(heatQuantityKWh, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "heatQuantityMWh"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code heatQuantityMWh} property.
   * @see #getHeatQuantityMWh
   * @see #setHeatQuantityMWh
   */
  public static final Property heatQuantityMWh = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code heatQuantityMWh} property.
   * @see #heatQuantityMWh
   */
  public BNumericWritable getHeatQuantityMWh() {return (BNumericWritable)get(heatQuantityMWh);}
  
  /**
   * Set the {@code heatQuantityMWh} property.
   * @see #heatQuantityMWh
   */
  public void setHeatQuantityMWh(BNumericWritable v) {set(heatQuantityMWh, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "hardwareFlags"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code hardwareFlags} property.
   * @see #getHardwareFlags
   * @see #setHardwareFlags
   */
  public static final Property hardwareFlags = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code hardwareFlags} property.
   * @see #hardwareFlags
   */
  public BNumericWritable getHardwareFlags() {return (BNumericWritable)get(hardwareFlags);}
  
  /**
   * Set the {@code hardwareFlags} property.
   * @see #hardwareFlags
   */
  public void setHardwareFlags(BNumericWritable v) {set(hardwareFlags, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "softwareFlags"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code softwareFlags} property.
   * @see #getSoftwareFlags
   * @see #setSoftwareFlags
   */
  public static final Property softwareFlags = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code softwareFlags} property.
   * @see #softwareFlags
   */
  public BNumericWritable getSoftwareFlags() {return (BNumericWritable)get(softwareFlags);}
  
  /**
   * Set the {@code softwareFlags} property.
   * @see #softwareFlags
   */
  public void setSoftwareFlags(BNumericWritable v) {set(softwareFlags, v, null);}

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
  // Property "errorInfo1"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code errorInfo1} property.
   * @see #getErrorInfo1
   * @see #setErrorInfo1
   */
  public static final Property errorInfo1 = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code errorInfo1} property.
   * @see #errorInfo1
   */
  public BNumericWritable getErrorInfo1() {return (BNumericWritable)get(errorInfo1);}
  
  /**
   * Set the {@code errorInfo1} property.
   * @see #errorInfo1
   */
  public void setErrorInfo1(BNumericWritable v) {set(errorInfo1, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "errorInfo2"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code errorInfo2} property.
   * @see #getErrorInfo2
   * @see #setErrorInfo2
   */
  public static final Property errorInfo2 = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code errorInfo2} property.
   * @see #errorInfo2
   */
  public BNumericWritable getErrorInfo2() {return (BNumericWritable)get(errorInfo2);}
  
  /**
   * Set the {@code errorInfo2} property.
   * @see #errorInfo2
   */
  public void setErrorInfo2(BNumericWritable v) {set(errorInfo2, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "relayMask"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code relayMask} property.
   * @see #getRelayMask
   * @see #setRelayMask
   */
  public static final Property relayMask = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code relayMask} property.
   * @see #relayMask
   */
  public BNumericWritable getRelayMask() {return (BNumericWritable)get(relayMask);}
  
  /**
   * Set the {@code relayMask} property.
   * @see #relayMask
   */
  public void setRelayMask(BNumericWritable v) {set(relayMask, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "systemTimeMinutes"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code systemTimeMinutes} property.
   * @see #getSystemTimeMinutes
   * @see #setSystemTimeMinutes
   */
  public static final Property systemTimeMinutes = newProperty(Flags.READONLY, new BNumericWritable(), null);
  
  /**
   * Get the {@code systemTimeMinutes} property.
   * @see #systemTimeMinutes
   */
  public BNumericWritable getSystemTimeMinutes() {return (BNumericWritable)get(systemTimeMinutes);}
  
  /**
   * Set the {@code systemTimeMinutes} property.
   * @see #systemTimeMinutes
   */
  public void setSystemTimeMinutes(BNumericWritable v) {set(systemTimeMinutes, v, null);}

  ////////////////////////////////////////////////////////////////
  // Property "systemTime"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code systemTime} property.
   * @see #getSystemTime
   * @see #setSystemTime
   */
  public static final Property systemTime = newProperty(Flags.READONLY, "0:00", null);
  
  /**
   * Get the {@code systemTime} property.
   * @see #systemTime
   */
  public String getSystemTime() {return getString(systemTime);}
  
  /**
   * Set the {@code systemTime} property.
   * @see #systemTime
   */
  public void setSystemTime(String v) {setString(systemTime, v, null);}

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
    // Returns the type of the device this extension belongs to, not this extension's own type;
    // that is why it differs from getType. It needs no parent. Every slot here is READONLY, so these
    // points are filled by the driver rather than edited by users. The systemTime string starts at
    // "0:00" next to the numeric systemTimeMinutes, so code that updates one should keep the other
    // in step.
    return BResolVBusDeltaSolPlus.TYPE;
  }
    
  /** The schema type for this BVBusPointDeviceExt. */
  public static final Type TYPE = Sys.loadType(BResolVBusDeltaSolPlusPointExt.class);
}
