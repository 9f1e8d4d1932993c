// Stand-in for the host framework's device manager model: devices (and device folders) of the current folder.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.folder.FolderModel;

public class DeviceModel
  extends FolderModel
{
  public DeviceModel(BDeviceManager manager) { super(manager); }

  protected MgrColumn[] makeColumns()
  {
    return new MgrColumn[] {
      new MgrColumn.Name(),
      new MgrColumn.Type(),
      new MgrColumn.Prop(BDevice.status),
      new MgrColumn.Prop(BDevice.enabled, MgrColumn.EDITABLE | MgrColumn.UNSEEN),
      new MgrColumn.Prop(BDevice.health),
    };
  }

  public Type[] getIncludeTypes() { return new Type[] { BDevice.TYPE, BDeviceFolder.TYPE }; }
  public Type getFolderType() { return BDeviceFolder.TYPE; }
}
