// Stand-in for the host framework's image reference (compile only: nothing is drawn here).
package javax.baja.gx;

import javax.baja.sys.*;

public class BImage extends BSimple
{
  public static BImage make(String ord) { return new BImage(ord); }
  public static BImage make(BIcon icon) { return new BImage(icon.toString()); }
  protected BImage(String ord) { this.ord = ord; }
  public String toString(Context cx) { return ord; }
  private final String ord;
}
