package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This action will set a KNX proxy to zero thereby halting any movement.
 *
 */

public final class BKnxStepBreakAction
        extends BKnxStepAction
{

////////////////////////////////////////////////////////////////
// Invoke
////////////////////////////////////////////////////////////////

    public final BValue invoke(BComponent target, BValue arg)
    throws Exception
    {
        // invokeCheck validates the target, and its proxy extension is assumed to be a KNX
        // extension.
        BKnxProxyExt ext = (BKnxProxyExt)invokeCheck(target, arg).getProxyExt();
        // This always writes zero and clears the step size, whatever the previous command was.
        doStepBreak(ext, null);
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

    
    public static final Type TYPE = Sys.loadType(BKnxStepBreakAction.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
