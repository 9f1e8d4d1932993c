// Stand-in for the host framework's String value with a status.
package javax.baja.status;

import javax.baja.sys.*;

public class BStatusString extends BStatusValue
{
  public static final Property value = newProperty(0, BString.make(""), null);
  public static final Type TYPE = Sys.loadType(BStatusString.class);
  public Type getType() { return TYPE; }

  public BStatusString() { }
  public BStatusString(String v) { setValue(v); }
  public BStatusString(String v, BStatus s) { setValue(v); setStatus(s); }

  /**
   * Unlike the host framework's class, this stub has no getValue().
   */
  public void setValue(String v) { set(value, BString.make(v), null); }
  public BValue getValueValue() { return get(value); }
  public void setValueValue(BValue v) { set(value, v, null); }
}
