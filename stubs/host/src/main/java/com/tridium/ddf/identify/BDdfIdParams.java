// Stand-in for the host framework's ddf id parameters: a struct that identifies a device, point or request.
package com.tridium.ddf.identify;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfIdParams extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfIdParams.class);
}
