// Stand-in for the host framework's writable enum point: the set action commands its fallback, which
// the proxy extension writes to the device; out follows the device's read value, or the fallback without a device.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

public class BEnumWritable extends BEnumPoint implements BIWritablePoint
{
  public static final Property fallback = newProperty(0, new BStatusEnum(), null);
  public static final Action set = newAction(0, null, null);
  public static final Type TYPE = Sys.loadType(BEnumWritable.class);
  public Type getType() { return TYPE; }

  public BStatusEnum getFallback() { return (BStatusEnum)get(fallback); }
  public void setFallback(BStatusEnum v) { set(fallback, v, null); }

  public void doSet(BValue v) { command(v); }

  public BStatusValue getCommandedValue() { return getFallback(); }

  /** Out follows a new fallback at once where no device's proxy extension reads the point. */
  public void changed(Property p, Context cx) { super.changed(p, cx); if (p == fallback) execute(); }
}
