// Stand-in for the host framework's history device extension: the device's histories, imported with
// descriptors of the driver's type.
package javax.baja.driver.history;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.*;

public abstract class BHistoryDeviceExt extends BDeviceExt
{
  public static final Type TYPE = Sys.loadType(BHistoryDeviceExt.class);
  public Type getType() { return TYPE; }

  /** The type of the import descriptors below this extension; null where the driver has none. */
  public abstract Type getImportDescriptorType();
}
