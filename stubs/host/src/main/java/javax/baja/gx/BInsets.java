// Stand-in for the host framework's insets (top, right, bottom, left).
package javax.baja.gx;

public final class BInsets
{
  public static final BInsets NULL = new BInsets(0, 0, 0, 0);
  public static final BInsets DEFAULT = new BInsets(4, 4, 4, 4);

  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(top, right, bottom, left); }

  private BInsets(double top, double right, double bottom, double left)
  {
    this.top = top; this.right = right; this.bottom = bottom; this.left = left;
  }

  public String toString() { return top + "," + right + "," + bottom + "," + left; }

  public final double top;
  public final double right;
  public final double bottom;
  public final double left;
}
