// Stand-in for the host framework's string simple.
package javax.baja.sys;

public final class BString extends BSimple implements javax.baja.data.BIDataValue
{
  public static final BString DEFAULT = new BString("");
  public static final Type TYPE = Sys.loadType(BString.class);
  public Type getType() { return TYPE; }

  public static BString make(String s) { return s == null || s.isEmpty() ? DEFAULT : new BString(s); }
  private BString(String s) { this.s = s; }

  public String getString() { return s; }
  public String toString(Context cx) { return s; }
  public String encodeToString() { return s; }
  public BObject decodeFromString(String str) { return make(str); }
  public boolean equals(Object o) { return o instanceof BString && ((BString)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }
  private final String s;
}
