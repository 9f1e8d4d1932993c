// Stand-in for the host framework's boolean simple.
package javax.baja.sys;

public final class BBoolean extends BSimple implements BIBoolean, javax.baja.data.BIDataValue
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;
  public static final Type TYPE = Sys.loadType(BBoolean.class);
  public Type getType() { return TYPE; }

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }
  public static BBoolean make(String s) { return make("true".equalsIgnoreCase(s)); }
  private BBoolean(boolean b) { this.b = b; }

  public boolean getBoolean() { return b; }
  public int getOrdinal() { return b ? 1 : 0; }
  public String toString() { return String.valueOf(b); }
  public String toString(Context cx)
  {
    BFacets f = cx == null ? null : cx.getFacets();
    Object t = f == null ? null : f.get(b ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT);
    return t != null ? t.toString() : toString();
  }
  public BObject decodeFromString(String s) { return make(s); }
  public int hashCode() { return b ? 1 : 0; }
  public boolean equals(Object o) { return o instanceof BBoolean && ((BBoolean)o).b == b; }
  private final boolean b;
}
