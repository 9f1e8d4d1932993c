// Stand-in for the host framework's folder manager controller: adds the new-folder and all-descendants commands.
package javax.baja.workbench.mgr.folder;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

public class FolderController
  extends MgrController
{
  public FolderController(BFolderManager manager)
  {
    super(manager);
    newFolder = new MgrCommand(manager, "newFolder") { public CommandArtifact doInvoke() throws Exception { return doNewFolder(null); } };
    allDescendants = new MgrToggleCommand(manager, "allDescendants");
  }

  protected IMgrCommand[] makeCommands()
  {
    return append(new IMgrCommand[] { newFolder, allDescendants }, super.makeCommands());
  }

  /** Adds a folder of the model's folder type to the current value. */
  public CommandArtifact doNewFolder(Context cx)
    throws Exception
  {
    MgrModel model = getManager().getModel();
    if (!(model instanceof FolderModel) || !(getManager().getCurrentValue() instanceof BComponent)) return null;
    ((BComponent)getManager().getCurrentValue()).add("folder?", (BComponent)((FolderModel)model).getFolderType().getInstance(), 0, cx);
    return null;
  }

  public final MgrCommand newFolder;
  public final MgrToggleCommand allDescendants;
}
