// Stand-in for the host framework's toggle command: a command with a selected state.
package javax.baja.ui;

public class ToggleCommand
  extends Command
{
  public ToggleCommand(BWidget owner, String label) { super(owner, label); }

  public boolean isSelected() { return selected; }
  public void setSelected(boolean selected)
  {
    if (selected && group != null) group.select(this);
    this.selected = selected;
  }

  public CommandArtifact doInvoke()
    throws Exception
  {
    setSelected(!selected);
    return null;
  }

  ToggleCommandGroup group;
  private boolean selected;
}
