/*
 * Point device extension for KNX devices: points under it use KNX proxy extensions and KNX point
 * folders, and it accepts only a KNX device as parent.
 */
package com.tridium.knxnetIp.driver;

import com.tridium.knxnetIp.point.BKnxPointFolder;
import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 *
 * This class implements a PointDeviceExt for Knx devices.
 *
 */

public final class BKnxPointDeviceExt
  extends BPointDeviceExt
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
  public Type getType() { return TYPE; }
  /**
   * Loaded once at class initialization; getType returns this same instance for every extension
   * object.
   */
  public static final Type TYPE = Sys.loadType(BKnxPointDeviceExt.class);

  public Type getDeviceType() { return BKnxDevice.TYPE; }

  public Type getProxyExtType() { return BKnxProxyExt.TYPE; }
    
  public boolean isParentLegal( BComponent parent)
  {
    return parent instanceof BKnxDevice ;
  }
  
  public Type getPointFolderType() {
    return BKnxPointFolder.TYPE;
  }
}
