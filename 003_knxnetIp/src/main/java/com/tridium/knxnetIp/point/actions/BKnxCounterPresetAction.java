package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.control.BNumericPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This action allows you to preset the counter proxy to an analog value.
 *
 */
public final class BKnxCounterPresetAction
        extends BKnxCounterAction
{

////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

    /**
     * The parameter type for this action.
     */
    public final Type getParameterType()
    {
        // The preset value is supplied as a double.
        return BDouble.TYPE;
    }

////////////////////////////////////////////////////////////////
// Invoke
////////////////////////////////////////////////////////////////

    public final BValue invoke(BComponent target, BValue arg)
    throws Exception
    {
        // The cast assumes invokeCheck returns a numeric point, since the preset value is a
        // double.
        BNumericPoint point = (BNumericPoint)invokeCheck(target, arg);
        // Only a KNX proxy extension is expected here; any other proxy type fails the cast.
        BKnxProxyExt ext = (BKnxProxyExt)point.getProxyExt();
        // The double argument is passed through unconverted, with no context.
        doCounterPreset(ext, arg, null);
        // This action produces no return value.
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

    
    public static final Type TYPE = Sys.loadType(BKnxCounterPresetAction.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
