// Stand-in for the host framework's boolean value with a status.
package javax.baja.status;

import javax.baja.sys.*;

public class BStatusBoolean extends BStatusValue implements BIBoolean
{
  public static final Property value = newProperty(0, BBoolean.make(false), null);
  public static final Type TYPE = Sys.loadType(BStatusBoolean.class);
  public Type getType() { return TYPE; }

  public BStatusBoolean() { }
  public BStatusBoolean(boolean v) { setValue(v); }
  public BStatusBoolean(boolean v, BStatus s) { setValue(v); setStatus(s); }

  public boolean getValue() { return ((BBoolean)get(value)).getBoolean(); }
  public boolean getBoolean() { return getValue(); }
  public void setValue(boolean v) { set(value, BBoolean.make(v), null); }
  public BValue getValueValue() { return get(value); }
  public void setValueValue(BValue v) { set(value, v, null); }
}
