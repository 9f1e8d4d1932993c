// Stand-in for the host framework's mouse event.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BMouseEvent
  extends BInputEvent
{
  public BMouseEvent() {}
  public BMouseEvent(int id, BWidget widget, int modifiers, double x, double y, int clickCount, boolean popupTrigger)
  {
    super(id, widget, modifiers);
    this.x = x;
    this.y = y;
    this.clickCount = clickCount;
    this.popupTrigger = popupTrigger;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  public double getX() { return x; }
  public double getY() { return y; }
  public int getClickCount() { return clickCount; }
  public boolean isPopupTrigger() { return popupTrigger; }

  private double x;
  private double y;
  private int clickCount;
  private boolean popupTrigger;
}
