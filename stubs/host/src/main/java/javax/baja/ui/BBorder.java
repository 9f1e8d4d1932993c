// Stand-in for the host framework's widget border styles.
package javax.baja.ui;

public final class BBorder
{
  public static final BBorder none = new BBorder("none");
  public static final BBorder inset = new BBorder("inset");
  public static final BBorder solid = new BBorder("solid");

  private BBorder(String style) { this.style = style; }
  public String toString() { return style; }

  private final String style;
}
