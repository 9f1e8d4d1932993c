/*
 * Frozen enum of the four bus access priorities, with ordinals 0 to 3; the default is normal,
 * ordinal 1, rather than the first value.
 */
package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBusAccessPriorityEnum enum.
 */
public final class BBusAccessPriorityEnum
  extends BFrozenEnum
{
  /**
   * Ordinals do not follow urgency: urgent is 2 and low is 3, so ordinal order is not priority
   * order.
   */
  public static final int SYSTEM = 0;
  public static final int NORMAL = 1;
  public static final int URGENT = 2;
  public static final int LOW = 3;

  /**
   * These instances make up the range that both make methods search.
   */
  public static final BBusAccessPriorityEnum system = new BBusAccessPriorityEnum(SYSTEM);
  public static final BBusAccessPriorityEnum normal = new BBusAccessPriorityEnum(NORMAL);
  public static final BBusAccessPriorityEnum urgent = new BBusAccessPriorityEnum(URGENT);
  public static final BBusAccessPriorityEnum low = new BBusAccessPriorityEnum(LOW);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    /**
     * Default state, normal.
     */
    public static final BBusAccessPriorityEnum DEFAULT = normal;

    public static final BBusAccessPriorityEnum make(int ordinal)
    {
      // Looks the ordinal up in the range reached through system; for example, make(2) returns
      // urgent.
      return (BBusAccessPriorityEnum)system.getRange().get(ordinal, false);
    }

    public static final BBusAccessPriorityEnum make(String tag)
    {
      // Tags are the field names, so make("low") returns low.
      return (BBusAccessPriorityEnum)system.getRange().get(tag);
    }

    ///////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BBusAccessPriorityEnum.class);

    ///////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }

    /**
     * Private constructor.
     */
    private BBusAccessPriorityEnum(int ordinal) { super(ordinal); }

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
