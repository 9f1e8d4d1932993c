// Stand-in for the host framework's drop down: a display widget and a widget that drops down under it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDropDown
  extends BWidget
{
  public BDropDown() {}
  public BDropDown(BWidget display, BWidget dropDown) { this.display = display; this.dropDown = dropDown; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDropDown.class);

  public BWidget getDisplay() { return display; }
  public BWidget getDropDown() { return dropDown; }
  public boolean isDropDownEnabled() { return dropDownEnabled; }
  public void setDropDownEnabled(boolean enabled) { this.dropDownEnabled = enabled; }
  public boolean isDropDownOpen() { return open; }
  public void openDropDown() { open = dropDownEnabled; }
  public void closeDropDown() { open = false; }

  private BWidget display;
  private BWidget dropDown;
  private boolean dropDownEnabled = true;
  private boolean open;
}
