// Stand-in for the host framework's enum value with a status.
package javax.baja.status;

import javax.baja.sys.*;

public class BStatusEnum extends BStatusValue implements BIEnum
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
  public Type getType() { return TYPE; }

  public BStatusEnum() { }
  public BStatusEnum(BEnum v) { setValue(v); }
  public BStatusEnum(BEnum v, BStatus s) { setValue(v); setStatus(s); }

  public BEnum getValue() { return (BEnum)get(value); }
  public void setValue(BEnum v) { set(value, v, null); }
  public BEnum getEnum() { return getValue(); }
  public int getOrdinal() { return getValue().getOrdinal(); }
  public BValue getValueValue() { return get(value); }
  public void setValueValue(BValue v) { set(value, v, null); }
}
