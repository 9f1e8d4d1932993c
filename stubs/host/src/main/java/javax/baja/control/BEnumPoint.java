// Stand-in for the host framework's enum control point.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * Enum point: getEnum and getOrdinal both read from its read-only out.
 */
public class BEnumPoint extends BControlPoint implements BIEnum
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusEnum(), null);
  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
  public Type getType() { return TYPE; }

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public BEnum getEnum() { return getOut().getValue(); }
  public int getOrdinal() { return getEnum().getOrdinal(); }
  public Property getOutProperty() { return out; }
}
