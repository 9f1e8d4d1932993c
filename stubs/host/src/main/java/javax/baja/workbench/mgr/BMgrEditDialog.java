// Stand-in for the host framework's manager edit dialog: the rows being edited and the column editors.
package javax.baja.workbench.mgr;

import javax.baja.ui.BDialog;

public class BMgrEditDialog
  extends BDialog
{
  /** Rebuilds the input pane from the rows' cells (after one column changed others). */
  public void syncInputPane() {}
}
