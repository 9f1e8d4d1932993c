package com.tridium.resolVBus;

import com.tridium.resolVBus.enums.BResolVBusDeviceTypes;
import com.tridium.resolVBus.point.BResolVBusHqm1RegulatorPointExt;

import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 ** The BResolVBusHqm1Regulator class is a descendant of BResolVBusDevice
 ** class. This class contains a the individual point extensions for this
 ** device saved in the points properties of type
 ** BResolVBusHqm1RegulatorPointExt.
 **
 */

public class BResolVBusHqm1Regulator
   extends BResolVBusDevice
{
////////////////////////////////////////////////////////////////
//Property:
////////////////////////////////////////////////////////////////

  public static final Property points = newProperty( 1,
                                                     new BResolVBusHqm1RegulatorPointExt(),
                                                     null
                                                   );

  /**
    Get the 'points' property.
   */
  public BResolVBusHqm1RegulatorPointExt getPoints() { return (BResolVBusHqm1RegulatorPointExt)get(points); }

  /**
   * Set the 'points' property.
   */
  public void setPoints(BResolVBusHqm1RegulatorPointExt v) { set(points, v, null); }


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
  public static final Type TYPE = Sys.loadType(BResolVBusHqm1Regulator.class);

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
    setDeviceType(BResolVBusDeviceTypes.hqm1Regulator);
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
