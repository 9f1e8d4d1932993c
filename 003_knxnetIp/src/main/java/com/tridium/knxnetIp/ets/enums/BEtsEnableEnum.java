package com.tridium.knxnetIp.ets.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BEtsEnableEnum
 *  Set of enum values to mirror KNX ETS project file enum "Enable_t"
 */
public final class BEtsEnableEnum
  extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Class loader helper
////////////////////////////////////////////////////////////////

  static Class loadClass(String className, boolean forProperty)
  {
    try  {

      if (forProperty)
        return Class.forName(className);

      Class arrayClass = Class.forName(className);

      return arrayClass.getComponentType();
    }
    catch(ClassNotFoundException e) {

      // Build a NoClassDefFoundError

      String message = e.getMessage();

      throw new NoClassDefFoundError(message);
    }
  }

  static Class typeClass;  // cached class, set when TYPE is loaded

  /**
   * Unspecified at -1 keeps disabled and enabled at 0 and 1.
   */
  public final static int UNSPECIFIED = -1;
  public final static int DISABLED = 0;
  public final static int ENABLED = 1;

  /**
   * The qualified and unqualified constant forms resolve to the same value.
   */
  public final static BEtsEnableEnum unspecified = new BEtsEnableEnum(BEtsEnableEnum.UNSPECIFIED);
  public final static BEtsEnableEnum Disabled = new BEtsEnableEnum(DISABLED);
  public final static BEtsEnableEnum Enabled = new BEtsEnableEnum(ENABLED);

  /**
   * The default is unspecified rather than Disabled, so a value absent from the project file stays
   * distinguishable from an explicit disable.
   */
  public static final BEtsEnableEnum DEFAULT = unspecified;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE =
      Sys.loadType((typeClass == null ? (typeClass = loadClass("[Lcom.tridium.knxnetIp.ets.enums.BEtsEnableEnum;", false)) : typeClass));

  public final Type getType() { return TYPE; }

  /**
   * Get the BEtsEnableEnum for the given ordinal.
   */
  public static final BEtsEnableEnum make(int ordinal)
  {
    // make(-1) returns unspecified, make(1) returns Enabled.
    return (BEtsEnableEnum) unspecified.getRange().get(ordinal, false);
  }

  /**
   * Get the BEtsEnableEnum for the given tag.
   */
  public static final BEtsEnableEnum make(String ordinal)
  {
    // The tag must match one of "unspecified", "Disabled" or "Enabled" exactly.
    return (BEtsEnableEnum) unspecified.getRange().get(ordinal);
  }

  /**
   * Private; the three constants are the only instances.
   */
  private BEtsEnableEnum( int value )
  {
    super(value);
  }
}
