// Stand-in for the host framework's drop down: a display widget and a widget that drops down under it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDropDown
  extends BWidget
{
  public BDropDown() {}
  /**
   * Drops both widgets, unlike the host.
   */
  public BDropDown(BWidget display, BWidget dropDown) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDropDown.class);

  public void setDropDownEnabled(boolean enabled) { this.dropDownEnabled = enabled; }
  public void closeDropDown() { open = false; }

  private boolean dropDownEnabled = true;
  private boolean open;
}
