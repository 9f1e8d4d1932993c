// Stand-in for the host framework's ddf device manager view (compile-only: no workbench runs here).
package com.tridium.ddf.ui.device;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfDeviceManager extends BDeviceManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDeviceManager.class);
}
