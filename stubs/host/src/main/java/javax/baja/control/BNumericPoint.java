// Stand-in for the host framework's numeric control point.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * Numeric point: getNumeric returns the value held in its read-only out.
 */
public class BNumericPoint extends BControlPoint implements BINumeric
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusNumeric(), null);
  public static final Type TYPE = Sys.loadType(BNumericPoint.class);
  public Type getType() { return TYPE; }

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public double getNumeric() { return getOut().getValue(); }
  public Property getOutProperty() { return out; }
}
