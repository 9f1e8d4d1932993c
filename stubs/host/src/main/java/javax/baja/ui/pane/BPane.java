// Stand-in for the host framework's pane: a widget that lays out child widgets.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public abstract class BPane
  extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPane.class);

  /** Puts w in the named child slot, replacing what was there. */
  protected void setChild(String name, BWidget w)
  {
    if (get(name) != null) remove(name);
    if (w != null) add(name, w);
  }

  protected BWidget getChild(String name)
  {
    Object w = get(name);
    return w instanceof BWidget ? (BWidget)w : null;
  }
}
