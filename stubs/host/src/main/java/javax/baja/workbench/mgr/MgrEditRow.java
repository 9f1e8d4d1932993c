// Stand-in for the host framework's manager edit row: one component being created or edited, with one cell per
// column of the manager's model, loaded from the component and saved back to it.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class MgrEditRow
{
  public MgrEditRow(BComponent target, Object discovery, MgrTypeInfo[] types)
  {
    this.target = target;
    this.discovery = discovery;
    this.types = types == null ? new MgrTypeInfo[0] : types;
    this.type = this.types.length > 0 ? this.types[0] : null;
  }

  /** Attaches the row to its edit and loads its cells from the target. */
  void attach(MgrEdit edit)
    throws Exception
  {
    this.edit = edit;
    MgrColumn[] cols = getColumns();
    cells = new BValue[cols.length];
    if (name == null && getTarget().getName() != null) name = getTarget().getName();
    for (int i = 0; i < cols.length; i++) cells[i] = cols[i].load(this);
  }

  public MgrEdit getEdit() { return edit; }
  public BAbstractManager getManager() { return edit.getManager(); }
  public MgrColumn[] getColumns() { return getManager().getModel().getColumns(); }

  public BComponent getTarget() { return target; }
  public BComponent getTargetParent()
  {
    BComponent p = (BComponent)getTarget().getParent();
    return p != null ? p : edit.getAddContainer();
  }
  public Object getDiscovery() { return discovery; }

  public String getName() { return name; }
  public void setName(String name)
  {
    this.name = name;
    int i = indexOfName();
    if (i >= 0) cells[i] = BString.make(name == null ? "" : name);
  }
  public void setDefaultName(String name) { if (this.name == null || this.name.length() == 0) setName(name); }

  private int indexOfName()
  {
    if (edit == null) return -1;
    MgrColumn[] cols = getColumns();
    for (int i = 0; i < cols.length && i < cells.length; i++) if (cols[i] instanceof MgrColumn.Name) return i;
    return -1;
  }

  public MgrTypeInfo getType() { return type; }
  public MgrTypeInfo[] getAvailableTypes() { return types; }
  public void setType(MgrTypeInfo type)
    throws Exception
  {
    this.type = type;
  }

  public int getTypeColumnIndex()
  {
    MgrColumn[] cols = getColumns();
    for (int i = 0; i < cols.length; i++) if (cols[i] instanceof MgrColumn.Type) return i;
    return -1;
  }

  public int indexOf(MgrColumn col)
  {
    MgrColumn[] cols = getColumns();
    for (int i = 0; i < cols.length; i++) if (cols[i] == col) return i;
    return -1;
  }

  public BValue getCell(int colIndex) { return cells[colIndex]; }
  public BValue getCell(MgrColumn col) { int i = indexOf(col); return i < 0 ? null : cells[i]; }
  public void setCell(int colIndex, BValue value) { cells[colIndex] = value; }
  public void setCell(MgrColumn col, BValue value) { int i = indexOf(col); if (i >= 0) cells[i] = value; }

  /** Saves the editable cells to the target component. */
  public void saveCells(Context cx)
    throws Exception
  {
    MgrColumn[] cols = getColumns();
    for (int i = 0; i < cols.length; i++)
      if (cols[i].isEditable() || !getTarget().isMounted()) cols[i].save(this, cells[i], cx);
  }

  /** Saves the cells; a mounted target that was renamed in the row is renamed in its parent. */
  public void commit(Context cx)
    throws Exception
  {
    saveCells(cx);
    BComponent t = getTarget();
    if (t.isMounted() && name != null && !name.equals(t.getName()))
      ((BComponent)t.getParent()).rename(t.getPropertyInParent(), name, cx);
  }

  private final BComponent target;
  private final Object discovery;
  private final MgrTypeInfo[] types;
  private MgrTypeInfo type;
  private MgrEdit edit;
  private String name;
  private BValue[] cells = new BValue[0];
}
