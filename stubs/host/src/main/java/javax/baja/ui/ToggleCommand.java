// Stand-in for the host framework's toggle command: a command with a selected state.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.util.Lexicon;

public class ToggleCommand
  extends Command
{
  public ToggleCommand(BWidget owner, String label, BImage icon, Object accelerator, String description)
  {
    super(owner, label, icon, accelerator, description);
  }

  public ToggleCommand(BWidget owner, String label) { super(owner, label); }
  public ToggleCommand(BWidget owner, Lexicon lex, String keyBase) { super(owner, lex, keyBase); }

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
