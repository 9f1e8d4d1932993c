// Stand-in for the host framework's widget application (the workbench process); none runs here.
package javax.baja.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.options.OptionsManager;

public class BWidgetApplication
  extends BComponent
{
  public BWidget[] getShells() { return shells; }
  public OptionsManager getOptionsManager() { return optionsManager; }

  private BWidget[] shells = new BWidget[0];
  private final OptionsManager optionsManager = new OptionsManager();
}
