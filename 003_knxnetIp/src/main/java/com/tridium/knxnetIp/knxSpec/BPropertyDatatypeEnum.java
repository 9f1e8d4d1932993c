/*
 * Lists the KNX property datatype codes as frozen-enum instances whose ordinals equal the codes,
 * plus an unknown member at -1 that is also the default. Each int constant has exactly one
 * matching instance. As a result, make(int) maps a numeric datatype straight to its shared
 * instance, and make(String) does the same for a tag. The set is closed because the class is final
 * and its constructor private. Codes 0x25 to 0x2E and 0x37 to 0x3B have no member.
 */
package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum for KNX property datatypes
 *
 */
public final class BPropertyDatatypeEnum
  extends BFrozenEnum
{
  /**
   * -1 lies outside the 0x00 to 0x3F span used by every other constant, so it cannot collide with
   * a real datatype code.
   */
  public static final int UNKNOWN = -1;
  /**
   * From here the codes run contiguously from 0x00 up to 0x24, each step adding one; for example,
   * PDT_CHAR_BLOCK is 12 and PDT_DATE_TIME is 15.
   */
  public static final int PDT_CONTROL = 0x00;
  public static final int PDT_CHAR = 0x01;
  public static final int PDT_UNSIGNED_CHAR = 0x02;
  public static final int PDT_INT = 0x03;
  public static final int PDT_UNSIGNED_INT = 0x04;
  public static final int PDT_KNX_FLOAT = 0x05;
  public static final int PDT_DATE = 0x06;
  public static final int PDT_TIME = 0x07;
  public static final int PDT_LONG = 0x08;
  public static final int PDT_UNSIGNED_LONG = 0x09;
  public static final int PDT_FLOAT = 0x0A;
  public static final int PDT_DOUBLE = 0x0B;
  public static final int PDT_CHAR_BLOCK = 0x0C;
  public static final int PDT_POLL_GROUP_SETTINGS = 0x0D;
  public static final int PDT_SHORT_CHAR_BLOCK = 0x0E;
  public static final int PDT_DATE_TIME = 0x0F;
  public static final int PDT_VARIABLE_LENGTH = 0x10;
  /**
   * The twenty generic codes follow a fixed rule: PDT_GENERIC_n equals 0x10 plus n, so GENERIC_01
   * is 0x11 and GENERIC_20 is 0x10 + 20 = 0x24.
   */
  public static final int PDT_GENERIC_01 = 0x11;
  public static final int PDT_GENERIC_02 = 0x12;
  public static final int PDT_GENERIC_03 = 0x13;
  public static final int PDT_GENERIC_04 = 0x14;
  public static final int PDT_GENERIC_05 = 0x15;
  public static final int PDT_GENERIC_06 = 0x16;
  public static final int PDT_GENERIC_07 = 0x17;
  public static final int PDT_GENERIC_08 = 0x18;
  public static final int PDT_GENERIC_09 = 0x19;
  public static final int PDT_GENERIC_10 = 0x1A;
  public static final int PDT_GENERIC_11 = 0x1B;
  public static final int PDT_GENERIC_12 = 0x1C;
  public static final int PDT_GENERIC_13 = 0x1D;
  public static final int PDT_GENERIC_14 = 0x1E;
  public static final int PDT_GENERIC_15 = 0x1F;
  public static final int PDT_GENERIC_16 = 0x20;
  public static final int PDT_GENERIC_17 = 0x21;
  public static final int PDT_GENERIC_18 = 0x22;
  public static final int PDT_GENERIC_19 = 0x23;
  public static final int PDT_GENERIC_20 = 0x24;
  /**
   * Jumps from 0x24 to 0x2F, so the ten values 0x25 to 0x2E have no constant or instance.
   */
  public static final int PDT_UTF_8 = 0x2F;
  public static final int PDT_VERSION = 0x30;
  public static final int PDT_ALARM_INFO = 0x31;
  public static final int PDT_BINARY_INFORMATION = 0x32;
  public static final int PDT_BITSET_8 = 0x33;
  public static final int PDT_BITSET_16 = 0x34;
  public static final int PDT_ENUM_8 = 0x35;
  public static final int PDT_SCALING = 0x36;
  /**
   * A second gap: the five values 0x37 to 0x3B have no member, so make(0x38) cannot return one of
   * the instances here.
   */
  public static final int PDT_NE_VL = 0x3C;
  public static final int PDT_NE_FL = 0x3D;
  public static final int PDT_FUNCTION = 0x3E;
  /**
   * 0x3F is the highest code in the enum.
   */
  public static final int PDT_ESCAPE = 0x3F;

  /**
   * Each instance below wraps the constant at the same position above. Adding a code means adding
   * both an int constant and an instance, or make(int) finds no member for it.
   */
  public static final BPropertyDatatypeEnum unknown = new BPropertyDatatypeEnum(UNKNOWN);
  public static final BPropertyDatatypeEnum pdtControl = new BPropertyDatatypeEnum(PDT_CONTROL);
  public static final BPropertyDatatypeEnum pdtChar = new BPropertyDatatypeEnum(PDT_CHAR);
  public static final BPropertyDatatypeEnum pdtUnsignedChar = new BPropertyDatatypeEnum(PDT_UNSIGNED_CHAR);
  public static final BPropertyDatatypeEnum pdtInt = new BPropertyDatatypeEnum(PDT_INT);
  public static final BPropertyDatatypeEnum pdtUnsignedInt = new BPropertyDatatypeEnum(PDT_UNSIGNED_INT);
  public static final BPropertyDatatypeEnum pdtKnxFloat = new BPropertyDatatypeEnum(PDT_KNX_FLOAT);
  public static final BPropertyDatatypeEnum pdtDate = new BPropertyDatatypeEnum(PDT_DATE);
  public static final BPropertyDatatypeEnum pdtTime = new BPropertyDatatypeEnum(PDT_TIME);
  public static final BPropertyDatatypeEnum pdtLong = new BPropertyDatatypeEnum(PDT_LONG);
  public static final BPropertyDatatypeEnum pdtUnsignedLong = new BPropertyDatatypeEnum(PDT_UNSIGNED_LONG);
  public static final BPropertyDatatypeEnum pdtFloat = new BPropertyDatatypeEnum(PDT_FLOAT);
  public static final BPropertyDatatypeEnum pdtDouble = new BPropertyDatatypeEnum(PDT_DOUBLE);
  public static final BPropertyDatatypeEnum pdtCharBlock = new BPropertyDatatypeEnum(PDT_CHAR_BLOCK);
  public static final BPropertyDatatypeEnum pdtPollGroupSettings = new BPropertyDatatypeEnum(PDT_POLL_GROUP_SETTINGS);
  public static final BPropertyDatatypeEnum pdtShortCharBlock = new BPropertyDatatypeEnum(PDT_SHORT_CHAR_BLOCK);
  public static final BPropertyDatatypeEnum pdtDateTime = new BPropertyDatatypeEnum(PDT_DATE_TIME);
  public static final BPropertyDatatypeEnum pdtVariableLength = new BPropertyDatatypeEnum(PDT_VARIABLE_LENGTH);
  public static final BPropertyDatatypeEnum pdtGeneric_01 = new BPropertyDatatypeEnum(PDT_GENERIC_01);
  public static final BPropertyDatatypeEnum pdtGeneric_02 = new BPropertyDatatypeEnum(PDT_GENERIC_02);
  public static final BPropertyDatatypeEnum pdtGeneric_03 = new BPropertyDatatypeEnum(PDT_GENERIC_03);
  public static final BPropertyDatatypeEnum pdtGeneric_04 = new BPropertyDatatypeEnum(PDT_GENERIC_04);
  public static final BPropertyDatatypeEnum pdtGeneric_05 = new BPropertyDatatypeEnum(PDT_GENERIC_05);
  public static final BPropertyDatatypeEnum pdtGeneric_06 = new BPropertyDatatypeEnum(PDT_GENERIC_06);
  public static final BPropertyDatatypeEnum pdtGeneric_07 = new BPropertyDatatypeEnum(PDT_GENERIC_07);
  public static final BPropertyDatatypeEnum pdtGeneric_08 = new BPropertyDatatypeEnum(PDT_GENERIC_08);
  public static final BPropertyDatatypeEnum pdtGeneric_09 = new BPropertyDatatypeEnum(PDT_GENERIC_09);
  public static final BPropertyDatatypeEnum pdtGeneric_10 = new BPropertyDatatypeEnum(PDT_GENERIC_10);
  public static final BPropertyDatatypeEnum pdtGeneric_11 = new BPropertyDatatypeEnum(PDT_GENERIC_11);
  public static final BPropertyDatatypeEnum pdtGeneric_12 = new BPropertyDatatypeEnum(PDT_GENERIC_12);
  public static final BPropertyDatatypeEnum pdtGeneric_13 = new BPropertyDatatypeEnum(PDT_GENERIC_13);
  public static final BPropertyDatatypeEnum pdtGeneric_14 = new BPropertyDatatypeEnum(PDT_GENERIC_14);
  public static final BPropertyDatatypeEnum pdtGeneric_15 = new BPropertyDatatypeEnum(PDT_GENERIC_15);
  public static final BPropertyDatatypeEnum pdtGeneric_16 = new BPropertyDatatypeEnum(PDT_GENERIC_16);
  public static final BPropertyDatatypeEnum pdtGeneric_17 = new BPropertyDatatypeEnum(PDT_GENERIC_17);
  public static final BPropertyDatatypeEnum pdtGeneric_18 = new BPropertyDatatypeEnum(PDT_GENERIC_18);
  public static final BPropertyDatatypeEnum pdtGeneric_19 = new BPropertyDatatypeEnum(PDT_GENERIC_19);
  public static final BPropertyDatatypeEnum pdtGeneric_20 = new BPropertyDatatypeEnum(PDT_GENERIC_20);
  public static final BPropertyDatatypeEnum pdtUtf_8 = new BPropertyDatatypeEnum(PDT_UTF_8);
  public static final BPropertyDatatypeEnum pdtVersion = new BPropertyDatatypeEnum(PDT_VERSION);
  public static final BPropertyDatatypeEnum pdtAlarmInfo = new BPropertyDatatypeEnum(PDT_ALARM_INFO);
  public static final BPropertyDatatypeEnum pdtBinaryInformation = new BPropertyDatatypeEnum(PDT_BINARY_INFORMATION);
  public static final BPropertyDatatypeEnum pdtBitset8 = new BPropertyDatatypeEnum(PDT_BITSET_8);
  public static final BPropertyDatatypeEnum pdtBitset16 = new BPropertyDatatypeEnum(PDT_BITSET_16);
  public static final BPropertyDatatypeEnum pdtEnum8 = new BPropertyDatatypeEnum(PDT_ENUM_8);
  public static final BPropertyDatatypeEnum pdtScaling = new BPropertyDatatypeEnum(PDT_SCALING);
  public static final BPropertyDatatypeEnum pdtNeVl = new BPropertyDatatypeEnum(PDT_NE_VL);
  public static final BPropertyDatatypeEnum pdtNeFl = new BPropertyDatatypeEnum(PDT_NE_FL);
  public static final BPropertyDatatypeEnum pdtFunction = new BPropertyDatatypeEnum(PDT_FUNCTION);
  public static final BPropertyDatatypeEnum pdtEscape = new BPropertyDatatypeEnum(PDT_ESCAPE);

  /**
   * DEFAULT must follow unknown, because referring to a later static field by simple name is an
   * illegal forward reference. It is -1 rather than PDT_CONTROL, so the default differs from the
   * real code 0x00.
   */
  public static final BPropertyDatatypeEnum DEFAULT = unknown;

  /**
   * The type handle that getType returns; static initializers run in textual order, so it is
   * loaded after every instance above has been constructed.
   */
  public static final Type TYPE = Sys.loadType(BPropertyDatatypeEnum.class);

  /**
   * Reaches the shared range through unknown, though any instance would reach the same range; for
   * example, make(0x05) returns pdtKnxFloat and make(-1) returns unknown.
   */
  public static final BPropertyDatatypeEnum make(int ordinal)
  {
    return (BPropertyDatatypeEnum)unknown.getRange().get(ordinal, false);
  }

  /**
   * Same range as make(int), but the lookup goes by tag instead of ordinal.
   */
  public static final BPropertyDatatypeEnum make(String tag)
  {
    return (BPropertyDatatypeEnum)unknown.getRange().get(tag);
  }

  /**
   * Returns the single TYPE object, which is the same for every instance.
   */
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Private, so the fifty instances above are the only values, and the ordinal passed in is the
   * number that make(int) matches.
   */
  private BPropertyDatatypeEnum(int ordinal)
  {
    super(ordinal);
  }
}
