// Stand-in for the host framework's border pane: one widget inside a border and insets.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane
  extends BPane
{
  public BBorderPane() {}
  public BBorderPane(BWidget content) { this(content, BBorder.none, BInsets.NULL); }
  public BBorderPane(BWidget content, BInsets insets) { this(content, BBorder.none, insets); }
  public BBorderPane(BWidget content, BBorder border) { this(content, border, BInsets.NULL); }
  /**
   * Border and insets are dropped in this stub; the real pane keeps and draws them.
   */
  public BBorderPane(BWidget content, BBorder border, BInsets insets)
  {
    setContent(content);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);

  public void setContent(BWidget w) { setChild("content", w); }
}
