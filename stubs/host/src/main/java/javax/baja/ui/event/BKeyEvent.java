// Stand-in for the host framework's key event.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BKeyEvent
  extends BInputEvent
{
  public BKeyEvent() {}
  public BKeyEvent(int id, BWidget widget, int modifiers, int keyCode, char keyChar)
  {
    super(id, widget, modifiers);
    this.keyCode = keyCode;
    this.keyChar = keyChar;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKeyEvent.class);

  public int getKeyCode() { return keyCode; }
  public char getKeyChar() { return keyChar; }

  private int keyCode;
  private char keyChar;
}
