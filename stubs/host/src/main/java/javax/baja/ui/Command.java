// Stand-in for the host framework's command: a user operation of a widget; invoke() runs doInvoke().
package javax.baja.ui;

import javax.baja.gx.BImage;

public class Command
{
  /**
   * Accelerator and description are dropped in this stub; the host's command keeps them.
   */
  public Command(BWidget owner, String label, BImage icon, Object accelerator, String description)
  {
    this.owner = owner;
    this.label = label;
    this.icon = icon;
  }

  public Command(BWidget owner, String label)
  {
    this(owner, label, null, null, null);
  }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }
  public BImage getIcon() { return icon; }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public CommandArtifact doInvoke()
    throws Exception
  {
    return null;
  }

  private final BWidget owner;
  private final String label;
  private final BImage icon;
  private boolean enabled = true;
}
