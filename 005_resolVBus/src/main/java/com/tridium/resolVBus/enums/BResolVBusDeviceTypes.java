/*
 * Frozen enumeration naming seventeen device codes, plus unknown at ordinal 0. The two make
 * methods turn an integer code or a tag back into one of these shared static instances, so callers
 * compare members by identity rather than building new ones.
 */
package com.tridium.resolVBus.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BResolVBusDeviceTypes extends BFrozenEnum
{


    /**
     * Values rise in declaration order from 16 to 29712, with UNKNOWN (0) declared last. The gaps
     * between them mean that most integers in that span name no member.
     */
    public static final int DFA = 16;
    public static final int COMPUTER = 32;
    public static final int EL_1 = 12816;
    public static final int DELTA_SOL_PRO = 12832;
    public static final int DELTA_SOL_B = 13072;
    public static final int WMZ_M1 = 16400;
    public static final int DELTA_SOL_BS_PLUS = 16928;
    public static final int MSR_44 = 17424;
    public static final int DELTA_SOL_PLUS = 21008;
    public static final int EL_23 = 21776;
    public static final int MIDI_PRO = 26128;
    /**
     * These five codes are nearly consecutive: 29457, 29458 and 29459, then a jump over 29460 and
     * 29461 to 29462 and 29463. The two skipped values match no constant.
     */
    public static final int DELTA_SOL_M = 29457;
    public static final int HCM_1REGULATOR = 29458;
    public static final int HCM_2REGULATOR = 29459;
    public static final int HQM_1REGULATOR = 29462;
    public static final int HQM_2REGULATOR = 29463;
    public static final int DELTA_SOL_ES = 29712;
    public static final int UNKNOWN = 0;
    
    /**
     * The constructor is private, so the eighteen static instances below are the only members this
     * enum has.
     */
    private BResolVBusDeviceTypes(int ordinal)
    {
        super(ordinal);
    }


    public static final BResolVBusDeviceTypes dfa = new BResolVBusDeviceTypes(DFA);
    public static final BResolVBusDeviceTypes computer = new BResolVBusDeviceTypes(COMPUTER);
    public static final BResolVBusDeviceTypes el1 = new BResolVBusDeviceTypes(EL_1);
    public static final BResolVBusDeviceTypes deltaSolPro = new BResolVBusDeviceTypes(DELTA_SOL_PRO);
    public static final BResolVBusDeviceTypes deltaSolB = new BResolVBusDeviceTypes(DELTA_SOL_B);
    public static final BResolVBusDeviceTypes wmzM1 = new BResolVBusDeviceTypes(WMZ_M1);
    public static final BResolVBusDeviceTypes deltaSolBsPlus = new BResolVBusDeviceTypes(DELTA_SOL_BS_PLUS);
    public static final BResolVBusDeviceTypes msr44 = new BResolVBusDeviceTypes(MSR_44);
    public static final BResolVBusDeviceTypes deltaSolPlus = new BResolVBusDeviceTypes(DELTA_SOL_PLUS);
    public static final BResolVBusDeviceTypes el23 = new BResolVBusDeviceTypes(EL_23);
    public static final BResolVBusDeviceTypes midiPro = new BResolVBusDeviceTypes(MIDI_PRO);
    public static final BResolVBusDeviceTypes deltaSolM = new BResolVBusDeviceTypes(DELTA_SOL_M);
    public static final BResolVBusDeviceTypes hcm1Regulator = new BResolVBusDeviceTypes(HCM_1REGULATOR);
    public static final BResolVBusDeviceTypes hcm2Regulator = new BResolVBusDeviceTypes(HCM_2REGULATOR);
    public static final BResolVBusDeviceTypes hqm1Regulator = new BResolVBusDeviceTypes(HQM_1REGULATOR);
    public static final BResolVBusDeviceTypes hqm2Regulator = new BResolVBusDeviceTypes(HQM_2REGULATOR);
    public static final BResolVBusDeviceTypes deltaSolEs = new BResolVBusDeviceTypes(DELTA_SOL_ES);
    /**
     * Gives code 0 its own member, so make(0) resolves to unknown instead of to a code with no
     * constant.
     */
    public static final BResolVBusDeviceTypes unknown = new BResolVBusDeviceTypes(UNKNOWN);
    public final Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BResolVBusDeviceTypes.class);
    

  /**
   * Get a ResolVBusDeviceTypes from its integer ordinal.
   */
    public static final BResolVBusDeviceTypes make(int ordinal)
    {
        // dfa serves only as a handle on the type's shared range. An ordinal such as 29460 has no
        // constant in this class, and what get returns for it is decided by the range, not by this
        // code.
        return (BResolVBusDeviceTypes)dfa.getRange().get(ordinal, false);
    }
  /**
   * Get a ResolVBusDeviceTypes by its tag.
   */
    public static final BResolVBusDeviceTypes make(String tag)
    {
        // Uses the same range as make(int), so both overloads resolve to the same static
        // instances.
        return (BResolVBusDeviceTypes)dfa.getRange().get(tag);
    }
}
