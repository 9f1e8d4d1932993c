// Stand-in for the host framework's basic driver device.
package com.tridium.basicdriver;

import javax.baja.driver.BDevice;
import javax.baja.sys.*;

public abstract class BBasicDevice extends BDevice
{
  public static final Type TYPE = Sys.loadType(BBasicDevice.class);
  public Type getType() { return TYPE; }
}
