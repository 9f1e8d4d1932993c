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
  public BButton(String text) { this.text = text; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);

  public Command getCommand() { return command; }
  public String getText() { return text != null ? text : command == null ? null : command.getLabel(); }
  public BButtonStyle getButtonStyle() { return style; }
  public void setButtonStyle(BButtonStyle style) { this.style = style; }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    if (command != null) command.setEnabled(enabled);
  }

  /** What a press does: invoke the command. */
  public CommandArtifact press()
    throws Exception
  {
    return command == null || !getEnabled() ? null : command.invoke();
  }

  private Command command;
  private String text;
  private BButtonStyle style = BButtonStyle.DEFAULT;
}
