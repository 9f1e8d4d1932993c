package com.tridium.knxnetIp.wb;

import com.tridium.knxnetIp.knxDataDefs.BKnxStationDataDefs;
import com.tridium.knxnetIp.ui.BKnxDataDefsImportDialog;
import com.tridium.knxnetIp.ui.UIHelper;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Knx workbench data definitions component contains all the useful
 * data definition components required for workbench <i>configuration</i>.
 */
public final class BKnxWbDataDefs
  extends BKnxStationDataDefs
{

  //region Action "loadDataDefs"

  /**
   * Slot for the <code>loadDataDefs</code> action.
   * @see #loadDataDefs()
   */
  public static final Action loadDataDefs = newAction(0,  null);

  /**
   * Invoke the <code>loadDataDefs</code> action
   * @see #loadDataDefs
   */
  public final void loadDataDefs() { invoke(loadDataDefs, null, null); }

  //endregion Action "loadDataDefs"

  //region Type

  public final Type getType() { return TYPE; }
  /**
   * Workbench copy of the station data definitions; it must sit directly under BKnxWbService,
   * which the parent cast in doCheckDataIntegrity relies on.
   */
  public static final Type TYPE = Sys.loadType(BKnxWbDataDefs.class);

  //endregion Type

  //region Component methods
  @Override
  public final boolean isParentLegal(BComponent c)
  {
    return (c instanceof BKnxWbService);
  }

  //endregion Component methods

  //region Helper functions

  public final void doCheckDataIntegrity()
  {
    super.doCheckDataIntegrity();

    // Safe only because isParentLegal restricts the parent to BKnxWbService; every integrity check
    // ends by writing the definitions to disk.
    BKnxWbService knxWbService = (BKnxWbService)this.getParent();
    knxWbService.doSaveDataDefs();
  }

  public final void doLoadDataDefs()
  {
    // The import dialog changes this component, then the result is checked and saved before memory
    // is reclaimed.
    BKnxDataDefsImportDialog.open(UIHelper.getWidgetParent(), this);
    doCheckDataIntegrity();
    System.gc();
  }

  //endregion Helper functions

}
