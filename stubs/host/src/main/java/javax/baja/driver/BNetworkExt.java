// Stand-in for the host framework's network extension: a child component of a device network.
package javax.baja.driver;

import javax.baja.sys.*;

public abstract class BNetworkExt extends BComponent
{
  public static final Type TYPE = Sys.loadType(BNetworkExt.class);
  public Type getType() { return TYPE; }

  public BDeviceNetwork getNetwork()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BDeviceNetwork) return (BDeviceNetwork)p;
    return null;
  }

  public boolean isParentLegal(BComponent parent) { return parent instanceof BDeviceNetwork; }
}
