// Stand-in for the host framework's toggle group: selecting one member deselects the others.
package javax.baja.ui;

import java.util.ArrayList;

public class ToggleCommandGroup
{
  public void add(ToggleCommand c)
  {
    c.group = this;
    members.add(c);
  }

  void select(ToggleCommand selected)
  {
    for (ToggleCommand c : members) if (c != selected) c.setSelected(false);
  }

  private final ArrayList<ToggleCommand> members = new ArrayList<ToggleCommand>();
}
