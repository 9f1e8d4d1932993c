/*
 * Defines a fixed enumeration of five KNX priority levels, low through alert with ordinals 0 to 4,
 * backed by shared static instances. The make factories map an ordinal or tag back to those
 * instances through the enum range reached from low. getDisplayTag first looks for a lexicon entry
 * keyed by the type name and tag, and falls back to the inherited display tag when there is none.
 */
package com.tridium.knxnetIp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Priority levels for KNX.
 *
 */
public final class BKnxPriorityEnum extends BFrozenEnum
{

///////////////////////////////////////////////////////////////////////////
// Ordinal definitions
///////////////////////////////////////////////////////////////////////////

  public static final int LOW = 0;
  /**
   * Ordinals rise in declaration order, so comparing ordinals follows the order low, medium, high,
   * alarm, alert.
   */
  public static final int MEDIUM = 1;
  public static final int HIGH = 2;
  public static final int ALARM = 3;
  public static final int ALERT = 4;

///////////////////////////////////////////////////////////////////////////
// Static instances
///////////////////////////////////////////////////////////////////////////

  public static final BKnxPriorityEnum low = new BKnxPriorityEnum(0);
  /**
   * Constructor literals mirror the ordinal constants above and must stay equal to them.
   */
  public static final BKnxPriorityEnum medium = new BKnxPriorityEnum(1);
  public static final BKnxPriorityEnum high = new BKnxPriorityEnum(2);
  public static final BKnxPriorityEnum alarm = new BKnxPriorityEnum(3);
  public static final BKnxPriorityEnum alert = new BKnxPriorityEnum(4);
  public static final BKnxPriorityEnum DEFAULT = low;

///////////////////////////////////////////////////////////////////////////
// Factories
///////////////////////////////////////////////////////////////////////////

  public static final BKnxPriorityEnum make(int ordinal) { return (BKnxPriorityEnum)low.getRange().get(ordinal, false); }
  public static final BKnxPriorityEnum make(String tag) { return (BKnxPriorityEnum)low.getRange().get(tag); }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

  public static final Type TYPE;
  static { TYPE = Sys.loadType(BKnxPriorityEnum.class); }
  public final Type getType() { return TYPE; }

///////////////////////////////////////////////////////////////////////////
// Construction
///////////////////////////////////////////////////////////////////////////

  private BKnxPriorityEnum(int ordinal) { super(ordinal); }

///////////////////////////////////////////////////////////////////////////
// Conversions
///////////////////////////////////////////////////////////////////////////

  public final String getDisplayTag(Context cx)
  { 
    String tag = getTag();
    // The lexicon is made on each call from this type's module and the caller's context, so the
    // context decides which localized entries are read.
    Lexicon lex = Lexicon.make(TYPE.getModule(), cx);
    // The key is the type name, a dot, then the tag; for example a tag of high is looked up under
    // the type name followed by '.high'.
    String val = lex.get(TYPE.getTypeName() + '.' + tag);
    if (val != null) return val;
    // Reached when the lexicon has no such entry, so an unlocalized level still gets the inherited
    // display tag.
    return super.getDisplayTag(cx); 
  }
}
