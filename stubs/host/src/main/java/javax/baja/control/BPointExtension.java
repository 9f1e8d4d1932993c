// Stand-in for the host framework's point extension: a child of a control point.
package javax.baja.control;

import javax.baja.sys.*;

public abstract class BPointExtension extends BComponent
{
  public static final Type TYPE = Sys.loadType(BPointExtension.class);
  public Type getType() { return TYPE; }

  public BControlPoint getParentPoint() { BComplex p = getParent(); return p instanceof BControlPoint ? (BControlPoint)p : null; }
  public boolean isParentLegal(BComponent parent) { return parent instanceof BControlPoint; }
}
