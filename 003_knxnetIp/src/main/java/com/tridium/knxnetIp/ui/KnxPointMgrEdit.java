package com.tridium.knxnetIp.ui;

import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * KnxPointMgrEdit defines the point manager pop-up window
 * on which the KNX net point manager is presented.
 *
 */

final class KnxPointMgrEdit
  extends MgrEdit
{
  public KnxPointMgrEdit(BAbstractManager m, String title)
  {
    super(m, title);
  }

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  protected final MgrEditRow makeRow(BComponent target, Object id, MgrTypeInfo[] types)
    throws Exception
  {
    // Rows are built as KnxPointMgrEditRow so that the manager can change a row's type and can
    // reach its target component and its parent.
    return new KnxPointMgrEditRow(target, id, types);
  }

}
