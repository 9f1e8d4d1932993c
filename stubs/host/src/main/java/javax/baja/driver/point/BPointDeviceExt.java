// Stand-in for the host framework's points extension of a device: holds its proxy points.
package javax.baja.driver.point;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.*;

public abstract class BPointDeviceExt extends BDeviceExt implements BIPointFolder
{
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);
  public Type getType() { return TYPE; }

  public Type getPointFolderType() { return BPointFolder.TYPE; }
  public abstract Type getProxyExtType();
  public BPointDeviceExt getDeviceExt() { return this; }

  /** The control points in this extension and its folders. */
  public BControlPoint[] getPoints()
  {
    List<BControlPoint> r = new ArrayList<BControlPoint>();
    collect(this, r);
    return r.toArray(new BControlPoint[r.size()]);
  }
  private static void collect(BComponent c, List<BControlPoint> r)
  {
    for (BComponent k : c.getChildComponents())
      if (k instanceof BControlPoint) r.add((BControlPoint)k);
      else if (k instanceof BPointFolder) collect(k, r);
  }
}
