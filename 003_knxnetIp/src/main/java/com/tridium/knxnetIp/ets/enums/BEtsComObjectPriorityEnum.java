/*
 * Defines a fixed framework enum for the priority of a KNX communication object in an ETS project.
 * It has four values: unspecified at -1, which is also the default, then low, high and alert at 0
 * to 2. make turns an ordinal or a tag back into the matching instance through the enum's range.
 */
package com.tridium.knxnetIp.ets.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEtsComObjectPriorityEnum
 *
 */
public final class BEtsComObjectPriorityEnum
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
   * Unspecified takes -1 rather than 0, so the real priorities keep ordinals 0 to 2. A value not
   * set from a project therefore differs from low.
   */
  public final static int UNSPECIFIED = -1;
  public final static int LOW = 0;
  public final static int HIGH = 1;
  public final static int ALERT = 2;

  /**
   * Each instance is built from its int constant, so the constant and the instance ordinal cannot
   * drift apart.
   */
  public final static BEtsComObjectPriorityEnum unspecified = new BEtsComObjectPriorityEnum(UNSPECIFIED);
  public final static BEtsComObjectPriorityEnum Low         = new BEtsComObjectPriorityEnum(LOW);
  public final static BEtsComObjectPriorityEnum High        = new BEtsComObjectPriorityEnum(HIGH);
  public final static BEtsComObjectPriorityEnum Alert       = new BEtsComObjectPriorityEnum(ALERT);

  public static final BEtsComObjectPriorityEnum DEFAULT = unspecified;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE =
      Sys.loadType((typeClass == null ? (typeClass = loadClass("[Lcom.tridium.knxnetIp.ets.enums.BEtsComObjectPriorityEnum;", false)) : typeClass));

  public final Type getType() { return TYPE; }

  /**
   * Get the BEtsComObjectPriorityEnum for the given ordinal.
   */
  public static final BEtsComObjectPriorityEnum make(int ordinal)
  {
    // Looks the ordinal up in the range shared by every instance, reached through unspecified. For
    // example, make(1) returns High and make(-1) returns unspecified.
    return (BEtsComObjectPriorityEnum) unspecified.getRange().get(ordinal, false);
  }

  /**
   * Get the BEtsComObjectPriorityEnum for the given tag.
   */
  public static final BEtsComObjectPriorityEnum make(String ordinal)
  {
    // Treats the argument as a tag and looks it up in the same range.
    return (BEtsComObjectPriorityEnum) unspecified.getRange().get(ordinal);
  }


  /**
   * Private constructor.
   */
  private BEtsComObjectPriorityEnum(int ordinal)
  {
    super(ordinal);
  }
}
