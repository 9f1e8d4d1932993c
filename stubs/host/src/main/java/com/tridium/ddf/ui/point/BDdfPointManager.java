// Stand-in for the host framework's ddf point manager view (compile-only: no workbench runs here).
package com.tridium.ddf.ui.point;

import javax.baja.driver.ui.point.BPointManager;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfPointManager extends BPointManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPointManager.class);
}
