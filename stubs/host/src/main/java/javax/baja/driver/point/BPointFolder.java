// Stand-in for the host framework's folder of proxy points within a device's points extension.
package javax.baja.driver.point;

import javax.baja.sys.*;

/**
 * Point folder that finds its points extension by walking up its parents, giving null if there is
 * none.
 */
public class BPointFolder extends javax.baja.util.BFolder implements BIPointFolder
{
  public static final Type TYPE = Sys.loadType(BPointFolder.class);
  public Type getType() { return TYPE; }

  public javax.baja.driver.BDevice getDevice() { BPointDeviceExt e = getDeviceExt(); return e == null ? null : e.getDevice(); }
  public javax.baja.driver.BDeviceNetwork getNetwork() { BPointDeviceExt e = getDeviceExt(); return e == null ? null : e.getNetwork(); }

  public BPointDeviceExt getDeviceExt()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BPointDeviceExt) return (BPointDeviceExt)p;
    return null;
  }
}
