// Stand-in for the host framework's folder manager: a manager whose rows may be grouped in folders.
package javax.baja.workbench.mgr.folder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BFolderManager
  extends BAbstractManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFolderManager.class);
}
