// Stand-in for the host framework's int simple.
package javax.baja.sys;

public final class BInteger extends BNumber
{
  public static final BInteger DEFAULT = new BInteger((int)0);
  public static final Type TYPE = Sys.loadType(BInteger.class);
  public Type getType() { return TYPE; }

  public static BInteger make(int v) { return v == 0 ? DEFAULT : new BInteger(v); }
  public static BInteger make(String s) { return make(Integer.parseInt(s.trim())); }
  private BInteger(int v) { this.v = v; }

  public int getInt() { return v; }
  public double getDouble() { return v; }
  public String toString() { return String.valueOf(v); }
  public String toString(Context cx) { return toString(); }
  public BObject decodeFromString(String s) { return make(s); }
  private final int v;
}
