// Stand-in for the host framework's BACnet export descriptors: serves the point at pointOrd as the BACnet
// object objectId named objectName.
package javax.baja.bacnet.export;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Only holds slots here; nothing answers BACnet reads or writes for the point, which the host
 * descriptor does.
 */
public class BBacnetPointDescriptor
  extends BComponent
  implements BIBacnetExportObject
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

  public static final Property objectName = newProperty(0, "", null);
  public String getObjectName() { return getString(objectName); }
  public void setObjectName(String v) { setString(objectName, v, null); }

  public static final Property pointOrd = newProperty(0, BOrd.NULL, null);
  public BOrd getPointOrd() { return (BOrd)get(pointOrd); }
  public void setPointOrd(BOrd v) { set(pointOrd, v, null); }

  public static final Property description = newProperty(0, "", null);
  public void setDescription(String v) { setString(description, v, null); }

  public BOrd getObjectOrd() { return getPointOrd(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetPointDescriptor.class);
}
