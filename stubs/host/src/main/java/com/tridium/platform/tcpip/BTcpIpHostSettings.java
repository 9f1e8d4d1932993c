// Stand-in for the host platform's TCP/IP host settings: the adapters of this machine as the platform reports them.
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpHostSettings
  extends BStruct
{
  public static final Property hostName = newProperty(0, "localhost", null);

  public static final Property usesAdapterLevelSettings = newProperty(0, true, null);
  public boolean getUsesAdapterLevelSettings() { return getBoolean(usesAdapterLevelSettings); }

  public static final Property adapters = newProperty(0, new BComponent(), null);
  public BComponent getAdapters() { return (BComponent)get(adapters); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpHostSettings.class);

  /**
   * One adapter at the address that the "knx.localAddress" property names; the default 127.0.0.2 is
   * this machine's loopback, beside the 127.0.0.1 of the device stand-ins.
   */
  static BTcpIpHostSettings makeLocal()
  {
    BTcpIpHostSettings s = new BTcpIpHostSettings();
    BTcpIpAdapterSettings a = new BTcpIpAdapterSettings();
    a.setAdapterId("lo");
    a.setDescription("Loopback");
    a.setIpAddress(System.getProperty("knx.localAddress", "127.0.0.2"));
    a.setSubnetMask("255.0.0.0");
    s.getAdapters().add("lo", a);
    return s;
  }
}
