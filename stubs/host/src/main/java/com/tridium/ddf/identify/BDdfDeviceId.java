// Stand-in for the host framework's ddf device id: names the request that pings the device.
package com.tridium.ddf.identify;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfDeviceId extends BDdfIdParams
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDeviceId.class);

  public Type getPingRequestType() { return null; }
}
