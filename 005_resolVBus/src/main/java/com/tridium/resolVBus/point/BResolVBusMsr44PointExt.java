package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusMsr44;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BResolVBusMsr44PointExt
  extends BResolVBusPointDeviceExt
{
  /*+ ------------------------------------------------------------
      BEGIN BAJA AUTO GENERATED CODE
      DO NOT EDIT THE TEXT OF THIS CODE SECTION OR ITS SUBSECTIONS
      ------------------------------------------------------------ */

////////////////////////////////////////////////////////////////
// Property "relayStatus"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code relayStatus} property.
   * @see #getRelayStatus
   * @see #setRelayStatus
   */
  public static final Property relayStatus = newProperty(Flags.READONLY,
    new BBooleanWritable(),
    null);
  
  /**
   * Get the {@code relayStatus} property.
   * @see #relayStatus
   */
  public BBooleanWritable getRelayStatus() { return (BBooleanWritable)get(relayStatus); }
  
  /**
   * Set the {@code relayStatus} property.
   * @see #relayStatus
   */
  public void setRelayStatus(BBooleanWritable v) { set(relayStatus, v, null); }

////////////////////////////////////////////////////////////////
// Property "switchPosition"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code switchPosition} property.
   * @see #getSwitchPosition
   * @see #setSwitchPosition
   */
  public static final Property switchPosition = newProperty(Flags.READONLY,
    new BBooleanWritable(),
    null);
  
  /**
   * Get the {@code switchPosition} property.
   * @see #switchPosition
   */
  public BBooleanWritable getSwitchPosition() { return (BBooleanWritable)get(switchPosition); }
  
  /**
   * Set the {@code switchPosition} property.
   * @see #switchPosition
   */
  public void setSwitchPosition(BBooleanWritable v) { set(switchPosition, v, null); }

////////////////////////////////////////////////////////////////
// Property "currentSensorStatus"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code currentSensorStatus} property.
   * @see #getCurrentSensorStatus
   * @see #setCurrentSensorStatus
   */
  public static final Property currentSensorStatus = newProperty(Flags.READONLY,
    new BBooleanWritable(),
    null);
  
  /**
   * Get the {@code currentSensorStatus} property.
   * @see #currentSensorStatus
   */
  public BBooleanWritable getCurrentSensorStatus() { return (BBooleanWritable)get(currentSensorStatus); }
  
  /**
   * Set the {@code currentSensorStatus} property.
   * @see #currentSensorStatus
   */
  public void setCurrentSensorStatus(BBooleanWritable v) { set(currentSensorStatus, v, null); }

////////////////////////////////////////////////////////////////
// Property "temperatureSensor1"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor1} property.
   * @see #getTemperatureSensor1
   * @see #setTemperatureSensor1
   */
  public static final Property temperatureSensor1 = newProperty(Flags.READONLY,
    new BNumericWritable(),
    null);
  
  /**
   * Get the {@code temperatureSensor1} property.
   * @see #temperatureSensor1
   */
  public BNumericWritable getTemperatureSensor1() { return (BNumericWritable)get(temperatureSensor1); }
  
  /**
   * Set the {@code temperatureSensor1} property.
   * @see #temperatureSensor1
   */
  public void setTemperatureSensor1(BNumericWritable v) { set(temperatureSensor1, v, null); }

////////////////////////////////////////////////////////////////
// Property "temperatureSensor2"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor2} property.
   * @see #getTemperatureSensor2
   * @see #setTemperatureSensor2
   */
  public static final Property temperatureSensor2 = newProperty(Flags.READONLY,
    new BNumericWritable(),
    null);
  
  /**
   * Get the {@code temperatureSensor2} property.
   * @see #temperatureSensor2
   */
  public BNumericWritable getTemperatureSensor2() { return (BNumericWritable)get(temperatureSensor2); }
  
  /**
   * Set the {@code temperatureSensor2} property.
   * @see #temperatureSensor2
   */
  public void setTemperatureSensor2(BNumericWritable v) { set(temperatureSensor2, v, null); }

////////////////////////////////////////////////////////////////
// Property "temperatureSensor3"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor3} property.
   * @see #getTemperatureSensor3
   * @see #setTemperatureSensor3
   */
  public static final Property temperatureSensor3 = newProperty(Flags.READONLY,
    new BNumericWritable(),
    null);
  
  /**
   * Get the {@code temperatureSensor3} property.
   * @see #temperatureSensor3
   */
  public BNumericWritable getTemperatureSensor3() { return (BNumericWritable)get(temperatureSensor3); }
  
  /**
   * Set the {@code temperatureSensor3} property.
   * @see #temperatureSensor3
   */
  public void setTemperatureSensor3(BNumericWritable v) { set(temperatureSensor3, v, null); }

////////////////////////////////////////////////////////////////
// Property "temperatureSensor4"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor4} property.
   * @see #getTemperatureSensor4
   * @see #setTemperatureSensor4
   */
  public static final Property temperatureSensor4 = newProperty(Flags.READONLY,
    new BNumericWritable(),
    null);
  
  /**
   * Get the {@code temperatureSensor4} property.
   * @see #temperatureSensor4
   */
  public BNumericWritable getTemperatureSensor4() { return (BNumericWritable)get(temperatureSensor4); }
  
  /**
   * Set the {@code temperatureSensor4} property.
   * @see #temperatureSensor4
   */
  public void setTemperatureSensor4(BNumericWritable v) { set(temperatureSensor4, v, null); }

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BResolVBusMsr44PointExt.class);

  @Override
  public Type getDeviceType() { return BResolVBusMsr44.TYPE; }
  /*+ ------------------------------------------------------------
      END BAJA AUTO GENERATED CODE
      ------------------------------------------------------------ */
}
