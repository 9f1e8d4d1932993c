// Stand-in for the host framework's ddf point manager model: new folders are of the device ext's point folder type.
package com.tridium.ddf.ui.point;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.sys.BObject;
import javax.baja.sys.Type;

public class DdfPointModel extends PointModel
{
  public DdfPointModel(BDdfPointManager manager) { super(manager); }

  /** The point folder type of the device ext that holds the manager's current value. */
  public Type getFolderType()
  {
    BObject v = getManager().getCurrentValue();
    BPointDeviceExt ext = v instanceof BPointFolder ? ((BPointFolder)v).getDeviceExt() : v instanceof BPointDeviceExt ? (BPointDeviceExt)v : null;
    return ext == null ? super.getFolderType() : ext.getPointFolderType();
  }
}
