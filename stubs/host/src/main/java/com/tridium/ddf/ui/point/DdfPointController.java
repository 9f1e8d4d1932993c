// Stand-in for the host framework's ddf point manager controller (compile-only).
package com.tridium.ddf.ui.point;

import javax.baja.driver.ui.point.PointController;

public class DdfPointController extends PointController
{
  public DdfPointController(BDdfPointManager manager) { super(manager); }
}
