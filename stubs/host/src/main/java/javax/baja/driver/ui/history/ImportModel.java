// Stand-in for the host framework's history import manager model, with columns that edit a config value.
package javax.baja.driver.ui.history;

import javax.baja.sys.BValue;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrModel;

public class ImportModel
  extends MgrModel
{
  public ImportModel(BHistoryImportManager manager) { super(manager); }

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name(), new MgrColumn.Type() }; }

  /** A column of the history configuration value propName. */
  public static class ConfigColumn
    extends MgrColumn
  {
    public ConfigColumn(String propName, String displayName, int flags, BValue defaultValue)
    {
      super(propName, flags);
      setDisplayName(displayName);
    }
  }
}
