/*
 * Defines the frozen set of group address styles as singleton constants and turns an ordinal or
 * tag back into one of them. Both make methods search the range of the Unknown constant, which
 * every instance shares, and Unknown is also the default.
 */
package com.tridium.knxnetIp.ets.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum defining the supported ETS Group Address Styles supported by the driver
 */
public final class BEtsGroupAddressStyleEnum extends BFrozenEnum
{
  private BEtsGroupAddressStyleEnum(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Ordinals skip 1, so no constant has ordinal 1 and make(1) finds no entry in the range.
   */
  public static final int UNKNOWN = 0,
                          TWO_LEVEL = 2,
                          THREE_LEVEL = 3,
                          FREE = 4;

  public static final BEtsGroupAddressStyleEnum Unknown = new BEtsGroupAddressStyleEnum(UNKNOWN);
  public static final BEtsGroupAddressStyleEnum TwoLevel = new BEtsGroupAddressStyleEnum(TWO_LEVEL);
  public static final BEtsGroupAddressStyleEnum ThreeLevel = new BEtsGroupAddressStyleEnum(THREE_LEVEL);
  public static final BEtsGroupAddressStyleEnum Free = new BEtsGroupAddressStyleEnum(FREE);

  public static final BEtsGroupAddressStyleEnum DEFAULT = Unknown;

  /**
   * The lookup passes false as the second argument to the range, the same way every make(int) in
   * this package does.
   */
  public static final BEtsGroupAddressStyleEnum make(int ordinal)
  {
    return (BEtsGroupAddressStyleEnum)Unknown.getRange().get(ordinal, false);
  }

  public static final BEtsGroupAddressStyleEnum make(String tag)
  {
    return (BEtsGroupAddressStyleEnum)Unknown.getRange().get(tag);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEtsGroupAddressStyleEnum.class);
}
