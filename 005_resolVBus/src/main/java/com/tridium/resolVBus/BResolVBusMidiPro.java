package com.tridium.resolVBus;

import com.tridium.resolVBus.enums.BResolVBusDeviceTypes;
import com.tridium.resolVBus.point.BResolVBusMidiProPointExt;

import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 ** The BResolVBusMidiPro class is a descendant of BResolVBusDevice
 ** class. This class contains a the individual point extensions for this
 ** device saved in the points properties of type
 ** BResolVBusMidiProPointExt.
 **
 */

public class BResolVBusMidiPro
   extends BResolVBusDevice
{
////////////////////////////////////////////////////////////////
//Property:
////////////////////////////////////////////////////////////////

  public static final Property points = newProperty( 1,
                                                     new BResolVBusMidiProPointExt(),
                                                     null
                                                   );

  /**
    Get the 'points' property.
   */
  public BResolVBusMidiProPointExt getPoints() { return (BResolVBusMidiProPointExt)get(points); }

  /**
   * Set the 'points' property.
   */
  public void setPoints(BResolVBusMidiProPointExt v) { set(points, v, null); }


////////////////////////////////////////////////////////////////
//Type
////////////////////////////////////////////////////////////////

//Creates the TYPE.
  @Override
  public Type getType() { return TYPE; }
  /**
   * TYPE is loaded once when the class is initialised and is the value getType returns for every
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BResolVBusMidiPro.class);

////////////////////////////////////////////////////////////////
//Component
////////////////////////////////////////////////////////////////

  @Override
  public void started()
    throws Exception
  {
    // The base class must finish its start-up before the device type is assigned.
    super.started();

    // The device type is set after the base class has started and is rewritten on every start,
    // replacing any stored value.
    setDeviceType(BResolVBusDeviceTypes.midiPro);
  }

  /**
   * This override only calls the base class, so stopping behaves the same as for any
   * BResolVBusDevice.
   */
  @Override
  public void stopped()
    throws Exception
  {
    super.stopped();
  }

  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);

    // Further handling here would run only while the component is running, so changes made during
    // loading are skipped.
    if(!isRunning()) return;
  }
}
