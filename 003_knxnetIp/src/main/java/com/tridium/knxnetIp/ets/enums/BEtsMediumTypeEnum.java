/*
 * Defines the frozen set of medium types as constants and turns an ordinal or tag back into the
 * matching constant. The tp constant is the default and supplies the range that both lookups
 * search.
 */
package com.tridium.knxnetIp.ets.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum defining the supported Medium Types
 */
public final class BEtsMediumTypeEnum extends BFrozenEnum
{
  private BEtsMediumTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Ordinals are not contiguous: 3 and 4 are unused, so make(3) or make(4) finds no constant,
   * while IP is 5.
   */
  public static final int TP = 0,
                          PL = 1,
                          RF = 2,
                          IP = 5;

  public static final BEtsMediumTypeEnum tp = new BEtsMediumTypeEnum(TP);
  public static final BEtsMediumTypeEnum pl = new BEtsMediumTypeEnum(PL);
  public static final BEtsMediumTypeEnum rf = new BEtsMediumTypeEnum(RF);
  public static final BEtsMediumTypeEnum ip = new BEtsMediumTypeEnum(IP);

  public static final BEtsMediumTypeEnum DEFAULT = tp;

  public static final BEtsMediumTypeEnum make(int ordinal)
  {
    return (BEtsMediumTypeEnum)tp.getRange().get(ordinal, false);
  }

  public static final BEtsMediumTypeEnum make(String tag)
  {
    return (BEtsMediumTypeEnum)tp.getRange().get(tag);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEtsMediumTypeEnum.class);
}
