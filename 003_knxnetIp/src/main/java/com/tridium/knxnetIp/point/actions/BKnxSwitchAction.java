/*
 * Writes 1-bit boolean values to a KNX proxy for the concrete switch actions, which call these
 * static helpers from invoke. Each helper logs the primary group address, builds a BStatusBoolean
 * and passes it to the boolean proxy extension's setWriteValueAndWrite. The casts to
 * BKnxBooleanProxyExt throw ClassCastException for any other extension.
 */
package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.point.BKnxBooleanProxyExt;
import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base class for the 1-bit switch actions on boolean KNX proxies.
 *
 */

abstract class BKnxSwitchAction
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
        // Reported as 1 bit because each write carries a single boolean.
        return BKnxComObjectSizeEnum._1_Bit;
    }

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////
    /**
     * The KNX standard "Switch" action.
     */
    protected static final void doSwitchSet(BKnxProxyExt ext, BValue arg, Context cx)
    {
        BKnxProxyExt.log.trace(new StringBuffer().append("BKnxBoolean:doSet ").append(ext.getGroupAddresses().getPrimaryGroupAddress()).toString());

        // The argument must be a BBoolean, or the cast throws; its value is written unchanged with
        // no status given.
        BStatusBoolean sb = new BStatusBoolean(((BBoolean)arg).getBoolean());

        ((BKnxBooleanProxyExt)ext).setWriteValueAndWrite(sb);
    }

    protected static final void doSwitchToggle(BKnxProxyExt ext, Context cx)
    {
        BKnxProxyExt.log.trace(new StringBuffer().append("BKnxBoolean:doTriggerOnAction ").append(ext.getGroupAddresses().getPrimaryGroupAddress()).toString());

        // Toggles from the parent point's current out rather than from the last value written: out
        // true writes false and out false writes true. The cast assumes the parent is a
        // BBooleanPoint.
        BStatusBoolean sb = new BStatusBoolean(!((BBooleanPoint)ext.getParentPoint()).getOut().getBoolean());

        ((BKnxBooleanProxyExt)ext).setWriteValueAndWrite(sb);
    }

    protected static final void doSwitchOff(BKnxProxyExt ext, Context cx)
    {
        BKnxProxyExt.log.trace(new StringBuffer().append("BKnxBoolean:doTriggerOnAction ").append(ext.getGroupAddresses().getPrimaryGroupAddress()).toString());

        // Writes false whatever the point's current state, so repeated calls write the same value.
        BStatusBoolean sb = new BStatusBoolean(false);

        ((BKnxBooleanProxyExt)ext).setWriteValueAndWrite(sb);
    }

    protected static final void doSwitchOn(BKnxProxyExt ext, Context cx)
    {
        BKnxProxyExt.log.trace(new StringBuffer().append("BKnxBoolean:doTriggerOnAction ").append(ext.getGroupAddresses().getPrimaryGroupAddress()).toString());

        // Same as off, but always writes true.
        BStatusBoolean sb = new BStatusBoolean(true);

        ((BKnxBooleanProxyExt)ext).setWriteValueAndWrite(sb);
    }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    
    public static final Type TYPE = Sys.loadType(BKnxSwitchAction.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
