// Stand-in for the host framework's user options: a component of user settings (kept in memory here).
package javax.baja.ui.options;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BUserOptions
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserOptions.class);

  /** Saves the options; the workbench writes them to the user's home, here they stay in memory. */
  public void save() {}
}
