// Stand-in for the host framework's widget: a component in a widget tree (no display here; compile-only for the views).
package javax.baja.ui;

import java.util.ArrayList;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;

public class BWidget
  extends BComponent
{
  public static final Topic focusEvent = newTopic(0);
  public static final Topic keyEvent = newTopic(0);
  public static final Topic mouseEvent = newTopic(0);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);

  /** The running widget application, or null when none runs (always here: no workbench). */
  public static BWidgetApplication getApplication() { return application; }

  /** The root of this widget's tree. */
  public BWidget getShell()
  {
    BWidget w = this;
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BWidget) w = (BWidget)p;
    return w;
  }

  public BWidget[] getChildWidgets()
  {
    return (BWidget[])getChildren(BWidget.class);
  }

  public boolean getEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /**
   * Does nothing in this stub; the host framework lays the widget out again.
   */
  public void relayout() {}

  /** Records a link from a slot of source to a slot of this widget. */
  public void linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    links.add(new Object[] { name, source, sourceSlot, targetSlot });
  }

  public void linkTo(BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    linkTo(null, source, sourceSlot, targetSlot);
  }

  public void fireFocusEvent(BFocusEvent event) { fire(focusEvent, event, null); }
  public void fireKeyEvent(BKeyEvent event) { fire(keyEvent, event, null); }
  public void fireMouseEvent(BMouseEvent event) { fire(mouseEvent, event, null); }

  private static BWidgetApplication application;
  private final ArrayList<Object[]> links = new ArrayList<Object[]>();
  private boolean enabled = true;
}
