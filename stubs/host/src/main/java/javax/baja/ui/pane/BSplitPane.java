// Stand-in for the host framework's split pane: two widgets side by side.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BSplitPane
  extends BPane
{
  public BSplitPane() {}
  public BSplitPane(BWidget w1, BWidget w2) { setWidget1(w1); setWidget2(w2); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSplitPane.class);

  public BWidget getWidget1() { return getChild("widget1"); }
  public void setWidget1(BWidget w) { setChild("widget1", w); }
  public void setWidget2(BWidget w) { setChild("widget2", w); }
}
