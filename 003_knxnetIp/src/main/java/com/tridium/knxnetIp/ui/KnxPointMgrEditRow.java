/*
 * Manager edit row that keeps its own reference to the target component and its list of available
 * types, so callers can read both and replace the target. setType records the chosen type in the
 * type column, then, for an unmounted target, swaps in a fresh instance from the manager's model.
 * commit saves the cells and renames a mounted target when the row's name has changed.
 */
package com.tridium.knxnetIp.ui;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * KnxPointMgrEditRow provides access to the object that is shown on the
 * Point Manager and then added on the station.
 *
 */

public final class KnxPointMgrEditRow
  extends MgrEditRow
{
  public KnxPointMgrEditRow(BComponent target, Object id, MgrTypeInfo[] types)
  {
    super(target, id, types);
    this.target = target;
    this.types = types;
  }

  public final BComponent getTarget() { return target; }

  public final BComponent getTargetParent()
  {
    // An unmounted target has no parent, so the edit's add container is used.
    BComponent p = (BComponent)target.getParent();
    if (p != null) return p;
    return getEdit().getAddContainer();
  }

  public final MgrTypeInfo[] getAvailableTypes() { return types; }
  public final void setAvailableTypes(MgrTypeInfo[] x) { types = x; }

  public final void setType(MgrTypeInfo type)
    throws Exception
  {
    int type0 = getTypeColumnIndex();
    // Rows without a type column are left unchanged.
    if (type0 < 0) return;
    // The cell is written before the mount check, so a mounted target still has its type cell
    // changed before the exception.
    setCell(type0, BFacets.makePickle(BFacets.make("x", BBoolean.TRUE), type));

    if (target.isMounted())
      throw new IllegalStateException("Cannot change type of mounted component");
    target = getManager().getModel().newInstance(type);
  }

  public final void dumpCells()
  {
    System.out.println("KnxPointMgrEditRow " + target.getType());
    MgrColumn[] cols = getColumns();
    for (int i=0; i< cols.length; ++i)
      System.out.println("  " + cols[i].getDisplayName() + " = " + getCell(i).toString());
  }

  public final void commit(Context cx)
    throws Exception
  {
    Context parent = null;
    // The caller's context is used only for a mounted target; for an unmounted one, cells are
    // saved with a null context.
    if (target.isMounted()) parent = cx;
    saveCells(parent);

    BComponent p = getTargetParent();
    String newName = getName();
    // Renaming applies only to mounted targets whose row name is non-null and differs.
    if (target.isMounted() && newName != null && !newName.equals( target.getName()))
      p.rename( target.getPropertyInParent(), newName, cx);
  }

  BComponent target;
  MgrTypeInfo[] types;
}
