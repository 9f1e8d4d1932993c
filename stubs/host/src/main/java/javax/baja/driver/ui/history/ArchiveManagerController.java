// Stand-in for the host framework's history (archive) manager controller.
package javax.baja.driver.ui.history;

import javax.baja.workbench.mgr.MgrController;

public class ArchiveManagerController
  extends MgrController
{
  public ArchiveManagerController(BHistoryImportManager manager) { super(manager); }
}
