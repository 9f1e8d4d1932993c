// Stand-in for the host framework's long simple.
package javax.baja.sys;

public final class BLong extends BNumber
{
  public static final BLong DEFAULT = new BLong((long)0);
  public static final Type TYPE = Sys.loadType(BLong.class);
  public Type getType() { return TYPE; }

  public static BLong make(long v) { return v == 0 ? DEFAULT : new BLong(v); }
  public static BLong make(String s) { return make(Long.parseLong(s.trim())); }
  private BLong(long v) { this.v = v; }

  public long getLong() { return v; }
  public double getDouble() { return v; }
  public String toString() { return String.valueOf(v); }
  public String toString(Context cx) { return toString(); }
  public BObject decodeFromString(String s) { return make(s); }
  private final long v;
}
