// Stand-in for the host framework's edge pane: top, bottom, left, right and center widgets.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BEdgePane
  extends BPane
{
  public BEdgePane() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdgePane.class);

  public BWidget getTop() { return getChild("top"); }
  public void setTop(BWidget w) { setChild("top", w); }
  public void setBottom(BWidget w) { setChild("bottom", w); }
  public BWidget getCenter() { return getChild("center"); }
  public void setCenter(BWidget w) { setChild("center", w); }
}
