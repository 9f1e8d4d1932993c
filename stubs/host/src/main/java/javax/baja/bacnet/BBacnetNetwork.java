// Stand-in for the host framework's BACnet network: its devices and the station's local BACnet device.
// Like the host, it needs the bacnet licence feature to start.
package javax.baja.bacnet;

import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.license.Feature;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetNetwork
  extends BDeviceNetwork
{
  public static final Property localDevice = newProperty(0, new BLocalBacnetDevice(), null);
  public BLocalBacnetDevice getLocalDevice() { return (BLocalBacnetDevice)get(localDevice); }

  public Type getDeviceType() { return BBacnetDevice.TYPE; }
  public Feature getLicenseFeature() { return Sys.getLicenseManager().getFeature("Tridium", "bacnet"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetNetwork.class);
}
