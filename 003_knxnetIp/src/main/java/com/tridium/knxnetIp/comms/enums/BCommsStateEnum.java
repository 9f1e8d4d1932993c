/*
 * Frozen Niagara enum of five states a KNX communications link can be in: closed, opening, open,
 * closing and fault. Each state has an int ordinal constant for switches and one shared instance,
 * and closed is the default.
 */
package com.tridium.knxnetIp.comms.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCommsStateEnum
 * State of a KNX communications link.
 */
public final class BCommsStateEnum
  extends BFrozenEnum
{
  private BCommsStateEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BCommsStateEnum make(int ordinal)
  {
    // The lookup goes through the range of closed, which holds every value of the enum, so closed
    // only serves as a handle.
    return (BCommsStateEnum) closed.getRange().get(ordinal, false);
  }

  public static final BCommsStateEnum make(String tag)
  {
    return (BCommsStateEnum) closed.getRange().get(tag);
  }

  public static final int CLOSED = 0;
  public static final int OPENING = 1;
  public static final int OPEN = 2;
  public static final int CLOSING = 3;
  public static final int FAULT = 4;

  public static final BCommsStateEnum closed = new BCommsStateEnum(CLOSED);
  public static final BCommsStateEnum opening = new BCommsStateEnum(OPENING);
  public static final BCommsStateEnum open = new BCommsStateEnum(OPEN);
  public static final BCommsStateEnum closing = new BCommsStateEnum(CLOSING);
  public static final BCommsStateEnum fault = new BCommsStateEnum(FAULT);

  public static final BCommsStateEnum DEFAULT = closed;

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCommsStateEnum.class);
}
