/*
 * Names the encoding formats used for UserData and ResponseData, one frozen singleton for each
 * format letter, plus unknown as the default. The ordinals are spaced, not consecutive, so each
 * member keeps its own fixed number. The make() overloads map an int ordinal or a tag back to the
 * shared instance through the enum's range.
 */
package com.tridium.knxnetIp.knxDataDefs;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxEncodingFormatEnum - Ordinal values of UserData and ResponseData encoding format characters
 * ('A', 'B', 'F', 'N', 'U', 'V', 'T', 'H','Z')
 *
 */
public final class BKnxEncodingFormatEnum extends BFrozenEnum
{
  //region Properties      
  public static final BKnxEncodingFormatEnum unknown = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.UNKNOWN);
  public static final BKnxEncodingFormatEnum aCharacter = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.A_CHARACTER);
  public static final BKnxEncodingFormatEnum bBoolean = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.B_BOOLEAN);
  public static final BKnxEncodingFormatEnum fFloatingPoint = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.F_FLOATING_POINT);
  public static final BKnxEncodingFormatEnum nEnumeration = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.N_ENUMERATION);
  public static final BKnxEncodingFormatEnum uUnsignedInteger = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.U_UNSIGNED_INTEGER);
  public static final BKnxEncodingFormatEnum vSignedInteger = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.V_SIGNED_INTEGER);
  public static final BKnxEncodingFormatEnum zStatus = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.Z_STATUS);
  public static final BKnxEncodingFormatEnum tUnicodeString = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.T_UNICODE_STRING);
  public static final BKnxEncodingFormatEnum hHexBytes = new BKnxEncodingFormatEnum(BKnxEncodingFormatEnum.H_HEX_BYTES);

  /**
   * unknown, ordinal 0, is the value used when no format has been resolved.
   */
  public static final BKnxEncodingFormatEnum DEFAULT = unknown;            

  public static final Type TYPE = Sys.loadType(BKnxEncodingFormatEnum.class);
  //endregion Properties

  //region Constants
  public static final int UNKNOWN = 0;
  /**
   * The ordinals have gaps: 2, 4, 5, 7, 9 and 10 belong to no member. Any value stored or compared
   * as an int must use these constants, not a position in the member list.
   */
  public static final int A_CHARACTER = 1;
  public static final int B_BOOLEAN = 3;
  public static final int F_FLOATING_POINT = 6;
  public static final int N_ENUMERATION = 8;  	
  public static final int U_UNSIGNED_INTEGER = 11;
  public static final int V_SIGNED_INTEGER = 12;
  /**
   * Z_STATUS (13) sorts between V and T. A switch on these constants must therefore not assume
   * alphabetical order of the letters.
   */
  public static final int Z_STATUS = 13;
  public static final int T_UNICODE_STRING = 14;
  public static final int H_HEX_BYTES = 15;
  //endregion Constants

  //region Constructors
  private BKnxEncodingFormatEnum(int ordinal) { super(ordinal); }

  public static final BKnxEncodingFormatEnum make(int ordinal)
  {
    // The shared instance comes from this type's range for the given ordinal. Only the ten
    // ordinals declared above name members.
    return (BKnxEncodingFormatEnum)BKnxEncodingFormatEnum.unknown.getRange().get(ordinal, false);
  }

  public static final BKnxEncodingFormatEnum make(String str)
  {
    // Looks a member up by its tag name, for example the tag of hHexBytes, rather than by the
    // format letter.
    return (BKnxEncodingFormatEnum)BKnxEncodingFormatEnum.unknown.getRange().get(str);
  }

  //endregion Constructors

  //region Framework methods
  public final Type getType()
  {
    return TYPE;
  }
//endregion Framework methods
}
