// Stand-in for the host framework's BACnet device manager: the device manager view of a BACnet network,
// whose discovery offers BDiscoveryDevice rows.
package com.tridium.bacnet.ui.device;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.job.BJobBar;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;

public class BBacnetDeviceManager
  extends BDeviceManager
{
  protected MgrModel makeModel() { return new BacnetDeviceModel(this); }
  protected MgrController makeController() { return new BacnetDeviceController(this); }
  protected MgrLearn makeLearn() { return new BacnetDeviceLearn(this); }

  /** The network the viewed folder is in. */
  public BBacnetNetwork getNetwork()
  {
    BObject v = getCurrentValue();
    for (BComplex c = v instanceof BComplex ? (BComplex)v : null; c != null; c = c.getParent())
      if (c instanceof BBacnetNetwork) return (BBacnetNetwork)c;
    return null;
  }

  public BJobBar getJobBar() { return jobBar; }
  protected BacnetDeviceLearn bacLearn() { return (BacnetDeviceLearn)getLearn(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetDeviceManager.class);

  private final BJobBar jobBar = new BJobBar();
}
