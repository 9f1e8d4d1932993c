// Stand-in for the host framework's workbench shell: the window that shows the active ord.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.ui.BWidget;

public class BWbShell
  extends BWidget
{
  public BOrd getActiveOrd() { return activeOrd; }

  private BOrd activeOrd = BOrd.NULL;
}
