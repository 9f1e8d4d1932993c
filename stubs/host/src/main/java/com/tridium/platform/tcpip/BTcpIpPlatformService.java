// Stand-in for the host platform's TCP/IP service: reports this machine's TCP/IP host settings (one adapter, set by the "knx.localAddress" property, default 127.0.0.2).
package com.tridium.platform.tcpip;

import java.net.InetAddress;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpPlatformService
  extends BComponent
{
  public static final Property settings = newProperty(Flags.READONLY | Flags.TRANSIENT, new BTcpIpHostSettings(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);

  /** The platform is local here, so leasing is immediate. */
  public void lease(int depth, long leaseTime) {}
  public void lease() {}

  /** Reads the host settings again. */
  public synchronized void poll()
  {
    set(settings, BTcpIpHostSettings.makeLocal(), null);
  }

  /** Pings the host of the arguments: the round trip in milliseconds, -1 when it does not answer in time. */
  public BInteger ping(BPingArgs args)
  {
    try
    {
      long t0 = System.currentTimeMillis();
      if (InetAddress.getByName(args.getHost()).isReachable(args.getTimeout()))
        return BInteger.make((int)(System.currentTimeMillis() - t0));
    }
    catch (Exception e) { }
    return BInteger.make(-1);
  }

  public synchronized BTcpIpHostSettings getSettings()
  {
    BTcpIpHostSettings s = (BTcpIpHostSettings)get(settings);
    if (s.getAdapters().getChildren(BTcpIpAdapterSettings.class).length == 0) { poll(); s = (BTcpIpHostSettings)get(settings); }
    return s;
  }
}
