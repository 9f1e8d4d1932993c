package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusDeltaSolB;

import javax.baja.control.BNumericWritable;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusDeltaSolBPointExt holds the read-only points of a DeltaSol B device.
 */
public class BResolVBusDeltaSolBPointExt
  extends BResolVBusPointDeviceExt
{

  //region Property "temperatureSensor1"

  /**
   * Slot for the temperatureSensor1 property.
   */
  public static final Property temperatureSensor1 = newProperty(1, new BNumericWritable(), null);
  /**
   * Cast is safe only while the slot holds a BNumericWritable, which the default guarantees.
   */
  public BNumericWritable getTemperatureSensor1() { return (BNumericWritable)get(temperatureSensor1); }
  public void setTemperatureSensor1(BNumericWritable v) { set(temperatureSensor1, v, null); }

  //endregion Property "temperatureSensor1"

  //region Property "temperatureSensor2"

  /**
   * Slot for the temperatureSensor2 property.
   */
  public static final Property temperatureSensor2 = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getTemperatureSensor2() { return (BNumericWritable)get(temperatureSensor2); }
  public void setTemperatureSensor2(BNumericWritable v) { set(temperatureSensor2, v, null); }

  //endregion Property "temperatureSensor2"

  //region Property "temperatureSensor3"

  /**
   * Slot for the temperatureSensor3 property.
   */
  public static final Property temperatureSensor3 = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getTemperatureSensor3() { return (BNumericWritable)get(temperatureSensor3); }
  public void setTemperatureSensor3(BNumericWritable v) { set(temperatureSensor3, v, null); }

  //endregion Property "temperatureSensor3"

  //region Property "pumpSpeed"

  /**
   * Slot for the pumpSpeed property.
   */
  public static final Property pumpSpeed = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getPumpSpeed() { return (BNumericWritable)get(pumpSpeed); }
  public void setPumpSpeed(BNumericWritable v) { set(pumpSpeed, v, null); }

  //endregion Property "pumpSpeed"

  //region Property "errorMask"

  /**
   * Slot for the errorMask property.
   */
  public static final Property errorMask = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getErrorMask() { return (BNumericWritable)get(errorMask); }
  public void setErrorMask(BNumericWritable v) { set(errorMask, v, null); }

  //endregion Property "errorMask"

  //region Property "pumpRunTime"

  /**
   * Slot for the pumpRunTime property.
   */
  public static final Property pumpRunTime = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getPumpRunTime() { return (BNumericWritable)get(pumpRunTime); }
  public void setPumpRunTime(BNumericWritable v) { set(pumpRunTime, v, null); }

  //endregion Property "pumpRunTime"

  //region Property "loadStatus"

  /**
   * Slot for the loadStatus property.
   */
  public static final Property loadStatus = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getLoadStatus() { return (BNumericWritable)get(loadStatus); }
  public void setLoadStatus(BNumericWritable v) { set(loadStatus, v, null); }

  //endregion Property "loadStatus"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * Registers this class with the Niagara type system; the getType override must return this same
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BResolVBusDeltaSolBPointExt.class);

  //endregion Type

  @Override
  public Type getDeviceType()
  {
    // The DeltaSol B device that holds this extension, whether or not it is parented yet.
    return BResolVBusDeltaSolB.TYPE;
  }
}
