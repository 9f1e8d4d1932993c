// Stand-in for the host framework's BACnet address: network number and MAC address of a device.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetAddress
  extends BStruct
{
  public static final Property networkNumber = newProperty(0, 0, null);

  public static final Property macAddress = newProperty(0, "", null);

  /** The unset address, networkNumber 0 and an empty MAC address. */
  public static final BBacnetAddress DEFAULT = new BBacnetAddress();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetAddress.class);
}
