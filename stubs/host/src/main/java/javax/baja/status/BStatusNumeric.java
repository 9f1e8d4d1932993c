// Stand-in for the host framework's double value with a status.
package javax.baja.status;

import javax.baja.sys.*;

public class BStatusNumeric extends BStatusValue implements BINumeric
{
  public static final Property value = newProperty(0, BDouble.make(0.0), null);
  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);
  public Type getType() { return TYPE; }

  public BStatusNumeric() { }
  public BStatusNumeric(double v) { setValue(v); }
  public BStatusNumeric(double v, BStatus s) { setValue(v); setStatus(s); }

  public double getValue() { return ((BDouble)get(value)).getDouble(); }
  public double getNumeric() { return getValue(); }
  public void setValue(double v) { set(value, BDouble.make(v), null); }
  public BValue getValueValue() { return get(value); }
  public void setValueValue(BValue v) { set(value, v, null); }
}
