// Stand-in for the host framework's radio button: a toggle in a group.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BRadioButton
  extends BWidget
{
  public static final Topic selected = newTopic(0);

  public BRadioButton(ToggleCommandGroup group, String text)
  {
    command = new ToggleCommand(this, text);
    if (group != null) group.add(command);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRadioButton.class);

  public boolean getSelected() { return command.isSelected(); }
  public boolean isSelected() { return command.isSelected(); }
  public void setSelected(boolean s) { command.setSelected(s); }

  private final ToggleCommand command;
}
