// Stand-in for the host framework's BACnet export object: a station object that the local device serves
// as a BACnet object.
package javax.baja.bacnet.export;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;

public interface BIBacnetExportObject
  extends BInterface
{
  BBacnetObjectIdentifier getObjectId();
  String getObjectName();
  /** Where the exported station object is. */
  BOrd getObjectOrd();
}
