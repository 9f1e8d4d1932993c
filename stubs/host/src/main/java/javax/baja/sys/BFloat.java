// Stand-in for the host framework's float simple.
package javax.baja.sys;

public final class BFloat extends BNumber
{
  public static final BFloat DEFAULT = new BFloat((float)0);
  public static final Type TYPE = Sys.loadType(BFloat.class);
  public Type getType() { return TYPE; }

  public static BFloat make(float v) { return v == 0 ? DEFAULT : new BFloat(v); }
  public static BFloat make(String s) { return make(Float.parseFloat(s.trim())); }
  private BFloat(float v) { this.v = v; }

  public float getFloat() { return v; }
  public double getDouble() { return v; }
  public String toString() { return String.valueOf(v); }
  public String toString(Context cx) { return toString(v, cx); }
  public BObject decodeFromString(String s) { return make(s); }
  public static String toString(float v, Context cx)
  {
    Object p = cx == null || cx.getFacets() == null ? null : cx.getFacets().get(BFacets.PRECISION);
    return p instanceof BNumber ? String.format("%." + ((BNumber)p).getInt() + "f", v) : String.valueOf(v);
  }
  private final float v;
}
