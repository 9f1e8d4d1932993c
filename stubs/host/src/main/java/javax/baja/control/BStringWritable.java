// Stand-in for the host framework's writable string point: the set action commands its fallback, which
// the proxy extension writes to the device; out follows the device's read value, or the fallback without a device.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

public class BStringWritable extends BStringPoint implements BIWritablePoint
{
  public static final Property fallback = newProperty(0, new BStatusString(), null);
  public static final Action set = newAction(0, null, null);
  public static final Type TYPE = Sys.loadType(BStringWritable.class);
  public Type getType() { return TYPE; }

  public BStatusString getFallback() { return (BStatusString)get(fallback); }

  public void doSet(BValue v) { command(v); }

  public BStatusValue getCommandedValue() { return getFallback(); }
}
