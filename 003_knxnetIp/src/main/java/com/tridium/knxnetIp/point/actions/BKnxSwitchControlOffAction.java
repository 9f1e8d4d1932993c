package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This action forces a KNX proxy off under switch control.
 *
 */

public final class BKnxSwitchControlOffAction
        extends BKnxSwitchControlAction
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
        // Sends false together with the controlled status.
        doSwitchControlOff(ext, null);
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

    
    public static final Type TYPE = Sys.loadType(BKnxSwitchControlOffAction.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
