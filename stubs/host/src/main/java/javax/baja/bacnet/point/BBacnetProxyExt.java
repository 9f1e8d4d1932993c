// Stand-in for the host framework's BACnet proxy extension: the object, property and array index a point
// reads.
package javax.baja.bacnet.point;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

public class BBacnetProxyExt
  extends BProxyExt
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }

  public static final Property propertyId = newProperty(0, BBacnetPropertyIdentifier.presentValue, null);
  public BBacnetPropertyIdentifier getPropertyId() { return (BBacnetPropertyIdentifier)get(propertyId); }

  /** -1 when the property is not an array element. */
  public static final Property propertyArrayIndex = newProperty(0, -1, null);
  public int getPropertyArrayIndex() { return getInt(propertyArrayIndex); }

  public Type getDeviceExtType() { return BPointDeviceExt.TYPE; }
}
