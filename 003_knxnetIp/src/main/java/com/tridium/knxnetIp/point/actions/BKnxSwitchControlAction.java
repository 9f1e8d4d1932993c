/*
 * Writes 2-bit switch control commands to a boolean KNX proxy, with the concrete auto, off and on
 * actions each calling one static helper. Every helper logs the primary group address and passes a
 * BStatusBoolean to the boolean proxy extension's setWriteValueAndWrite. The command is carried in
 * both value and status: auto sends false with no status given, while off and on send false or
 * true with BStatus.make(32).
 */
package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.point.BKnxBooleanProxyExt;
import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base class for the 2-bit switch control actions on boolean KNX proxies.
 *
 */

abstract class BKnxSwitchControlAction
        extends BKnxAction
{

////////////////////////////////////////////////////////////////
// Setup
////////////////////////////////////////////////////////////////

    public Type getType()
    {
        return TYPE;
    }

    /**
     * The control point that this action applies to
     */
    public final Type getControlPointType()
    {
        return BBooleanPoint.TYPE;
    }

    /**
     * The KNX datapoint size for this action
     */
    public final BKnxComObjectSizeEnum getComObjectSize()
    {
        // Three commands share this size, and the value alone does not tell auto from off.
        return BKnxComObjectSizeEnum._2_Bit;
    }

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////
    protected static final void doSwitchControlAuto(BKnxProxyExt ext, Context cx)
    {
        BKnxProxyExt.log.trace(new StringBuffer().append("BKnxBoolean:doSwitchControlAutoAction ").append(ext.getGroupAddresses().getPrimaryGroupAddress()).toString());

        // Same value as off; only the absent status argument separates auto from off.
        BStatusBoolean sb = new BStatusBoolean(false);

        ((BKnxBooleanProxyExt)ext).setWriteValueAndWrite(sb);
    }

    protected static final void doSwitchControlOff(BKnxProxyExt ext, Context cx)
    {
        BKnxProxyExt.log.trace(new StringBuffer().append("BKnxBoolean:doSwitchControlOffAction ").append(ext.getGroupAddresses().getPrimaryGroupAddress()).toString());

        // False with the status made from 32, the form that marks a forced off rather than auto.
        BStatusBoolean sb = new BStatusBoolean(false, BStatus.make(32));

        ((BKnxBooleanProxyExt)ext).setWriteValueAndWrite(sb);
    }

    protected static final void doSwitchControlOn(BKnxProxyExt ext, Context cx)
    {
        BKnxProxyExt.log.trace(new StringBuffer().append("BKnxBoolean:doSwitchControlOnAction ").append(ext.getGroupAddresses().getPrimaryGroupAddress()).toString());

        // True with the same status as off.
        BStatusBoolean sb = new BStatusBoolean(true, BStatus.make(32));

        ((BKnxBooleanProxyExt)ext).setWriteValueAndWrite(sb);
    }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    
    public static final Type TYPE = Sys.loadType(BKnxSwitchControlAction.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
