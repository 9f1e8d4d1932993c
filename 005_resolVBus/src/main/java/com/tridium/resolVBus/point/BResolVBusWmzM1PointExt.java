package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusWmzM1;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusWmzM1PointExt
 *
 */
public class BResolVBusWmzM1PointExt
extends BResolVBusPointDeviceExt
{                             

//BEGIN AUTO GENERATED CODE -- DO NOT EDIT INSIDE THIS BLOCK

////////////////////////////////////////////////////////////////
// Property "heatQuantityMWh"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code heatQuantityMWh} property.
   * @see #getHeatQuantityMWh
   * @see #setHeatQuantityMWh
   */
  public static final Property heatQuantityMWh = newProperty(1, new BNumericWritable(),null);
  
  /**
   * Get the {@code heatQuantityMWh} property.
   * @see #heatQuantityMWh
   */
  public BNumericWritable getHeatQuantityMWh() { return (BNumericWritable)get(heatQuantityMWh); }
  
  /**
   * Set the {@code heatQuantityMWh} property.
   * @see #heatQuantityMWh
   */
  public void setHeatQuantityMWh(BNumericWritable v) { set(heatQuantityMWh,v,null); }

////////////////////////////////////////////////////////////////
// Property "heatQuantityKWh"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code heatQuantityKWh} property.
   * @see #getHeatQuantityKWh
   * @see #setHeatQuantityKWh
   */
  public static final Property heatQuantityKWh = newProperty(1, new BNumericWritable(),null);
  
  /**
   * Get the {@code heatQuantityKWh} property.
   * @see #heatQuantityKWh
   */
  public BNumericWritable getHeatQuantityKWh() { return (BNumericWritable)get(heatQuantityKWh); }
  
  /**
   * Set the {@code heatQuantityKWh} property.
   * @see #heatQuantityKWh
   */
  public void setHeatQuantityKWh(BNumericWritable v) { set(heatQuantityKWh,v,null); }

////////////////////////////////////////////////////////////////
// Property "heatQuantityWh"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code heatQuantityWh} property.
   * @see #getHeatQuantityWh
   * @see #setHeatQuantityWh
   */
  public static final Property heatQuantityWh = newProperty(1, new BNumericWritable(),null);
  
  /**
   * Get the {@code heatQuantityWh} property.
   * @see #heatQuantityWh
   */
  public BNumericWritable getHeatQuantityWh() { return (BNumericWritable)get(heatQuantityWh); }
  
  /**
   * Set the {@code heatQuantityWh} property.
   * @see #heatQuantityWh
   */
  public void setHeatQuantityWh(BNumericWritable v) { set(heatQuantityWh,v,null); }

////////////////////////////////////////////////////////////////
// Property "volume"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code volume} property.
   * @see #getVolume
   * @see #setVolume
   */
  public static final Property volume = newProperty(1, new BNumericWritable(),null);
  
  /**
   * Get the {@code volume} property.
   * @see #volume
   */
  public BNumericWritable getVolume() { return (BNumericWritable)get(volume); }
  
  /**
   * Set the {@code volume} property.
   * @see #volume
   */
  public void setVolume(BNumericWritable v) { set(volume,v,null); }

////////////////////////////////////////////////////////////////
// Property "power"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code power} property.
   * @see #getPower
   * @see #setPower
   */
  public static final Property power = newProperty(1, new BNumericWritable(),null);
  
  /**
   * Get the {@code power} property.
   * @see #power
   */
  public BNumericWritable getPower() { return (BNumericWritable)get(power); }
  
  /**
   * Set the {@code power} property.
   * @see #power
   */
  public void setPower(BNumericWritable v) { set(power,v,null); }

////////////////////////////////////////////////////////////////
// Property "newKWhAcc"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code newKWhAcc} property.
   * @see #getNewKWhAcc
   * @see #setNewKWhAcc
   */
  public static final Property newKWhAcc = newProperty(1, new BBooleanWritable(),null);
  
  /**
   * Get the {@code newKWhAcc} property.
   * @see #newKWhAcc
   */
  public BBooleanWritable getNewKWhAcc() { return (BBooleanWritable)get(newKWhAcc); }
  
  /**
   * Set the {@code newKWhAcc} property.
   * @see #newKWhAcc
   */
  public void setNewKWhAcc(BBooleanWritable v) { set(newKWhAcc,v,null); }

////////////////////////////////////////////////////////////////
// Property "sensor1Error"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code sensor1Error} property.
   * @see #getSensor1Error
   * @see #setSensor1Error
   */
  public static final Property sensor1Error = newProperty(1, new BBooleanWritable(),null);
  
  /**
   * Get the {@code sensor1Error} property.
   * @see #sensor1Error
   */
  public BBooleanWritable getSensor1Error() { return (BBooleanWritable)get(sensor1Error); }
  
  /**
   * Set the {@code sensor1Error} property.
   * @see #sensor1Error
   */
  public void setSensor1Error(BBooleanWritable v) { set(sensor1Error,v,null); }

////////////////////////////////////////////////////////////////
// Property "sensor2Error"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code sensor2Error} property.
   * @see #getSensor2Error
   * @see #setSensor2Error
   */
  public static final Property sensor2Error = newProperty(1, new BBooleanWritable(),null);
  
  /**
   * Get the {@code sensor2Error} property.
   * @see #sensor2Error
   */
  public BBooleanWritable getSensor2Error() { return (BBooleanWritable)get(sensor2Error); }
  
  /**
   * Set the {@code sensor2Error} property.
   * @see #sensor2Error
   */
  public void setSensor2Error(BBooleanWritable v) { set(sensor2Error,v,null); }

////////////////////////////////////////////////////////////////
// Property "eepromError"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code eepromError} property.
   * @see #getEepromError
   * @see #setEepromError
   */
  public static final Property eepromError = newProperty(1, new BBooleanWritable(),null);
  
  /**
   * Get the {@code eepromError} property.
   * @see #eepromError
   */
  public BBooleanWritable getEepromError() { return (BBooleanWritable)get(eepromError); }
  
  /**
   * Set the {@code eepromError} property.
   * @see #eepromError
   */
  public void setEepromError(BBooleanWritable v) { set(eepromError,v,null); }

////////////////////////////////////////////////////////////////
// Property "impulsVolSensor"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code impulsVolSensor} property.
   * @see #getImpulsVolSensor
   * @see #setImpulsVolSensor
   */
  public static final Property impulsVolSensor = newProperty(1, new BBooleanWritable(),null);
  
  /**
   * Get the {@code impulsVolSensor} property.
   * @see #impulsVolSensor
   */
  public BBooleanWritable getImpulsVolSensor() { return (BBooleanWritable)get(impulsVolSensor); }
  
  /**
   * Set the {@code impulsVolSensor} property.
   * @see #impulsVolSensor
   */
  public void setImpulsVolSensor(BBooleanWritable v) { set(impulsVolSensor,v,null); }

////////////////////////////////////////////////////////////////
// Property "tempFlow"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code tempFlow} property.
   * @see #getTempFlow
   * @see #setTempFlow
   */
  public static final Property tempFlow = newProperty(1, new BNumericWritable(),null);
  
  /**
   * Get the {@code tempFlow} property.
   * @see #tempFlow
   */
  public BNumericWritable getTempFlow() { return (BNumericWritable)get(tempFlow); }
  
  /**
   * Set the {@code tempFlow} property.
   * @see #tempFlow
   */
  public void setTempFlow(BNumericWritable v) { set(tempFlow,v,null); }

////////////////////////////////////////////////////////////////
// Property "tempReturn"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code tempReturn} property.
   * @see #getTempReturn
   * @see #setTempReturn
   */
  public static final Property tempReturn = newProperty(1, new BNumericWritable(),null);
  
  /**
   * Get the {@code tempReturn} property.
   * @see #tempReturn
   */
  public BNumericWritable getTempReturn() { return (BNumericWritable)get(tempReturn); }
  
  /**
   * Set the {@code tempReturn} property.
   * @see #tempReturn
   */
  public void setTempReturn(BNumericWritable v) { set(tempReturn,v,null); }

////////////////////////////////////////////////////////////////
// Property "inhibitorType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code inhibitorType} property.
   * @see #getInhibitorType
   * @see #setInhibitorType
   */
  public static final Property inhibitorType = newProperty(1, new BEnumWritable(),null);
  
  /**
   * Get the {@code inhibitorType} property.
   * @see #inhibitorType
   */
  public BEnumWritable getInhibitorType() { return (BEnumWritable)get(inhibitorType); }
  
  /**
   * Set the {@code inhibitorType} property.
   * @see #inhibitorType
   */
  public void setInhibitorType(BEnumWritable v) { set(inhibitorType,v,null); }

//END AUTO GENERATED CODE
                     
                                   
////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////
           
  public Type getType() { return TYPE; }
  
  public Type getDeviceType() { return BResolVBusWmzM1.TYPE; }                          

//////////////////////////////////////////////////////////////////
// Fox
//////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BResolVBusWmzM1PointExt.class);
}
