// Stand-in for the host framework's double simple.
package javax.baja.sys;

public final class BDouble extends BNumber
{
  public static final BDouble DEFAULT = new BDouble((double)0);
  public static final Type TYPE = Sys.loadType(BDouble.class);
  public Type getType() { return TYPE; }

  public static BDouble make(double v) { return v == 0 ? DEFAULT : new BDouble(v); }
  public static BDouble make(String s) { return make(Double.parseDouble(s.trim())); }
  private BDouble(double v) { this.v = v; }

  public double getDouble() { return v; }
  public String toString() { return String.valueOf(v); }
  public String toString(Context cx) { return toString(v, cx); }
  public BObject decodeFromString(String s) { return make(s); }
  public static String toString(double v, Context cx)
  {
    // Only the precision facet is read in this stub, whereas the real class also formats with
    // other facets such as units.
    Object p = cx == null || cx.getFacets() == null ? null : cx.getFacets().get(BFacets.PRECISION);
    return p instanceof BNumber ? String.format("%." + ((BNumber)p).getInt() + "f", v) : String.valueOf(v);
  }
  private final double v;
}
