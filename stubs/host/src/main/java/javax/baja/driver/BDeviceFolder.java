// Stand-in for the host framework's folder of devices within a network.
package javax.baja.driver;

import javax.baja.sys.*;

public class BDeviceFolder extends BComponent implements BIDeviceFolder
{
  public static final Type TYPE = Sys.loadType(BDeviceFolder.class);
  public Type getType() { return TYPE; }

  public BDeviceNetwork getNetwork()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BDeviceNetwork) return (BDeviceNetwork)p;
    return null;
  }
}
