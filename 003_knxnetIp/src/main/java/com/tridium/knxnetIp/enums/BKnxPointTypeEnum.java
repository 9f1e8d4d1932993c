/*
 * Defines a fixed enumeration of KNX point kinds with ordinals 0 to 8, each backed by one shared
 * static instance. Callers turn an ordinal or tag back into one of these instances through the
 * make factories, which look it up in the enum range reached from the unknown instance. The
 * private constructor and final class mean the nine instances declared here are the only ones
 * created.
 */
package com.tridium.knxnetIp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * KNX point types. Valid point types are:
 *
 *   unknown
 *   booleanPoint, booleanWriteable
 *   enumPoint, enumWriteable
 *   numericPoint, numericWriteable
 *   stringPoint, stringWriteable
 */
public final class BKnxPointTypeEnum extends BFrozenEnum
{

///////////////////////////////////////////////////////////////////////////
// Ordinal definitions
///////////////////////////////////////////////////////////////////////////

  public static final int UNKNOWN = 0;
  /**
   * After UNKNOWN the ordinals come in pairs: each odd value is a read-only point kind and the
   * next even value is its writeable form, for example 5 numericPoint and 6 numericWriteable.
   */
  public static final int BOOLEAN_POINT = 1;
  public static final int BOOLEAN_WRITEABLE = 2;
  public static final int ENUM_POINT = 3;
  public static final int ENUM_WRITEABLE = 4;
  public static final int NUMERIC_POINT = 5;
  public static final int NUMERIC_WRITEABLE = 6;
  public static final int STRING_POINT = 7;
  public static final int STRING_WRITEABLE = 8;

///////////////////////////////////////////////////////////////////////////
// Static instances
///////////////////////////////////////////////////////////////////////////

  public static final BKnxPointTypeEnum unknown = new BKnxPointTypeEnum(0);
  /**
   * The literal passed to each constructor must equal the matching ordinal constant above, since
   * the two lists are kept in step by hand; a mismatch would make the constants and the instances
   * disagree.
   */
  public static final BKnxPointTypeEnum booleanPoint = new BKnxPointTypeEnum(1);
  public static final BKnxPointTypeEnum booleanWriteable = new BKnxPointTypeEnum(2);
  public static final BKnxPointTypeEnum enumPoint = new BKnxPointTypeEnum(3);
  public static final BKnxPointTypeEnum enumWriteable = new BKnxPointTypeEnum(4);
  public static final BKnxPointTypeEnum numericPoint = new BKnxPointTypeEnum(5);
  public static final BKnxPointTypeEnum numericWriteable = new BKnxPointTypeEnum(6);
  public static final BKnxPointTypeEnum stringPoint = new BKnxPointTypeEnum(7);
  public static final BKnxPointTypeEnum stringWriteable = new BKnxPointTypeEnum(8);
  public static final BKnxPointTypeEnum DEFAULT = unknown;

///////////////////////////////////////////////////////////////////////////
// Factories
///////////////////////////////////////////////////////////////////////////

  public static final BKnxPointTypeEnum make(int ordinal) { return (BKnxPointTypeEnum)unknown.getRange().get(ordinal, false); }
  /**
   * Resolves a tag through the same range that the ordinal factory uses, so both factories return
   * the shared instances declared above.
   */
  public static final BKnxPointTypeEnum make(String tag) { return (BKnxPointTypeEnum)unknown.getRange().get(tag); }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

  public static final Type TYPE;
  static { TYPE = Sys.loadType(BKnxPointTypeEnum.class); }
  public final Type getType() { return TYPE; }

///////////////////////////////////////////////////////////////////////////
// Construction
///////////////////////////////////////////////////////////////////////////

  private BKnxPointTypeEnum(int ordinal) { super(ordinal); }

}
