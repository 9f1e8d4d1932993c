// Stand-in for the host framework's device extensions column: the device extensions of a device type.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrColumn;

public class DeviceExtsColumn
  extends MgrColumn
{
  public DeviceExtsColumn(BDevice prototype) { this(prototype, 0); }
  public DeviceExtsColumn(BDevice prototype, int flags) { super("exts", flags); }

  public Object get(Object row)
  {
    if (!(row instanceof BComponent)) return null;
    StringBuilder sb = new StringBuilder();
    for (BDeviceExt e : ((BComponent)row).getChildren(BDeviceExt.class))
    {
      if (sb.length() > 0) sb.append(", ");
      sb.append(e.getDisplayName(null));
    }
    return sb.toString();
  }
}
