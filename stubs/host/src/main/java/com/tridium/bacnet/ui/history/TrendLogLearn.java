// Stand-in for the host framework's BACnet trend log learn: the discovered logs (BDiscoveryLog) of a
// history discovery job.
package com.tridium.bacnet.ui.history;

import com.tridium.bacnet.job.BDiscoveryLog;

import javax.baja.driver.ui.history.BHistoryImportManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public abstract class TrendLogLearn
  extends MgrLearn
{
  public TrendLogLearn(BHistoryImportManager manager) { super(manager); }

  protected BDiscoveryLog disc(Object discovery) { return (BDiscoveryLog)discovery; }

  protected MgrColumn[] makeColumns()
  {
    return new MgrColumn[] {
      new MgrColumn.Prop(BDiscoveryLog.objectName),
      new MgrColumn.Prop(BDiscoveryLog.objectId),
      new MgrColumn.Prop(BDiscoveryLog.dataType),
      new MgrColumn.Prop(BDiscoveryLog.description),
    };
  }

  public abstract MgrTypeInfo[] toTypes(Object discovery);
  public abstract void toRow(Object discovery, MgrEditRow row) throws Exception;
}
