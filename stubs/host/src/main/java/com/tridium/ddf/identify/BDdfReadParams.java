// Stand-in for the host framework's ddf read parameters: name the request that reads a point.
package com.tridium.ddf.identify;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfReadParams extends BDdfIdParams
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfReadParams.class);

  public Type getReadRequestType() { return null; }
}
