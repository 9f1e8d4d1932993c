/*
 * Defines a closed set of KNX connection-type values as Niagara frozen-enum instances, each
 * wrapping a fixed int ordinal. The make methods turn a raw ordinal or a tag back into the shared
 * instance. The display tag is looked up in the module lexicon before falling back to the base
 * class.
 */
package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Enum for KNX Connection Types
 *
 */
public final class BKnxConnectionTypeEnum
  extends BFrozenEnum
{
  /**
   * Ordinals are not contiguous: 1 and 2 have no member, so neither can yield one of the instances
   * below.
   */
  public static final int NONE = 0;
  public static final int DEVICE_MANAGEMENT_CONNECTION = 3;
  public static final int TUNNEL_CONNECTION = 4;
  public static final int ROUTING_CONNECTION = 5;
  public static final int REMLOG_CONNECTION = 6;
  public static final int REMCONF_CONNECTION = 7;
  public static final int OBJSVR_CONNECTION = 8;

  public static final BKnxConnectionTypeEnum none = new BKnxConnectionTypeEnum(NONE);
  public static final BKnxConnectionTypeEnum deviceManagementConnection = new BKnxConnectionTypeEnum(DEVICE_MANAGEMENT_CONNECTION);
  public static final BKnxConnectionTypeEnum tunnelConnection = new BKnxConnectionTypeEnum(TUNNEL_CONNECTION);
  public static final BKnxConnectionTypeEnum routingConnection = new BKnxConnectionTypeEnum(ROUTING_CONNECTION);
  public static final BKnxConnectionTypeEnum remlogConnection = new BKnxConnectionTypeEnum(REMLOG_CONNECTION);
  public static final BKnxConnectionTypeEnum remconfConnection = new BKnxConnectionTypeEnum(REMCONF_CONNECTION);
  public static final BKnxConnectionTypeEnum objsvrConnection = new BKnxConnectionTypeEnum(OBJSVR_CONNECTION);

  /**
   * Must stay below none, because naming a later static field by simple name in an initializer is
   * an illegal forward reference in Java.
   */
  public static final BKnxConnectionTypeEnum DEFAULT = none;

  public static final Type TYPE = Sys.loadType(BKnxConnectionTypeEnum.class);

  /**
   * Every instance reaches the one range shared by the type, and none is only the handle used
   * here; for example, make(4) returns tunnelConnection.
   */
  public static final BKnxConnectionTypeEnum make(int ordinal)
  {
    return (BKnxConnectionTypeEnum)none.getRange().get(ordinal, false);
  }

  public static final BKnxConnectionTypeEnum make(String tag)
  {
    return (BKnxConnectionTypeEnum)none.getRange().get(tag);
  }

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Get the localized display tag.
   */
  public String getDisplayTag(Context cx)
  {
    // Any exception from building the lexicon or reading the key is swallowed and treated like a
    // missing entry, so control falls through to the base display tag.
    try
    {
      String tag = getTag();
      // The key is the type name, a dot and the tag, so a member whose tag is t is looked up under
      // the type name followed by ".t".
      String display = Lexicon.make(TYPE.getModule(), cx).get(TYPE.getTypeName() + '.' + tag);
      if (display != null)
        return display;
    }
    catch (Exception ignore) 
    {
    }
    return super.getDisplayTag(cx);
  }   

  /**
   * Private, so the seven instances declared above are the only values of this type.
   */
  private BKnxConnectionTypeEnum(int ordinal)
  {
    super(ordinal);
  }
}
