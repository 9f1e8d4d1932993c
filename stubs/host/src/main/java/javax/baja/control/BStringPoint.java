// Stand-in for the host framework's string control point.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * String point whose out holds a status string.
 */
public class BStringPoint extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusString(), null);
  public static final Type TYPE = Sys.loadType(BStringPoint.class);
  public Type getType() { return TYPE; }

  public Property getOutProperty() { return out; }
}
