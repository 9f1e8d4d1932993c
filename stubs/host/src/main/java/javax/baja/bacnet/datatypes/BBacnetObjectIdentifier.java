// Stand-in for the host framework's BACnet object identifier: an object type and an instance number.
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetObjectIdentifier
  extends BSimple
{
  public static BBacnetObjectIdentifier make(int objectType, int instanceNumber)
  {
    return new BBacnetObjectIdentifier(objectType, instanceNumber);
  }

  public static final BBacnetObjectIdentifier DEFAULT = new BBacnetObjectIdentifier(BBacnetObjectType.DEVICE, -1);

  private BBacnetObjectIdentifier(int objectType, int instanceNumber)
  {
    this.objectType = objectType;
    this.instanceNumber = instanceNumber;
  }

  public int getObjectType() { return objectType; }
  public int getInstanceNumber() { return instanceNumber; }

  public boolean equals(Object o)
  {
    return o instanceof BBacnetObjectIdentifier
      && ((BBacnetObjectIdentifier)o).objectType == objectType
      && ((BBacnetObjectIdentifier)o).instanceNumber == instanceNumber;
  }
  public int hashCode() { return objectType * 31 + instanceNumber; }

  /** "tag:instance", for example "analogInput:3", or the type ordinal where it has no tag. */
  public String toString(javax.baja.sys.Context cx)
  {
    String t = BBacnetObjectType.DEFAULT.getRange().isOrdinal(objectType) ? BBacnetObjectType.make(objectType).getTag() : String.valueOf(objectType);
    return t + ":" + instanceNumber;
  }
  public String encodeToString() { return toString(); }
  public BObject decodeFromString(String s)
  {
    int i = s.lastIndexOf(':');
    String t = s.substring(0, i);
    int type = Character.isDigit(t.charAt(0)) ? Integer.parseInt(t) : BBacnetObjectType.make(t).getOrdinal();
    return make(type, Integer.parseInt(s.substring(i + 1)));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetObjectIdentifier.class);

  private final int objectType;
  private final int instanceNumber;
}
