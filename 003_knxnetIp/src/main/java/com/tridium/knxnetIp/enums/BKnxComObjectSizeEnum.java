/*
 * Defines the fixed set of KNX communication-object sizes as a frozen enum whose ordinal is the
 * size in bits: 0 for unknown, 1 to 7 for sizes below one byte, multiples of 8 from 8 to 400 for
 * whole bytes, and -1 for legacy variable-length data. Every constant is built once when the class
 * loads, and make turns an ordinal or a tag into one of those shared instances through the enum's
 * range. The utility methods read sizes straight from the ordinal, check a datapoint value-type
 * definition against this size, and pick out the small bit sizes that take the optimization path.
 */
package com.tridium.knxnetIp.enums;

import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Frozen enum of communication object sizes; the ordinal is the size in bits.
 */
public final class BKnxComObjectSizeEnum
  extends BFrozenEnum
{
//region Enum Ordinals
  public final static int UNKNOWN_SIZE = 0;
  /**
   * Sizes below one byte use the bit count itself as the ordinal, so _1_BIT through _7_BIT run
   * from 1 to 7 with no gaps.
   */
  public final static int _1_BIT = 1;
  public final static int _2_BIT = 2;
  public final static int _3_BIT = 3;
  public final static int _4_BIT = 4;
  public final static int _5_BIT = 5;
  public final static int _6_BIT = 6;
  public final static int _7_BIT = 7;
  /**
   * Whole-byte sizes store the byte count times eight, so the ordinal stays a bit count: _3_BYTES
   * is 3 × 8 = 24 and _50_BYTES is 50 × 8 = 400.
   */
  public final static int _1_BYTE = 8;
  public final static int _2_BYTES = 16;
  public final static int _3_BYTES = 24;
  public final static int _4_BYTES = 32;
  public final static int _5_BYTES = 40;
  public final static int _6_BYTES = 48;
  public final static int _7_BYTES = 56;
  public final static int _8_BYTES = 64;
  public final static int _9_BYTES = 72;
  public final static int _10_BYTES = 80;
  public final static int _11_BYTES = 88;
  public final static int _12_BYTES = 96;
  public final static int _13_BYTES = 104;
  public final static int _14_BYTES = 112;
  public final static int _15_BYTES = 120;
  public final static int _16_BYTES = 128;
  public final static int _17_BYTES = 136;
  public final static int _18_BYTES = 144;
  public final static int _19_BYTES = 152;
  public final static int _20_BYTES = 160;
  public final static int _21_BYTES = 168;
  public final static int _22_BYTES = 176;
  public final static int _23_BYTES = 184;
  public final static int _24_BYTES = 192;
  public final static int _25_BYTES = 200;
  public final static int _26_BYTES = 208;
  public final static int _27_BYTES = 216;
  public final static int _28_BYTES = 224;
  public final static int _29_BYTES = 232;
  public final static int _30_BYTES = 240;
  public final static int _31_BYTES = 248;
  public final static int _32_BYTES = 256;
  public final static int _33_BYTES = 264;
  public final static int _34_BYTES = 272;
  public final static int _35_BYTES = 280;
  public final static int _36_BYTES = 288;
  public final static int _37_BYTES = 296;
  public final static int _38_BYTES = 304;
  public final static int _39_BYTES = 312;
  public final static int _40_BYTES = 320;
  public final static int _41_BYTES = 328;
  public final static int _42_BYTES = 336;
  public final static int _43_BYTES = 344;
  public final static int _44_BYTES = 352;
  public final static int _45_BYTES = 360;
  public final static int _46_BYTES = 368;
  public final static int _47_BYTES = 376;
  public final static int _48_BYTES = 384;
  public final static int _49_BYTES = 392;
  public final static int _50_BYTES = 400;
  /**
   * This is the only negative ordinal, so it can never equal a real bit count; getSizeInBits
   * returns -1 for it and getSizeInBytes gives (-1 + 7) / 8 = 0 under integer division.
   */
  public final static int LEGACY_VAR_DATA = -1;
//endregion

//region Enum Constructor and Factory methods
  public final static BKnxComObjectSizeEnum unknownSize = new BKnxComObjectSizeEnum(UNKNOWN_SIZE);
  /**
   * There is one instance for each ordinal constant above, and make hands back these same objects
   * rather than building new ones.
   */
  public final static BKnxComObjectSizeEnum _1_Bit = new BKnxComObjectSizeEnum(_1_BIT);
  public final static BKnxComObjectSizeEnum _2_Bit = new BKnxComObjectSizeEnum(_2_BIT);
  public final static BKnxComObjectSizeEnum _3_Bit = new BKnxComObjectSizeEnum(_3_BIT);
  public final static BKnxComObjectSizeEnum _4_Bit = new BKnxComObjectSizeEnum(_4_BIT);
  public final static BKnxComObjectSizeEnum _5_Bit = new BKnxComObjectSizeEnum(_5_BIT);
  public final static BKnxComObjectSizeEnum _6_Bit = new BKnxComObjectSizeEnum(_6_BIT);
  public final static BKnxComObjectSizeEnum _7_Bit = new BKnxComObjectSizeEnum(_7_BIT);
  public final static BKnxComObjectSizeEnum _1_Byte = new BKnxComObjectSizeEnum(_1_BYTE);
  public final static BKnxComObjectSizeEnum _2_Bytes = new BKnxComObjectSizeEnum(_2_BYTES);
  public final static BKnxComObjectSizeEnum _3_Bytes = new BKnxComObjectSizeEnum(_3_BYTES);
  public final static BKnxComObjectSizeEnum _4_Bytes = new BKnxComObjectSizeEnum(_4_BYTES);
  public final static BKnxComObjectSizeEnum _5_Bytes = new BKnxComObjectSizeEnum(_5_BYTES);
  public final static BKnxComObjectSizeEnum _6_Bytes = new BKnxComObjectSizeEnum(_6_BYTES);
  public final static BKnxComObjectSizeEnum _7_Bytes = new BKnxComObjectSizeEnum(_7_BYTES);
  public final static BKnxComObjectSizeEnum _8_Bytes = new BKnxComObjectSizeEnum(_8_BYTES);
  public final static BKnxComObjectSizeEnum _9_Bytes = new BKnxComObjectSizeEnum(_9_BYTES);
  public final static BKnxComObjectSizeEnum _10_Bytes = new BKnxComObjectSizeEnum(_10_BYTES);
  public final static BKnxComObjectSizeEnum _11_Bytes = new BKnxComObjectSizeEnum(_11_BYTES);
  public final static BKnxComObjectSizeEnum _12_Bytes = new BKnxComObjectSizeEnum(_12_BYTES);
  public final static BKnxComObjectSizeEnum _13_Bytes = new BKnxComObjectSizeEnum(_13_BYTES);
  public final static BKnxComObjectSizeEnum _14_Bytes = new BKnxComObjectSizeEnum(_14_BYTES);
  public final static BKnxComObjectSizeEnum _15_Bytes = new BKnxComObjectSizeEnum(_15_BYTES);
  public final static BKnxComObjectSizeEnum _16_Bytes = new BKnxComObjectSizeEnum(_16_BYTES);
  public final static BKnxComObjectSizeEnum _17_Bytes = new BKnxComObjectSizeEnum(_17_BYTES);
  public final static BKnxComObjectSizeEnum _18_Bytes = new BKnxComObjectSizeEnum(_18_BYTES);
  public final static BKnxComObjectSizeEnum _19_Bytes = new BKnxComObjectSizeEnum(_19_BYTES);
  public final static BKnxComObjectSizeEnum _20_Bytes = new BKnxComObjectSizeEnum(_20_BYTES);
  public final static BKnxComObjectSizeEnum _21_Bytes = new BKnxComObjectSizeEnum(_21_BYTES);
  public final static BKnxComObjectSizeEnum _22_Bytes = new BKnxComObjectSizeEnum(_22_BYTES);
  public final static BKnxComObjectSizeEnum _23_Bytes = new BKnxComObjectSizeEnum(_23_BYTES);
  public final static BKnxComObjectSizeEnum _24_Bytes = new BKnxComObjectSizeEnum(_24_BYTES);
  public final static BKnxComObjectSizeEnum _25_Bytes = new BKnxComObjectSizeEnum(_25_BYTES);
  public final static BKnxComObjectSizeEnum _26_Bytes = new BKnxComObjectSizeEnum(_26_BYTES);
  public final static BKnxComObjectSizeEnum _27_Bytes = new BKnxComObjectSizeEnum(_27_BYTES);
  public final static BKnxComObjectSizeEnum _28_Bytes = new BKnxComObjectSizeEnum(_28_BYTES);
  public final static BKnxComObjectSizeEnum _29_Bytes = new BKnxComObjectSizeEnum(_29_BYTES);
  public final static BKnxComObjectSizeEnum _30_Bytes = new BKnxComObjectSizeEnum(_30_BYTES);
  public final static BKnxComObjectSizeEnum _31_Bytes = new BKnxComObjectSizeEnum(_31_BYTES);
  public final static BKnxComObjectSizeEnum _32_Bytes = new BKnxComObjectSizeEnum(_32_BYTES);
  public final static BKnxComObjectSizeEnum _33_Bytes = new BKnxComObjectSizeEnum(_33_BYTES);
  public final static BKnxComObjectSizeEnum _34_Bytes = new BKnxComObjectSizeEnum(_34_BYTES);
  public final static BKnxComObjectSizeEnum _35_Bytes = new BKnxComObjectSizeEnum(_35_BYTES);
  public final static BKnxComObjectSizeEnum _36_Bytes = new BKnxComObjectSizeEnum(_36_BYTES);
  public final static BKnxComObjectSizeEnum _37_Bytes = new BKnxComObjectSizeEnum(_37_BYTES);
  public final static BKnxComObjectSizeEnum _38_Bytes = new BKnxComObjectSizeEnum(_38_BYTES);
  public final static BKnxComObjectSizeEnum _39_Bytes = new BKnxComObjectSizeEnum(_39_BYTES);
  public final static BKnxComObjectSizeEnum _40_Bytes = new BKnxComObjectSizeEnum(_40_BYTES);
  public final static BKnxComObjectSizeEnum _41_Bytes = new BKnxComObjectSizeEnum(_41_BYTES);
  public final static BKnxComObjectSizeEnum _42_Bytes = new BKnxComObjectSizeEnum(_42_BYTES);
  public final static BKnxComObjectSizeEnum _43_Bytes = new BKnxComObjectSizeEnum(_43_BYTES);
  public final static BKnxComObjectSizeEnum _44_Bytes = new BKnxComObjectSizeEnum(_44_BYTES);
  public final static BKnxComObjectSizeEnum _45_Bytes = new BKnxComObjectSizeEnum(_45_BYTES);
  public final static BKnxComObjectSizeEnum _46_Bytes = new BKnxComObjectSizeEnum(_46_BYTES);
  public final static BKnxComObjectSizeEnum _47_Bytes = new BKnxComObjectSizeEnum(_47_BYTES);
  public final static BKnxComObjectSizeEnum _48_Bytes = new BKnxComObjectSizeEnum(_48_BYTES);
  public final static BKnxComObjectSizeEnum _49_Bytes = new BKnxComObjectSizeEnum(_49_BYTES);
  public final static BKnxComObjectSizeEnum _50_Bytes = new BKnxComObjectSizeEnum(_50_BYTES);
  /**
   * Legacy size for variable-length data.
   */
  public final static BKnxComObjectSizeEnum legacyVarData = new BKnxComObjectSizeEnum(LEGACY_VAR_DATA);

  /**
   * DEFAULT is the unknown size with ordinal 0, which getSizeInBits reports as 0 and which
   * isDataValueTypeSpecValid always rejects.
   */
  public final static BKnxComObjectSizeEnum DEFAULT = unknownSize;

  /**
   * Both lookups go through the range of unknownSize, which spans every constant declared in this
   * class; ordinals that are not declared, such as 9 or 401, do not match any constant.
   */
  public final static BKnxComObjectSizeEnum make(int ordinal) { return (BKnxComObjectSizeEnum)unknownSize.getRange().get(ordinal, false); }
  public final static BKnxComObjectSizeEnum make(String tag) { return (BKnxComObjectSizeEnum)unknownSize.getRange().get(tag); }
  /**
   * Because the constructor is private, the static instances declared in this class are the only
   * values of the enum.
   */
  private BKnxComObjectSizeEnum(int ordinal) { super(ordinal); }
//endregion

//region Utility methods
  public final boolean isDataValueTypeSpecValid(BDataValueTypeDef dvt) {
    // The size must be known (ordinal above 0) and must equal, in bits, the size the definition
    // reports, so unknownSize and legacyVarData always fail and a 16-bit definition matches only
    // _2_Bytes.
    return getOrdinal() > UNKNOWN_SIZE && getOrdinal() == dvt.getComObjectSize().getOrdinal();
  }

  /**
   * Decide whether the optimization procedure applies to this size.
   * @return True if the optimization procedure should be applied for this size.
   */
  public final boolean shouldOptimize(){
    // The ordinal is read once so that both bounds of the range test below use the same value.
    int ord = getOrdinal();
    // Only ordinals 1 through 6 pass: _6_Bit returns true, while _7_Bit (7), _1_Byte (8),
    // unknownSize (0) and legacyVarData (-1) all return false.
    return ((_1_BIT <= ord ) && (ord <= _6_BIT)) ;//this is where you set the threshold bits
  }

  /**
   * The bit count is the ordinal itself, so _4_Bytes gives 32 and _3_Bit gives 3.
   */
  public final int getSizeInBits() {
      return getOrdinal();
  }
  /**
   * Callers that need storage for a value of this size get a whole number of bytes, and any part
   * of a byte counts as a full byte.
   */
  public final int getSizeInBytes() {
    int bytes = 0;
      // Adding 7 before the integer division rounds up: 3 bits gives (3 + 7) / 8 = 1, 16 bits
      // gives 23 / 8 = 2, 400 bits gives 407 / 8 = 50, and 0 bits gives 7 / 8 = 0.
      return ((getSizeInBits() + 7)/8);
  }
//endregion

  public final Type getType() { return TYPE; }
  /**
   * TYPE registers this class with the framework's type system, and getType returns it for every
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BKnxComObjectSizeEnum.class);
}
