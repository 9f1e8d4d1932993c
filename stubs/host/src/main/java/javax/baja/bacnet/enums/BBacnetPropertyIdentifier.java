// Stand-in for the host framework's BACnet property identifier enum: the properties the parts name.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetPropertyIdentifier
  extends BFrozenEnum
{
  public static final BBacnetPropertyIdentifier notificationClass = new BBacnetPropertyIdentifier(17);
  public static final BBacnetPropertyIdentifier eventState = new BBacnetPropertyIdentifier(36);
  public static final BBacnetPropertyIdentifier fileSize = new BBacnetPropertyIdentifier(42);
  public static final BBacnetPropertyIdentifier presentValue = new BBacnetPropertyIdentifier(85);
  public static final BBacnetPropertyIdentifier programState = new BBacnetPropertyIdentifier(92);
  public static final BBacnetPropertyIdentifier systemStatus = new BBacnetPropertyIdentifier(112);
  public static final BBacnetPropertyIdentifier averageValue = new BBacnetPropertyIdentifier(125);
  public static final BBacnetPropertyIdentifier recordCount = new BBacnetPropertyIdentifier(141);
  public static final BBacnetPropertyIdentifier nodeType = new BBacnetPropertyIdentifier(208);

  public static final BBacnetPropertyIdentifier DEFAULT = presentValue;

  /**
   * Only these nine tags resolve in this stub; the host enum defines every standard property, such
   * as objectName.
   */
  public static BBacnetPropertyIdentifier make(String tag) { return (BBacnetPropertyIdentifier)DEFAULT.getRange().get(tag); }

  private BBacnetPropertyIdentifier(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetPropertyIdentifier.class);
}
