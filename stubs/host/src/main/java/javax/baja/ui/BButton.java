// Stand-in for the host framework's button: pressing it invokes its command.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BButtonStyle;

public class BButton
  extends BWidget
{
  public static final Topic actionPerformed = newTopic(0);

  public BButton() {}
  public BButton(Command command) { this.command = command; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);

  public void setButtonStyle(BButtonStyle style) { this.style = style; }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    if (command != null) command.setEnabled(enabled);
  }

  private Command command;
  private BButtonStyle style = BButtonStyle.DEFAULT;
}
