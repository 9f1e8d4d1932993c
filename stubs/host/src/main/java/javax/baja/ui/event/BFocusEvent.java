// Stand-in for the host framework's focus event.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BFocusEvent
  extends BWidgetEvent
{
  public BFocusEvent() {}
  public BFocusEvent(int id, BWidget widget, boolean temporary) { super(id, widget); this.temporary = temporary; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFocusEvent.class);

  public boolean isTemporary() { return temporary; }

  private boolean temporary;
}
