// Stand-in for the host framework's label widget.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLabel
  extends BWidget
{
  public BLabel() { this(""); }
  public BLabel(String text) { this.text = text; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabel.class);

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  private String text;
}
