// Stand-in for the host framework's ddf point manager model (compile-only).
package com.tridium.ddf.ui.point;

import javax.baja.driver.ui.point.PointModel;

public class DdfPointModel extends PointModel
{
  public DdfPointModel(BDdfPointManager manager) { super(manager); }
}
