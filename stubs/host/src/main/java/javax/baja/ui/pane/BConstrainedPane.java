// Stand-in for the host framework's constrained pane: one widget with size limits.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BConstrainedPane
  extends BPane
{
  public BConstrainedPane() {}
  public BConstrainedPane(BWidget content) { setChild("content", content); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConstrainedPane.class);

  public void setMinWidth(double v) { minWidth = v; }
  public void setMaxHeight(double v) { maxHeight = v; }

  double minWidth, maxHeight = Double.MAX_VALUE;
}
