package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This action resets a counter proxy.
 *
 */
public final class BKnxCounterResetAction
        extends BKnxCounterAction
{

////////////////////////////////////////////////////////////////
// Invoke
////////////////////////////////////////////////////////////////

    public final BValue invoke(BComponent target, BValue arg)
    throws Exception
    {
        // invokeCheck validates the target and argument before its proxy extension is cast to a
        // KNX extension.
        BKnxProxyExt ext = (BKnxProxyExt)invokeCheck(target, arg).getProxyExt();
        // The reset takes no value, so the argument is ignored after the check.
        doCounterReset(ext, null);
        // No return value.
        return null;
    }

////////////////////////////////////////////////////////////////
// BObject
////////////////////////////////////////////////////////////////

    /**
     * @return  Returns the static Type associated with this action.
     */
    public final Type getType()
    {
        return TYPE;
    }
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    
    public static final Type TYPE = Sys.loadType(BKnxCounterResetAction.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
