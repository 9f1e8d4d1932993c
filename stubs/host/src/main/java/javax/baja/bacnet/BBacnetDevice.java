// Stand-in for the host framework's BACnet device: a remote device with its configuration (device object).
package javax.baja.bacnet;

import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.util.PropertyInfo;
import javax.baja.driver.BDevice;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetDevice
  extends BDevice
{
  public static final Property config = newProperty(0, new BBacnetConfigDeviceExt(), null);
  public BBacnetConfigDeviceExt getConfig() { return (BBacnetConfigDeviceExt)get(config); }

  public Type getNetworkType() { return BBacnetNetwork.TYPE; }

  /**
   * What this stand-in knows of a property of an object type: the present value of the analog, binary
   * and multi-state objects; null for any other.
   */
  public PropertyInfo getPropertyInfo(int objectType, int propertyId)
  {
    // This stub knows only present value. The host driver also knows the other standard
    // properties.
    if (propertyId != 85) return null;
    switch (objectType)
    {
      case 0: case 1: case 2: return new PropertyInfo("baja:Float", 4);
      case 3: case 4: case 5: return new PropertyInfo("bacnet:BacnetBinaryPv", 9);
      case 13: case 14: case 19: return new PropertyInfo("baja:Long", 2);
      default: return null;
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetDevice.class);
}
