/*
 * Frozen enumeration of three inhibitor kinds with contiguous ordinals 1 to 3, plus unknown at 0.
 * Every integer from 0 to 3 therefore has exactly one member, and the make overloads turn an
 * ordinal or tag back into that shared instance.
 */
package com.tridium.resolVBus.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BResolVBusInhibitorTypes extends BFrozenEnum
{


    public static final int PROPYLEN = 1;
    public static final int ETHYLEN = 2;
    public static final int POLYGLYCOL = 3;
    public static final int UNKNOWN = 0;
    
    /**
     * The constructor is private, so the four static constants below are the only instances of
     * this type.
     */
    private BResolVBusInhibitorTypes(int ordinal)
    {
        super(ordinal);
    }


    public static final BResolVBusInhibitorTypes propylen = new BResolVBusInhibitorTypes(PROPYLEN);
    public static final BResolVBusInhibitorTypes ethylen = new BResolVBusInhibitorTypes(ETHYLEN);
    public static final BResolVBusInhibitorTypes polyglycol = new BResolVBusInhibitorTypes(POLYGLYCOL);
    public static final BResolVBusInhibitorTypes unknown = new BResolVBusInhibitorTypes(UNKNOWN);
    public final Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BResolVBusInhibitorTypes.class);
    

  /**
   * Get a ResolVBusInhibitorTypes from its integer ordinal.
   */
    public static final BResolVBusInhibitorTypes make(int ordinal)
    {
        // propylen serves only as a way into the type's range; any of the four members would give
        // the same range.
        return (BResolVBusInhibitorTypes)propylen.getRange().get(ordinal, false);
    }
  /**
   * Get a ResolVBusInhibitorTypes by its tag.
   */
    public static final BResolVBusInhibitorTypes make(String tag)
    {
        return (BResolVBusInhibitorTypes)propylen.getRange().get(tag);
    }
}
