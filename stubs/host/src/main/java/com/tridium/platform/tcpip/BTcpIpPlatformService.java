// Stand-in for the host platform's TCP/IP service: reports this machine's TCP/IP host settings (one adapter, set by the "knx.localAddress" property, default 127.0.0.2).
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpPlatformService
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);

  private BTcpIpHostSettings settings;

  /** The platform is local here, so leasing is immediate. */
  public void lease(int depth, long leaseTime) {}
  public void lease() {}

  /** Pings the host: the milliseconds its answer took, or -1 when it did not answer in time. */
  public javax.baja.sys.BInteger ping(BPingArgs args)
  {
    long t0 = System.currentTimeMillis();
    try
    {
      if (!java.net.InetAddress.getByName(args.getHost()).isReachable(args.getTimeout())) return javax.baja.sys.BInteger.make(-1);
    }
    catch (java.io.IOException e) { return javax.baja.sys.BInteger.make(-1); }
    return javax.baja.sys.BInteger.make((int)(System.currentTimeMillis() - t0));
  }

  /** Reads the host settings again. */
  public synchronized void poll()
  {
    settings = BTcpIpHostSettings.makeLocal();
  }

  public synchronized BTcpIpHostSettings getSettings()
  {
    if (settings == null) poll();
    return settings;
  }
}
