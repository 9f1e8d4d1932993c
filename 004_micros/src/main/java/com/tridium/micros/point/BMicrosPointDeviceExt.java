package com.tridium.micros.point;

import com.tridium.micros.BMicrosDevice;
import com.tridium.micros.BMicrosNetwork;

import javax.baja.control.BBooleanPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMicrosPointDeviceExt is the point deviceExt for the micros driver. It
 * represents the Micros driver component in the Niagara component tree.
 */
public final class BMicrosPointDeviceExt
  extends BPointDeviceExt
{
  /**
   * Builds a boolean point wired to a Micros proxy extension, so its value arrives through the
   * proxy and the set action it adds when started.
   */
  private static BBooleanPoint createOccupiedPoint()
  {
    BBooleanPoint point = new BBooleanPoint();
    BMicrosProxyExt pExt = new BMicrosProxyExt();
    point.setProxyExt( pExt );
    return point;
  }

//////////////////////////////////////////////////////////////////
// Accessor Methods
//////////////////////////////////////////////////////////////////

  public final BMicrosNetwork getMicrosNetwork() { return (BMicrosNetwork)getNetwork(); }
  /**
   * The casts in these accessors hold only while this extension sits under a Micros device on a
   * Micros network.
   */
  public final BMicrosDevice getMicrosDevice() { return (BMicrosDevice)getDevice(); }
  /**
   * These types limit what the framework lets be placed under this extension.
   */
  public final Type getDeviceType() { return BMicrosDevice.TYPE; }
  public final Type getPointFolderType() { return BMicrosPointFolder.TYPE; }
  public final Type getProxyExtType() { return BMicrosProxyExt.TYPE; }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * The type for this class
   */
  public static final Type TYPE = Sys.loadType(BMicrosPointDeviceExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
