// Stand-in for the host framework's device extension: a child of a device.
package javax.baja.driver;

import javax.baja.sys.*;

public abstract class BDeviceExt extends BComponent
{
  public static final Type TYPE = Sys.loadType(BDeviceExt.class);
  public Type getType() { return TYPE; }

  public BDevice getDevice()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BDevice) return (BDevice)p;
    return null;
  }
  public BDeviceNetwork getNetwork() { BDevice d = getDevice(); return d == null ? null : d.getNetwork(); }
  public Type getDeviceType() { return BDevice.TYPE; }
  /** The device's status changed. */
  public void updateStatus() { }
}
