package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This action steps a KNX proxy up, or stops an upward
 * step already in progress.
 *
 */

public final class BKnxStepUpAction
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
        // Whether this starts or stops an upward step depends on the stored previous command.
        doStepUp(ext, null);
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

    
    public static final Type TYPE = Sys.loadType(BKnxStepUpAction.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
