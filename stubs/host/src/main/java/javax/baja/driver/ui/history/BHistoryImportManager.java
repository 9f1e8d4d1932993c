// Stand-in for the host framework's history import manager: the manager view of a device's history
// extension, whose rows are history imports.
package javax.baja.driver.ui.history;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

public abstract class BHistoryImportManager
  extends BAbstractManager
{
  protected MgrModel makeModel() { return makeImportModel(); }
  protected ImportModel makeImportModel() { return new ImportModel(this); }
  protected MgrController makeController() { return new ArchiveManagerController(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryImportManager.class);
}
