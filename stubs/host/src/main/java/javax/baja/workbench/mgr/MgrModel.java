// Stand-in for the host framework's manager model: the columns of a manager's table, which components it
// shows, the types it creates and how new rows are added to the current value.
package javax.baja.workbench.mgr;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;

public abstract class MgrModel
{
  public MgrModel(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected abstract MgrColumn[] makeColumns();
  public synchronized MgrColumn[] getColumns() { if (columns == null) columns = makeColumns(); return columns; }

  /** The types of component shown in the table. */
  public Type[] getIncludeTypes() { return new Type[] { BComponent.TYPE }; }

  public boolean accept(BComponent c)
  {
    Type[] include = getIncludeTypes();
    for (int i = 0; i < include.length; i++) if (c.getType().is(include[i])) return true;
    return false;
  }

  public int getSubscribeDepth() { return 1; }

  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  public BComponent newInstance(MgrTypeInfo type)
    throws Exception
  {
    return type.newInstance();
  }

  /** Adds the targets of new rows to their parent (the add container) under the rows' names. */
  public CommandArtifact addInstances(MgrEditRow[] rows, Context cx)
    throws Exception
  {
    for (int i = 0; i < rows.length; i++)
    {
      String name = rows[i].getName() == null || rows[i].getName().length() == 0 ? rows[i].getTarget().getType().getTypeName() + "?" : rows[i].getName();
      new Mark(rows[i].getTarget(), name).moveTo(rows[i].getTargetParent(), cx);
    }
    return null;
  }

  private final BAbstractManager manager;
  private MgrColumn[] columns;
}
