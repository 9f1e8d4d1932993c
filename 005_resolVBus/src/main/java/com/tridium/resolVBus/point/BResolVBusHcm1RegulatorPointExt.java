package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusHcm1Regulator;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusHcm1RegulatorPointExt defines points of a Resol Regulator HCM1 device
 *
 */
public class BResolVBusHcm1RegulatorPointExt
  extends BResolVBusPointDeviceExt {

  ////////////////////////////////////////////////////////////////
  // Property "flowTemperature"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the property
   *
   * @see #getFlowTemperature
   * @see #setFlowTemperature
   */
  public static final Property flowTemperature = newProperty(0,
                                                             new BNumericWritable(),
                                                             null);

  /**
   * Get the {@code flowTemperature} property.
   *
   * @see #flowTemperature
   */
  public BNumericWritable getFlowTemperature() {
    // Unlike the other point extensions, this slot and the four slots after it use flags 0, not
    // READONLY, so users can edit or replace them. A replacement must still be a BNumericWritable,
    // or this cast throws ClassCastException.
    return (BNumericWritable) get(flowTemperature);
  }

  /**
   * Set the {@code flowTemperature} property.
   *
   * @see #flowTemperature
   */
  public void setFlowTemperature(BNumericWritable v) {
    set(flowTemperature, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "remoteControl"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the property
   *
   * @see #getRemoteControl
   * @see #setRemoteControl
   */
  public static final Property remoteControl = newProperty(0,
                                                           new BBooleanWritable(),
                                                           null);

  /**
   * Get the {@code remoteControl} property.
   *
   * @see #remoteControl
   */
  public BBooleanWritable getRemoteControl() {
    // This is the only boolean point on this device and it is editable (flags 0). Whatever sits in
    // the slot must be a BBooleanWritable for this cast to succeed.
    return (BBooleanWritable) get(remoteControl);
  }

  /**
   * Set the {@code remoteControl} property.
   *
   * @see #remoteControl
   */
  public void setRemoteControl(BBooleanWritable v) {
    set(remoteControl, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "outsideTemperature"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the property
   *
   * @see #getOutsideTemperature
   * @see #setOutsideTemperature
   */
  public static final Property outsideTemperature = newProperty(0,
                                                                new BNumericWritable(),
                                                                null);

  /**
   * Get the {@code outsideTemperature} property.
   *
   * @see #outsideTemperature
   */
  public BNumericWritable getOutsideTemperature() {
    // Editable slot (flags 0). The value read here must be a BNumericWritable, or the cast throws
    // ClassCastException.
    return (BNumericWritable) get(outsideTemperature);
  }

  /**
   * Set the {@code outsideTemperature} property.
   *
   * @see #outsideTemperature
   */
  public void setOutsideTemperature(BNumericWritable v) {
    set(outsideTemperature, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "storageTankTemperature"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the property
   *
   * @see #getStorageTankTemperature
   * @see #setStorageTankTemperature
   */
  public static final Property storageTankTemperature = newProperty(0,
                                                                     new BNumericWritable(), null);

  /**
   * Get the {@code storageTankTemperature} property.
   *
   * @see #storageTankTemperature
   */
  public BNumericWritable getStorageTankTemperature() {
    // Editable slot (flags 0). The same cast rule applies as for the other numeric points.
    return (BNumericWritable) get(storageTankTemperature);
  }

  /**
   * Set the {@code storageTankTemperature} property.
   *
   * @see #storageTankTemperature
   */
  public void setStorageTankTemperature(BNumericWritable v) {
    set(storageTankTemperature, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "targetFlowTemperature"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the property
   *
   * @see #getTargetFlowTemperature
   * @see #setTargetFlowTemperature
   */
  public static final Property targetFlowTemperature = newProperty(0,
                                                                   new BNumericWritable(), null);

  /**
   * Get the {@code targetFlowTemperature} property.
   *
   * @see #targetFlowTemperature
   */
  public BNumericWritable getTargetFlowTemperature() {
    // Editable slot (flags 0). It is read with the same BNumericWritable cast as the other
    // temperatures.
    return (BNumericWritable) get(targetFlowTemperature);
  }

  /**
   * Set the {@code targetFlowTemperature} property.
   *
   * @see #targetFlowTemperature
   */
  public void setTargetFlowTemperature(BNumericWritable v) {
    set(targetFlowTemperature, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "relayMask"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the property
   *
   * @see #getRelayMask
   * @see #setRelayMask
   */
  public static final Property relayMask = newProperty(Flags.READONLY,
                                                            0,
                                                            null);

  /**
   * Get the {@code relayMask} property.
   *
   * @see #relayMask
   */
  public int getRelayMask() {
    // A plain int slot that starts at 0, not a control point, so it has no status or priority. It
    // is READONLY to users, so only code calls the setter.
    return getInt(relayMask);
  }

  /**
   * Set the {@code relayMask} property.
   *
   * @see #relayMask
   */
  public void setRelayMask(int v) {
    // Stores the whole int as given, with no range or bit check. Passing null as the context makes
    // this a plain set.
    setInt(relayMask, v, null);
  }


  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  /**
   * Return the schema type.
   */
  public Type getType() {
    // Must return this class's own TYPE, which is loaded once when the class is initialised.
    return TYPE;
  }

  /**
   * Return the device type of this BVBusPointDeviceExt.
   */
  public Type getDeviceType() {
    // Gives the HCM1 regulator's type, not TYPE, whether or not the extension is parented.
    return BResolVBusHcm1Regulator.TYPE;
  }

  /**
   * The schema type for this BVBusPointDeviceExt.
   */
  public static final Type TYPE = Sys.loadType(BResolVBusHcm1RegulatorPointExt.class);
}
