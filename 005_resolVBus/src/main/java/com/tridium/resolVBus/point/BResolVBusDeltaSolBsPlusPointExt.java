package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusDeltaSolBsPlus;

import javax.baja.control.BNumericWritable;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusDeltaSolBsPlusPointExt holds the read-only points of a DeltaSol BS Plus device.
 */
public class BResolVBusDeltaSolBsPlusPointExt
  extends BResolVBusPointDeviceExt
{

  //region Property "temperatureSensor1"

  /**
   * Slot for the temperatureSensor1 property.
   */
  public static final Property temperatureSensor1 = newProperty(1, new BNumericWritable(), null);
  /**
   * Each slot's default is a fresh BNumericWritable, so every numeric slot is a writable point
   * component.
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

  //region Property "temperatureSensor4"

  /**
   * Slot for the temperatureSensor4 property.
   */
  public static final Property temperatureSensor4 = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getTemperatureSensor4() { return (BNumericWritable)get(temperatureSensor4); }
  public void setTemperatureSensor4(BNumericWritable v) { set(temperatureSensor4, v, null); }

  //endregion Property "temperatureSensor4"

  //region Property "pump1Speed"

  /**
   * Slot for the pump1Speed property.
   */
  public static final Property pump1Speed = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getPump1Speed() { return (BNumericWritable)get(pump1Speed); }
  public void setPump1Speed(BNumericWritable v) { set(pump1Speed, v, null); }

  //endregion Property "pump1Speed"

  //region Property "pump2Speed"

  /**
   * Slot for the pump2Speed property.
   */
  public static final Property pump2Speed = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getPump2Speed() { return (BNumericWritable)get(pump2Speed); }
  public void setPump2Speed(BNumericWritable v) { set(pump2Speed, v, null); }

  //endregion Property "pump2Speed"

  //region Property "relayMask"

  /**
   * Slot for the relayMask property.
   */
  public static final Property relayMask = newProperty(1, new BNumericWritable(), null);
  /**
   * The mask is kept as a number; individual bits are not split into separate slots.
   */
  public BNumericWritable getRelayMask() { return (BNumericWritable)get(relayMask); }
  public void setRelayMask(BNumericWritable v) { set(relayMask, v, null); }

  //endregion Property "relayMask"

  //region Property "errorMask"

  /**
   * Slot for the errorMask property.
   */
  public static final Property errorMask = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getErrorMask() { return (BNumericWritable)get(errorMask); }
  public void setErrorMask(BNumericWritable v) { set(errorMask, v, null); }

  //endregion Property "errorMask"

  //region Property "systemTimeMinutes"

  /**
   * Slot for the systemTimeMinutes property.
   */
  public static final Property systemTimeMinutes = newProperty(1, new BNumericWritable(), null);
  /**
   * Numeric minutes value, kept next to the text form in systemTime.
   */
  public BNumericWritable getSystemTimeMinutes() { return (BNumericWritable)get(systemTimeMinutes); }
  public void setSystemTimeMinutes(BNumericWritable v) { set(systemTimeMinutes, v, null); }

  //endregion Property "systemTimeMinutes"

  //region Property "systemTime"

  /**
   * Slot for the systemTime property.
   */
  public static final Property systemTime = newProperty(1, "0:00", null);
  /**
   * Unlike the other slots this one is a plain string, defaulting to "0:00".
   */
  public String getSystemTime() { return getString(systemTime); }
  public void setSystemTime(String v) { setString(systemTime, v, null); }

  //endregion Property "systemTime"

  //region Property "scheme"

  /**
   * Slot for the scheme property.
   */
  public static final Property scheme = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getScheme() { return (BNumericWritable)get(scheme); }
  public void setScheme(BNumericWritable v) { set(scheme, v, null); }

  //endregion Property "scheme"

  //region Property "optionsMask"

  /**
   * Slot for the optionsMask property.
   */
  public static final Property optionsMask = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getOptionsMask() { return (BNumericWritable)get(optionsMask); }
  public void setOptionsMask(BNumericWritable v) { set(optionsMask, v, null); }

  //endregion Property "optionsMask"

  //region Property "relay1OperatingHours"

  /**
   * Slot for the relay1OperatingHours property.
   */
  public static final Property relay1OperatingHours = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getRelay1OperatingHours() { return (BNumericWritable)get(relay1OperatingHours); }
  public void setRelay1OperatingHours(BNumericWritable v) { set(relay1OperatingHours, v, null); }

  //endregion Property "relay1OperatingHours"

  //region Property "relay2OperatingHours"

  /**
   * Slot for the relay2OperatingHours property.
   */
  public static final Property relay2OperatingHours = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getRelay2OperatingHours() { return (BNumericWritable)get(relay2OperatingHours); }
  public void setRelay2OperatingHours(BNumericWritable v) { set(relay2OperatingHours, v, null); }

  //endregion Property "relay2OperatingHours"

  //region Property "heatQuantityWh"

  /**
   * Slot for the heatQuantityWh property.
   */
  public static final Property heatQuantityWh = newProperty(1, new BNumericWritable(), null);
  /**
   * Heat quantity is spread over three slots in Wh, kWh and MWh; the total is their sum in a
   * common unit.
   */
  public BNumericWritable getHeatQuantityWh() { return (BNumericWritable)get(heatQuantityWh); }
  public void setHeatQuantityWh(BNumericWritable v) { set(heatQuantityWh, v, null); }

  //endregion Property "heatQuantityWh"

  //region Property "heatQuantityKWh"

  /**
   * Slot for the heatQuantityKWh property.
   */
  public static final Property heatQuantityKWh = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getHeatQuantityKWh() { return (BNumericWritable)get(heatQuantityKWh); }
  public void setHeatQuantityKWh(BNumericWritable v) { set(heatQuantityKWh, v, null); }

  //endregion Property "heatQuantityKWh"

  //region Property "heatQuantityMWh"

  /**
   * Slot for the heatQuantityMWh property.
   */
  public static final Property heatQuantityMWh = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getHeatQuantityMWh() { return (BNumericWritable)get(heatQuantityMWh); }
  public void setHeatQuantityMWh(BNumericWritable v) { set(heatQuantityMWh, v, null); }

  //endregion Property "heatQuantityMWh"

  //region Property "version"

  /**
   * Slot for the version property.
   */
  public static final Property version = newProperty(1, new BNumericWritable(), null);
  public BNumericWritable getVersion() { return (BNumericWritable)get(version); }
  public void setVersion(BNumericWritable v) { set(version, v, null); }

  //endregion Property "version"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * Registers this class with the Niagara type system; the getType override must return this same
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BResolVBusDeltaSolBsPlusPointExt.class);

  //endregion Type

  @Override
  public Type getDeviceType()
  {
    // The DeltaSol BS Plus device that holds this extension, whether or not it is parented yet.
    return BResolVBusDeltaSolBsPlus.TYPE;
  }
}
