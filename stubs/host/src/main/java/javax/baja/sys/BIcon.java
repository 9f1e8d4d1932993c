// Stand-in for the host framework's icon reference.
package javax.baja.sys;

public final class BIcon extends BSimple
{
  public static final BIcon DEFAULT = new BIcon("");
  public static BIcon make(String ord) { return new BIcon(ord); }
  public static BIcon std(String name) { return new BIcon("module://icons/x16/" + name); }
  private BIcon(String ord) { this.ord = ord; }
  public String toString(Context cx) { return ord; }
  public boolean equals(Object o) { return o instanceof BIcon && ((BIcon)o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }
  private final String ord;
}
