/*
 * Defines a frozen enum of three update frequencies for data definitions, with ordinals 0 to 2,
 * one shared instance per value and lookups by ordinal or by tag through the enum's range.
 */
package com.tridium.knxnetIp.wb;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDataDefsUpdateFrequencyEnum
  extends BFrozenEnum
{
  public static final int EVERY_TIME_AMANAGER_OPENS = 0;
  public static final int DAILY = 1;
  public static final int WEEKLY = 2;

  public static final BDataDefsUpdateFrequencyEnum everyTimeAManagerOpens = 
    new BDataDefsUpdateFrequencyEnum(EVERY_TIME_AMANAGER_OPENS);
  public static final BDataDefsUpdateFrequencyEnum daily = 
    new BDataDefsUpdateFrequencyEnum(DAILY);
  public static final BDataDefsUpdateFrequencyEnum weekly = 
    new BDataDefsUpdateFrequencyEnum(WEEKLY);

  
  /**
   * Used as the default, so data definitions are checked each time a manager opens unless another
   * frequency is chosen.
   */
  public static final BDataDefsUpdateFrequencyEnum DEFAULT = everyTimeAManagerOpens;
  
  public static final BDataDefsUpdateFrequencyEnum make(int ordinal)
  {
    // Looks up the shared instance through the range of any member; for example make(1) returns
    // daily.
    return (BDataDefsUpdateFrequencyEnum) everyTimeAManagerOpens.getRange().get(ordinal, false);
  }

  public static final BDataDefsUpdateFrequencyEnum make(String tag)
  {
    // Looks up by tag through the same range, returning one of the three shared instances.
    return (BDataDefsUpdateFrequencyEnum) everyTimeAManagerOpens.getRange().get(tag);
  }

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataDefsUpdateFrequencyEnum.class);

  /**
   * Private constructor. 
   */
  private BDataDefsUpdateFrequencyEnum(int ordinal)
  {
    super(ordinal);
  }
}
