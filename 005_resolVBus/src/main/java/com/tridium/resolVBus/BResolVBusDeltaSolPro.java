/*
 * ResolVBus device that adds a read-only points property holding a BResolVBusDeltaSolProPointExt.
 * On every start it sets deviceType to deltaSolPro, after the base start has normalised the
 * address and added the device to the network's current-device map. stopped() and changed() add
 * nothing to the base behaviour.
 */
package com.tridium.resolVBus;

import com.tridium.resolVBus.enums.BResolVBusDeviceTypes;
import com.tridium.resolVBus.point.BResolVBusDeltaSolProPointExt;

import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BResolVBusDeltaSolPro
    extends BResolVBusDevice
{
    public BResolVBusDeltaSolProPointExt getPoints() { return (BResolVBusDeltaSolProPointExt)get(points); }
    public void setPoints(BResolVBusDeltaSolProPointExt v) { set(points, v, null); }

    /**
     * The default is a fresh BResolVBusDeltaSolProPointExt, and getPoints casts the slot value
     * back to that type.
     */
    public static final Property points = newProperty(Flags.READONLY, new BResolVBusDeltaSolProPointExt(), null);

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BResolVBusDeltaSolPro.class);

    /**
     * @see com.tridium.resolVBus.BResolVBusDevice#started
     */
    public void started() throws Exception
    {
        super.started();

        // Written on every start, replacing the base default of unknown. Because it runs after
        // super.started(), the device is already keyed by its address.
        setDeviceType(BResolVBusDeviceTypes.deltaSolPro);

    }

    /**
     * @see com.tridium.resolVBus.BResolVBusDevice#stopped
     */
    public void stopped() throws Exception
    {

        super.stopped();
    }

    /**
     * @see com.tridium.resolVBus.BResolVBusDevice#changed()
     */
    public void changed(Property property, Context context)
    {
        super.changed(property, context);
        if (!isRunning()) return;  // Avoid changes before device is running

    }

}
