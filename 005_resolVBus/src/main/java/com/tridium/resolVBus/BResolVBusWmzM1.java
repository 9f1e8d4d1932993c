package com.tridium.resolVBus;

import com.tridium.resolVBus.enums.BResolVBusDeviceTypes;
import com.tridium.resolVBus.point.BResolVBusWmzM1PointExt;

import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 ** The BResolVBusWmzM1 class is a descendant of BResolVBusDevice
 ** class. This class contains a the individual point extensions for this
 ** device saved in the points properties of type
 ** BResolVBusWmzM1PointExt.
 **
 */

public class BResolVBusWmzM1
   extends BResolVBusDevice
{
////////////////////////////////////////////////////////////////
//Property:
////////////////////////////////////////////////////////////////

  public static final Property points = newProperty( 1,
                                                     new BResolVBusWmzM1PointExt(),
                                                     null
                                                   );

  /**
    Get the 'points' property.
   */
  public BResolVBusWmzM1PointExt getPoints() { return (BResolVBusWmzM1PointExt)get(points); }

  /**
   * Set the 'points' property.
   */
  public void setPoints(BResolVBusWmzM1PointExt v) { set(points, v, null); }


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
  public static final Type TYPE = Sys.loadType(BResolVBusWmzM1.class);

////////////////////////////////////////////////////////////////
//Component
////////////////////////////////////////////////////////////////

  @Override
  public void started()
    throws Exception
  {
    // The base class starts first, so the device type is only set once the inherited start-up has
    // run.
    super.started();

    // The device type is set again on every start, so any value stored in the property is replaced
    // each time the component starts.
    setDeviceType(BResolVBusDeviceTypes.wmzM1);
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
