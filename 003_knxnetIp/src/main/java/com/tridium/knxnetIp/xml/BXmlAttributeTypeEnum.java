/*
 * A frozen Baja enum of the XML attribute value types, from unknown (ordinal 0) to xs_float
 * (ordinal 15). Each int constant sits beside the instance built with it. The make methods turn a
 * stored ordinal or a tag back into that shared instance through the enum's range.
 */
package com.tridium.knxnetIp.xml;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BXmlAttributeTypeEnum extends BFrozenEnum {

  /**
   * Each code here must equal the ordinal passed to the matching instance below, since make(int)
   * finds values by these numbers.
   */
  public static final int UNKNOWN = 0;
  public static final int XS_ID = 1;
  public static final int XS_BOOLEAN = 2;
  public static final int XS_BYTE = 3;
  public static final int XS_DATETIME = 4;
  public static final int XS_INT = 5;
  public static final int XS_LIST = 6;
  public static final int XS_STRING = 7;
  public static final int XS_UNSIGNED_BYTE = 8;
  public static final int XS_UNSIGNED_INT = 9;
  public static final int XS_UNSIGNED_SHORT = 10;
  public static final int XS_UNSIGNED_LONG = 11;
  public static final int XS_DOUBLE = 12;
  public static final int XS_BASE_64BINARY = 13;
  public static final int XS_NCNAME = 14;
  public static final int XS_FLOAT = 15;


  /**
   * One instance per code, built through the private constructor, so code 0 gives unknown and code
   * 15 gives xs_float.
   */
  public static final BXmlAttributeTypeEnum unknown = new BXmlAttributeTypeEnum(UNKNOWN);
  public static final BXmlAttributeTypeEnum xs_ID = new BXmlAttributeTypeEnum(XS_ID);
  public static final BXmlAttributeTypeEnum xs_boolean = new BXmlAttributeTypeEnum(XS_BOOLEAN);
  public static final BXmlAttributeTypeEnum xs_byte = new BXmlAttributeTypeEnum(XS_BYTE);
  public static final BXmlAttributeTypeEnum xs_datetime = new BXmlAttributeTypeEnum(XS_DATETIME);
  public static final BXmlAttributeTypeEnum xs_int = new BXmlAttributeTypeEnum(XS_INT);
  public static final BXmlAttributeTypeEnum xs_list = new BXmlAttributeTypeEnum(XS_LIST);
  public static final BXmlAttributeTypeEnum xs_string = new BXmlAttributeTypeEnum(XS_STRING);
  public static final BXmlAttributeTypeEnum xs_unsignedByte = new BXmlAttributeTypeEnum(XS_UNSIGNED_BYTE);
  public static final BXmlAttributeTypeEnum xs_unsignedInt = new BXmlAttributeTypeEnum(XS_UNSIGNED_INT);
  public static final BXmlAttributeTypeEnum xs_unsignedShort = new BXmlAttributeTypeEnum(XS_UNSIGNED_SHORT);
  public static final BXmlAttributeTypeEnum xs_unsignedLong = new BXmlAttributeTypeEnum(XS_UNSIGNED_LONG);
  public static final BXmlAttributeTypeEnum xs_double = new BXmlAttributeTypeEnum(XS_DOUBLE);
  public static final BXmlAttributeTypeEnum xs_base64Binary = new BXmlAttributeTypeEnum(XS_BASE_64BINARY);
  public static final BXmlAttributeTypeEnum xs_NCName = new BXmlAttributeTypeEnum(XS_NCNAME);
  public static final BXmlAttributeTypeEnum xs_float = new BXmlAttributeTypeEnum(XS_FLOAT);

  /**
   * DEFAULT is the same object as unknown, not a seventeenth value, so a comparison by identity
   * against either one matches.
   */
  public static final BXmlAttributeTypeEnum DEFAULT = unknown;


  ////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
// Type
  public static final Type TYPE = Sys.loadType(BXmlAttributeTypeEnum.class);

  public final Type getType() { return TYPE; }

  /**
   * Private, so the sixteen static fields are the only instances and the ordinals cannot be
   * extended at run time.
   */
  private BXmlAttributeTypeEnum(int ordinal) { super(ordinal); }

  /**
   * Looks the ordinal up in the range reached through unknown. For example, make(XS_STRING) is
   * make(7), which returns xs_string.
   */
  public static final BXmlAttributeTypeEnum make(int ordinal) { return (BXmlAttributeTypeEnum)unknown.getRange().get(ordinal, false); }

  /**
   * Resolves a value by its tag in the same range as make(int), so both methods give the one
   * shared instance for a value.
   */
  public static final BXmlAttributeTypeEnum make(String tag) { return (BXmlAttributeTypeEnum)unknown.getRange().get(tag); }
// @formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
