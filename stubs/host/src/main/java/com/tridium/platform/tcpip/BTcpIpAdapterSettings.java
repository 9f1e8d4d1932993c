// Stand-in for the host platform's TCP/IP adapter settings: one network adapter's identity and IPv4 configuration.
package com.tridium.platform.tcpip;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpAdapterSettings
  extends BStruct
{
  public static final Property adapterId = newProperty(0, "", null);
  public String getAdapterId() { return getString(adapterId); }
  public void setAdapterId(String v) { setString(adapterId, v, null); }

  public static final Property description = newProperty(0, "", null);
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  public static final Property isAdapterEnabled = newProperty(0, true, null);
  public boolean getIsAdapterEnabled() { return getBoolean(isAdapterEnabled); }

  public static final Property canDisableAdapter = newProperty(0, false, null);
  public boolean getCanDisableAdapter() { return getBoolean(canDisableAdapter); }

  public static final Property isDhcpEnabled = newProperty(0, false, null);
  public boolean getIsDhcpEnabled() { return getBoolean(isDhcpEnabled); }

  public static final Property canUseDhcp = newProperty(0, false, null);
  public boolean getCanUseDhcp() { return getBoolean(canUseDhcp); }

  public static final Property ipAddress = newProperty(0, "", null);
  public String getIpAddress() { return getString(ipAddress); }
  public void setIpAddress(String v) { setString(ipAddress, v, null); }

  public static final Property subnetMask = newProperty(0, "", null);
  public String getSubnetMask() { return getString(subnetMask); }
  public void setSubnetMask(String v) { setString(subnetMask, v, null); }

  public static final Property defaultGateway = newProperty(0, "", null);
  public String getDefaultGateway() { return getString(defaultGateway); }

  public static final Property domain = newProperty(0, "", null);
  public String getDomain() { return getString(domain); }

  public static final Property dnsHosts = newProperty(0, new BVector(), null);
  public BVector getDnsHosts() { return (BVector)get(dnsHosts); }

  public static final Property dhcpHost = newProperty(0, "", null);
  public String getDhcpHost() { return getString(dhcpHost); }

  public static final Property dhcpLeaseGranted = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getDhcpLeaseGranted() { return (BAbsTime)get(dhcpLeaseGranted); }

  public static final Property dhcpLeaseExpires = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getDhcpLeaseExpires() { return (BAbsTime)get(dhcpLeaseExpires); }

  public static final Property mediaAccessControlAddress = newProperty(0, "", null);
  public String getMediaAccessControlAddress() { return getString(mediaAccessControlAddress); }

  /** The host settings that hold this adapter. */
  public BTcpIpHostSettings getHostSettings()
  {
    for (Object p = getParent(); p != null; p = ((javax.baja.sys.BComplex)p).getParent())
      if (p instanceof BTcpIpHostSettings) return (BTcpIpHostSettings)p;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpAdapterSettings.class);
}
