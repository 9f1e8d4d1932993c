// Stand-in for the host framework's boolean control point.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * Boolean point: getBoolean returns the value held in its read-only out.
 */
public class BBooleanPoint extends BControlPoint implements BIBoolean
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusBoolean(), null);
  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);
  public Type getType() { return TYPE; }

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public boolean getBoolean() { return getOut().getValue(); }
  public Property getOutProperty() { return out; }
}
