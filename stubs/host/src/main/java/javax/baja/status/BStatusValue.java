// Stand-in for the host framework's value with a status.
package javax.baja.status;

import javax.baja.sys.*;

public abstract class BStatusValue extends BStruct implements BIStatus
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Type TYPE = Sys.loadType(BStatusValue.class);
  public Type getType() { return TYPE; }

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public abstract BValue getValueValue();
  public abstract void setValueValue(BValue v);

  public String valueToString(Context cx) { BValue v = getValueValue(); return v == null ? "-" : v.toString(cx); }
  public String toString(Context cx) { return valueToString(cx) + " " + getStatus(); }
}
