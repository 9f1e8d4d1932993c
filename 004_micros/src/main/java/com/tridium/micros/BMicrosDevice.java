/*
 * Represents the single device under the network and carries a point extension as its points
 * property. A ping never talks to the remote end: postPing runs doPing on the calling thread, and
 * doPing only marks the device as ok.
 */
package com.tridium.micros;

import com.tridium.basicdriver.BBasicDevice;
import com.tridium.micros.point.BMicrosPointDeviceExt;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

public final class BMicrosDevice extends BBasicDevice
{
    //region generated code (do not modify)
    public static final Property points = newProperty(0, new BMicrosPointDeviceExt(), null);
    public static final Type TYPE = Sys.loadType(BMicrosDevice.class);

    public final BMicrosPointDeviceExt getPoints() { return (BMicrosPointDeviceExt)get(points); }
    public final void setPoints(BMicrosPointDeviceExt v) { set(points, v, null); }
    //endregion generated code

    public final Type getType() { return TYPE; }
    public final BMicrosNetwork getMicrosNetwork() { return (BMicrosNetwork) getNetwork(); }
    public final Type getNetworkType() { return BMicrosNetwork.TYPE; }

    //region overrides
    public final IFuture postPing()
    {
        doPing();
        // The ping has already finished on the caller's thread, so no future is returned.
        return null;
    }
    //endregion

    //region implementation
    public final void doPing()
    {
        pingOk();
    }
    //endregion
}
