// Stand-in for the host framework's input event: a widget event with key modifiers.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BInputEvent
  extends BWidgetEvent
{
  public BInputEvent() {}
  public BInputEvent(int id, BWidget widget, int modifiers) { super(id, widget); this.modifiers = modifiers; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInputEvent.class);

  public int getModifiers() { return modifiers; }

  private int modifiers;
}
