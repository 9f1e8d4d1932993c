// Stand-in for the host framework's writable numeric point: the set action commands its fallback, which
// the proxy extension writes to the device; out follows the device's read value, or the fallback without a device.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

public class BNumericWritable extends BNumericPoint implements BIWritablePoint
{
  public static final Property fallback = newProperty(0, new BStatusNumeric(), null);
  public static final Action set = newAction(0, null, null);
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
  public Type getType() { return TYPE; }

  public BStatusNumeric getFallback() { return (BStatusNumeric)get(fallback); }
  public void setFallback(BStatusNumeric v) { set(fallback, v, null); }

  public void doSet(BValue v) { command(v); }

  public BStatusValue getCommandedValue() { return getFallback(); }

  /** Out follows a new fallback at once where no device's proxy extension reads the point. */
  public void changed(Property p, Context cx) { super.changed(p, cx); if (p == fallback) execute(); }
}
