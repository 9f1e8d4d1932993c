package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.frames.parts.HostProtocolAddressInformation;

import java.net.InetAddress;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxHpai describes a HostProtocolAddressInformation
 *
 */
public final class BKnxHpai
  extends BStruct
{

  /**
   * Starts with no address: inetAddress is null and ipAddress keeps its empty-string default.
   */
  public BKnxHpai()
  {
    // The InetAddress field is not a slot, so it must be reset by hand; it is not saved or copied
    // along with the struct's properties.
    clearInetAddress();
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "ipAddress"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ipAddress} property.
   * @see #getIpAddress
   * @see #setIpAddress
   */
  public static final Property ipAddress = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  
  /**
   * Get the {@code ipAddress} property.
   * @see #ipAddress
   */
  public final String getIpAddress() { return getString(ipAddress); }
  
  /**
   * Set the {@code ipAddress} property.
   * @see #ipAddress
   */
  public final void setIpAddress(String v) { setString(ipAddress, v, null); }

////////////////////////////////////////////////////////////////
// Property "port"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code port} property.
   * @see #getPort
   * @see #setPort
   */
  public static final Property port = newProperty(Flags.READONLY | Flags.TRANSIENT, -1, BFacets.makeInt(null, 0, (1 << 16) - 1, 10));
  
  /**
   * Get the {@code port} property.
   * @see #port
   */
  public final int getPort() { return getInt(port); }
  
  /**
   * Set the {@code port} property.
   * @see #port
   */
  public final void setPort(int v) { setInt(port, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxHpai.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final BKnxHpai make(HostProtocolAddressInformation hpai)
  {
    // The port facets allow only 0 to 65535, while the default of -1 marks an unset port.
    BKnxHpai result = new BKnxHpai();
    // This also fills in ipAddress with the host's text address, so both stay in step.
    result.setInetAddress(hpai.getAddress());
    result.setPort(hpai.getPort());
    return result;
  }
  private InetAddress inetAddress;

  public final InetAddress getInetAddress()
  {
    return inetAddress;
  }

  /**
   * Always use this setter rather than setIpAddress alone, so that the object and its text form
   * agree; a null address leaves ipAddress empty.
   */
  public final void setInetAddress(InetAddress addr)
  {
    inetAddress = addr;
    setIpAddress(addr == null ? "" : addr.getHostAddress());
  }

  /**
   * Only the object field is cleared; ipAddress is left untouched.
   */
  private void clearInetAddress()
  {
    inetAddress = null;
  }

  /**
   * A null context yields a debug form that shows the live InetAddress, which the slot values
   * alone do not hold.
   */
  public String toString(Context cx)
  {
    if (cx == null)
      return getType().getTypeInfo().toString() + "  inetAddress=" + getInetAddress() +
        "  ipAddress=" + getIpAddress() + "  port=" + getPort();
    return super.toString(cx);
  }
}
