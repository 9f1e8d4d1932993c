package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Enum for the KNX Medium Codes returned in a description response
 *
 */
public final class BKnxMediumCodeEnum
  extends BFrozenEnum
{
  /** Unknown Medium Type. */
  public static final int      UNKNOWN  =  0x00;

  /** TP1 Medium Type. */
  public static final int      TP_1     =  0x02;

  /** PL110 Medium Type. */
  public static final int      PL_110   =  0x04;

  /** RF Medium Type. */
  public static final int      RF       =  0x10;

  /** KNXnet/IP Medium Type. */
  public static final int      KNX_IP   =  0x20;

  /** Unknown Medium Type. */
  public static final BKnxMediumCodeEnum      unknown  = new BKnxMediumCodeEnum(UNKNOWN);

  /** TP1 Medium Type. */
  public static final BKnxMediumCodeEnum      tp1      = new BKnxMediumCodeEnum(TP_1);

  /** PL110 Medium Type. */
  public static final BKnxMediumCodeEnum      pl110    = new BKnxMediumCodeEnum(PL_110);

  /** RF Medium Type. */
  public static final BKnxMediumCodeEnum      rf       = new BKnxMediumCodeEnum(RF);

  /** KNXnet/IP Medium Type. */
  public static final BKnxMediumCodeEnum      knxIp    = new BKnxMediumCodeEnum(KNX_IP);

  /**
   * Code 0x00 is the default, so an unset or unrecognised medium shows as unknown.
   */
  public static final BKnxMediumCodeEnum DEFAULT = unknown;

  public static final Type TYPE = Sys.loadType(BKnxMediumCodeEnum.class);

  /**
   * Medium codes are sparse single-bit values, so only 0x00, 0x02, 0x04, 0x10 and 0x20 resolve;
   * any other byte throws instead of being added.
   */
  public static final BKnxMediumCodeEnum make(int ordinal)
  {
    return (BKnxMediumCodeEnum)unknown.getRange().get(ordinal, false);
  }

  /**
   * Looks up a member by the tag derived from its field name.
   */
  public static final BKnxMediumCodeEnum make(String tag)
  {
    return (BKnxMediumCodeEnum)unknown.getRange().get(tag);
  }

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Get the localized display tag.
   */
  public String getDisplayTag(Context cx)
  {  
    // Unlike the connection type enum, lexicon failures here are not caught and propagate to the
    // caller.
    String tag = getTag();
    String display = Lexicon.make(TYPE.getModule(), cx).get(TYPE.getTypeName() + '.' + tag); 
    // Falls back to the base display tag when the lexicon has no entry for this tag.
    return display != null ? display : super.getDisplayTag(cx); 
  } 

  private BKnxMediumCodeEnum(int ordinal)
  {
    super(ordinal);
  }
}
