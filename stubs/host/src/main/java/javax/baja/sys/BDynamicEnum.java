// Stand-in for the host framework's dynamic enum: an ordinal within a range made at run time.
package javax.baja.sys;

public final class BDynamicEnum extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.NULL);
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);
  public Type getType() { return TYPE; }

  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, BEnumRange.NULL); }
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range == null ? BEnumRange.NULL : range); }

  private BDynamicEnum(int ordinal, BEnumRange range) { this.ordinal = ordinal; this.range = range; }

  public int getOrdinal() { return ordinal; }
  public String getTag() { return range.getTag(ordinal); }
  public BEnumRange getRange() { return range; }
  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range.equals(range); }
  public int hashCode() { return ordinal; }
  public String encodeToString() { return ordinal + "@" + range.encodeToString(); }
  public BObject decodeFromString(String s)
  {
    int at = s.indexOf('@');
    if (at < 0) return make(Integer.parseInt(s.trim()));
    return make(Integer.parseInt(s.substring(0, at)), (BEnumRange)BEnumRange.NULL.decodeFromString(s.substring(at + 1)));
  }

  private final int ordinal;
  private final BEnumRange range;
}
