// Stand-in for the host framework's manager edit: the rows of one new/edit/add operation of a manager; commit()
// saves existing rows and hands the new ones to the model's addInstances().
package javax.baja.workbench.mgr;

import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;

public class MgrEdit
{
  public MgrEdit(BAbstractManager manager, String title)
  {
    this.manager = manager;
  }

  public BAbstractManager getManager() { return manager; }

  protected MgrEditRow makeRow(BComponent target, Object discovery, MgrTypeInfo[] types)
    throws Exception
  {
    return new MgrEditRow(target, discovery, types);
  }

  public MgrEditRow addRow(BComponent target, Object discovery, MgrTypeInfo[] types)
    throws Exception
  {
    MgrEditRow row = makeRow(target, discovery, types);
    row.attach(this);
    rows.add(row);
    return row;
  }

  public MgrEditRow[] getRows() { return rows.toArray(new MgrEditRow[rows.size()]); }

  /** The component that new rows are added to: the manager's current value. */
  public BComponent getAddContainer() { return (BComponent)manager.getCurrentValue(); }

  public CommandArtifact commit(Context cx)
    throws Exception
  {
    ArrayList<MgrEditRow> added = new ArrayList<MgrEditRow>();
    for (MgrEditRow row : rows)
    {
      if (row.getTarget().isMounted()) row.commit(cx);
      else { row.saveCells(cx); added.add(row); }
    }
    if (added.isEmpty()) return null;
    return manager.getModel().addInstances(added.toArray(new MgrEditRow[added.size()]), cx);
  }

  private final BAbstractManager manager;
  private final ArrayList<MgrEditRow> rows = new ArrayList<MgrEditRow>();
}
