// Stand-in for the host framework's local BACnet device: the station's own device object and the table of
// objects it exports.
package javax.baja.bacnet.export;

import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Only three slots exist here; the host's local device carries the full set of device-object
 * properties.
 */
public class BLocalBacnetDevice
  extends BComponent
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

  public static final Property description = newProperty(0, "", null);
  public String getDescription() { return getString(description); }

  public static final Property exportTable = newProperty(0, new BBacnetExportTable(), null);
  public BBacnetExportTable getExportTable() { return (BBacnetExportTable)get(exportTable); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalBacnetDevice.class);
}
