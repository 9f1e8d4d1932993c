// Stand-in for the host framework's basic driver proxy extension.
package com.tridium.basicdriver.point;

import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.*;

public abstract class BBasicProxyExt extends BProxyExt
{
  public static final Type TYPE = Sys.loadType(BBasicProxyExt.class);
  public Type getType() { return TYPE; }
}
