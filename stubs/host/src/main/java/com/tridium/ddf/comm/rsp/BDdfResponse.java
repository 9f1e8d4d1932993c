// Stand-in for the host framework's ddf response base.
package com.tridium.ddf.comm.rsp;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfResponse extends BComponent implements BIDdfResponse
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfResponse.class);
}
