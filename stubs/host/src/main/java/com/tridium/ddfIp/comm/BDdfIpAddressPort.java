// Stand-in for the host framework's ddf IP address and port of a device.
package com.tridium.ddfIp.comm;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfIpAddressPort extends BStruct
{
  public static final Property ipAddress = newProperty(0, "", null);
  public String getIpAddress() { return getString(ipAddress); }
  public void setIpAddress(String v) { setString(ipAddress, v, null); }

  public static final Property ipPort = newProperty(0, 0, null);
  public int getIpPort() { return getInt(getProperty("ipPort")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfIpAddressPort.class);

  public InetAddress getInetAddress()
  {
    try { return InetAddress.getByName(getIpAddress()); }
    catch (UnknownHostException e) { throw new IllegalStateException("unknown host " + getIpAddress()); }
  }
}
