/*
 * Frozen enum of extended frame format values: standard at 0 and lte4 to lte7 at 4 to 7, with
 * standard as the default. The make methods find an instance by value or by tag through the range
 * of standard.
 */
package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BExtendedFrameFormatEnum
 */
public final class BExtendedFrameFormatEnum
  extends BFrozenEnum
{
   /**
    * Values are sparse: no member has ordinal 1, 2 or 3, so those values have no instance here.
    */
   public static final int STANDARD = 0x0000;
   public static final int LTE_4 = 0x0004;
   public static final int LTE_5 = 0x0005;
   public static final int LTE_6 = 0x0006;
   public static final int LTE_7 = 0x0007;

   /**
    * standard is also DEFAULT and the instance through which both make methods reach the range.
    */
   public static final BExtendedFrameFormatEnum standard = new BExtendedFrameFormatEnum(STANDARD);
   public static final BExtendedFrameFormatEnum lte4 = new BExtendedFrameFormatEnum(LTE_4);
   public static final BExtendedFrameFormatEnum lte5 = new BExtendedFrameFormatEnum(LTE_5);
   public static final BExtendedFrameFormatEnum lte6 = new BExtendedFrameFormatEnum(LTE_6);
   public static final BExtendedFrameFormatEnum lte7 = new BExtendedFrameFormatEnum(LTE_7);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    /**
     * Default state, standard.
     */
    public static final BExtendedFrameFormatEnum DEFAULT = standard;

    public static final BExtendedFrameFormatEnum make(int ordinal)
    {
      // The ordinal is the format value itself, so make(6) returns lte6 and make(0) returns
      // standard.
      return (BExtendedFrameFormatEnum)standard.getRange().get(ordinal, false);
    }

    public static final BExtendedFrameFormatEnum make(String tag)
    {
      // Tags are the field names, so make("lte4") returns lte4.
      return (BExtendedFrameFormatEnum)standard.getRange().get(tag);
    }

    ///////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BExtendedFrameFormatEnum.class);

    ///////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }

    /**
     * Private constructor.
     */
    private BExtendedFrameFormatEnum(int ordinal) { super(ordinal); }

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
