// Stand-in for the host framework's BACnet property description: the value's type and its ASN.1 type.
package javax.baja.bacnet.util;

public class PropertyInfo
{
  public PropertyInfo(String type, int asnType)
  {
    this.type = type;
    this.asnType = asnType;
  }

  /** The type spec of the value, for example "bacnet:BacnetBinaryPv". */
  public String getType() { return type; }
  /** The ASN.1 application tag of the value (see com.tridium.bacnet.asn.AsnConst). */
  public int getAsnType() { return asnType; }

  private final String type;
  private final int asnType;
}
