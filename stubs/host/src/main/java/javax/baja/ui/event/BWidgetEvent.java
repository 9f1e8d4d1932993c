// Stand-in for the host framework's widget event: an id, the widget it comes from and a consumed flag.
package javax.baja.ui.event;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWidgetEvent
  extends BStruct
{
  public BWidgetEvent() {}
  public BWidgetEvent(int id, BWidget widget) { this.id = id; this.widget = widget; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetEvent.class);

  public int getId() { return id; }
  public BWidget getWidget() { return widget; }
  public void consume() { consumed = true; }
  public boolean isConsumed() { return consumed; }

  private int id;
  private BWidget widget;
  private boolean consumed;
}
