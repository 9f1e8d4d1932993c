// Stand-in for the host framework's workbench shell: the window that shows the active ord.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWbShell
  extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  public BOrd getActiveOrd() { return activeOrd; }
  public void setActiveOrd(BOrd ord) { activeOrd = ord; }

  private BOrd activeOrd = BOrd.NULL;
}
