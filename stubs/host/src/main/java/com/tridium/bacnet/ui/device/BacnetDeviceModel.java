// Stand-in for the host framework's BACnet device manager model.
package com.tridium.bacnet.ui.device;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BacnetDeviceModel
  extends DeviceModel
{
  public BacnetDeviceModel(BBacnetDeviceManager manager) { super(manager); }

  public MgrTypeInfo[] getNewTypes() { return MgrTypeInfo.makeArray(BBacnetDevice.TYPE); }
}
