// Stand-in for the host framework's ddf IP adapter: the local network adapter that a socket may be made from.
package com.tridium.ddfIp.comm;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfIpAdapter extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfIpAdapter.class);
}
