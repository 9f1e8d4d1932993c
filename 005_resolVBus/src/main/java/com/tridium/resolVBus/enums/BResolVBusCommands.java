/*
 * Frozen enumeration of three command codes with ordinals 256, 512 and 768. These are 1, 2 and 3
 * shifted left by eight bits, so the low byte of every ordinal is zero. The make overloads map an
 * ordinal or a tag back to one of the three shared instances.
 */
package com.tridium.resolVBus.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BResolVBusCommands extends BFrozenEnum
{


    public static final int DATA_MESSAGE = 256;
    public static final int DATA_MESSAGE_RESPONSE_REQD = 512;
    public static final int RESPONSE_REQUEST = 768;
    

    public static final BResolVBusCommands dataMessage = new BResolVBusCommands(DATA_MESSAGE);
    public static final BResolVBusCommands dataMessageResponseReqd = new BResolVBusCommands(DATA_MESSAGE_RESPONSE_REQD);
    public static final BResolVBusCommands responseRequest = new BResolVBusCommands(RESPONSE_REQUEST);
    public final Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BResolVBusCommands.class);
    
  /**
   * Get a ResolVBusCommands from its integer ordinal.
   */
    public static final BResolVBusCommands make(int ordinal)
    {
        // The lookup goes through the range reached from dataMessage. Any member would give the
        // same range, because all three belong to the one enum type.
        return (BResolVBusCommands)dataMessage.getRange().get(ordinal, false);
    
    }
  /**
   * Get a ResolVBusCommands by its tag.
   */
    public static final BResolVBusCommands make(String tag)
    {
        return (BResolVBusCommands)dataMessage.getRange().get(tag);

    
    }
    private BResolVBusCommands(int ordinal)
    {
        super(ordinal);
    }

}
