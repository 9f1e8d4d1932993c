// Stand-in for the host framework's widget application (the workbench process); none runs here.
package javax.baja.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.options.OptionsManager;

public class BWidgetApplication
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetApplication.class);

  public BWidget[] getShells() { return shells; }
  public void setShells(BWidget[] shells) { this.shells = shells; }
  public OptionsManager getOptionsManager() { return optionsManager; }

  private BWidget[] shells = new BWidget[0];
  private final OptionsManager optionsManager = new OptionsManager();
}
