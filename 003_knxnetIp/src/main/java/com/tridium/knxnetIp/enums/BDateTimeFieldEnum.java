package com.tridium.knxnetIp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Frozen enum that represents the different types of date/time fields used by a data-point object.
 *  The date/time fields are as follows:
 *  <ul>
 *    <li><strong>None</strong> - none of the fields</li>
 *    <li><strong>Year</strong> - 2 or 4 digit year</li>
 *    <li><strong>Month</strong> - month</li>
 *    <li><strong>Day</strong> - Day</li>
 *    <li><strong>Hour</strong> - Hour</li>
 *    <li><strong>Minute</strong> - Minute</li>
 *    <li><strong>Second</strong> - Second</li>
 *  </ul>
 *
 */
public final class BDateTimeFieldEnum
  extends BFrozenEnum
{
//region Enum Ordinals
  public static final int DTFE_NONE = 0x00;
  /**
   * Ordinals are sequential codes, not bit flags, so fields cannot be combined; note that the
   * 4-digit year is 0x07, after second, not next to the 2-digit year.
   */
  public static final int DTFE_YEAR_2DIGIT = 0x01;
  public static final int DTFE_MONTH = 0x02;
  public static final int DTFE_DAY = 0x03;
  public static final int DTFE_HOUR = 0x04;
  public static final int DTFE_MINUTE = 0x05;
  public static final int DTFE_SECOND = 0x06;
  public static final int DTFE_YEAR_4DIGIT = 0x07;
//endregion

//region Enum Constructor and Factory methods
  public static final BDateTimeFieldEnum dtfeNone = new BDateTimeFieldEnum(DTFE_NONE);  // Datapoint type does not contain any date/time fields.
  public static final BDateTimeFieldEnum dtfeYear2Digit = new BDateTimeFieldEnum(DTFE_YEAR_2DIGIT); // Datapoint type contains a 2-digit year.
  public static final BDateTimeFieldEnum dtfeMonth = new BDateTimeFieldEnum(DTFE_MONTH); // Datapoint type contains a month.
  public static final BDateTimeFieldEnum dtfeDay = new BDateTimeFieldEnum(DTFE_DAY);   // Datapoint type contains a day.
  public static final BDateTimeFieldEnum dtfeHour = new BDateTimeFieldEnum(DTFE_HOUR);  // Datapoint type contains a hour.
  public static final BDateTimeFieldEnum dtfeMinute = new BDateTimeFieldEnum(DTFE_MINUTE); // Datapoint type contains a minute.
  public static final BDateTimeFieldEnum dtfeSecond = new BDateTimeFieldEnum(DTFE_SECOND); // Datapoint type contains a second.
  public static final BDateTimeFieldEnum dtfeYear4Digit = new BDateTimeFieldEnum(DTFE_YEAR_4DIGIT); // Datapoint type contains a 4-digit year.
  /**
   * DEFAULT is the same instance as dtfeNone, meaning the type contains no date/time fields.
   */
  public static final BDateTimeFieldEnum DEFAULT = dtfeNone;

  /**
   * The range comes from the frozen enum's constants; an ordinal outside 0 to 7 is rejected rather
   * than added.
   */
  public static final BDateTimeFieldEnum make(int ordinal) { return (BDateTimeFieldEnum)dtfeNone.getRange().get(ordinal, false); }
  public static final BDateTimeFieldEnum make(String tag) { return  (BDateTimeFieldEnum)dtfeNone.getRange().get(tag); }
  private BDateTimeFieldEnum(int ordinal) { super(ordinal); }
//endregion

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDateTimeFieldEnum.class);
}
