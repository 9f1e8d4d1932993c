// Stand-in for the host framework's folder manager model: the model of a manager whose rows may be in folders.
package javax.baja.workbench.mgr.folder;

import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.workbench.mgr.MgrModel;

public abstract class FolderModel
  extends MgrModel
{
  public FolderModel(BFolderManager manager) { super(manager); }

  /** The type of the folders that the new-folder command creates. */
  public Type getFolderType() { return BFolder.TYPE; }
}
