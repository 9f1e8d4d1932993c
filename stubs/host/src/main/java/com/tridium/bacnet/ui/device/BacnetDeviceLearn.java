// Stand-in for the host framework's BACnet device learn: the discovered devices (BDiscoveryDevice) of a
// device discovery job, each added as a BBacnetDevice.
package com.tridium.bacnet.ui.device;

import com.tridium.bacnet.job.BDiscoveryDevice;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.job.BJob;
import javax.baja.naming.SlotPath;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BacnetDeviceLearn
  extends MgrLearn
{
  public BacnetDeviceLearn(BBacnetDeviceManager manager) { super(manager); }

  /** Whether the last discovery job is complete. */
  protected boolean jobComplete;

  protected MgrColumn[] makeColumns()
  {
    return new MgrColumn[] {
      new MgrColumn.Prop(BDiscoveryDevice.deviceName),
      new MgrColumn.Prop(BDiscoveryDevice.objectId),
      new MgrColumn.Prop(BDiscoveryDevice.vendorName),
      new MgrColumn.Prop(BDiscoveryDevice.modelName),
    };
  }

  public MgrTypeInfo[] toTypes(Object discovery) { return MgrTypeInfo.makeArray(BBacnetDevice.TYPE); }

  public void toRow(Object discovery, MgrEditRow row)
  {
    BDiscoveryDevice d = (BDiscoveryDevice)discovery;
    row.setName(SlotPath.escape(d.getDeviceName()));
    ((BBacnetDevice)row.getTarget()).getConfig().getDeviceObject().setObjectId(d.getObjectId());
  }

  public void jobComplete(BJob job)
  {
    updateRoots(job.getChildren(BDiscoveryDevice.class));
  }
}
