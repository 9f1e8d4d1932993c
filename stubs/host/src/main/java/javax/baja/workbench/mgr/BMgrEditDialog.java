// Stand-in for the host framework's manager edit dialog: the rows being edited and the column editors.
package javax.baja.workbench.mgr;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;

public class BMgrEditDialog
  extends BDialog
{
  public BMgrEditDialog() {}
  public BMgrEditDialog(MgrEdit edit) { this.edit = edit; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMgrEditDialog.class);

  public MgrEdit getEdit() { return edit; }

  /** Rebuilds the input pane from the rows' cells (after one column changed others). */
  public void syncInputPane() { syncCount++; }
  public int getSyncCount() { return syncCount; }

  private MgrEdit edit;
  private int syncCount;
}
