package com.talsatia.honeywellGalaxy.point;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork;
import com.talsatia.honeywellGalaxy.enums.BEnumSetUnsetReset;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BAction;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An action to write to a group. Groups can be set unset or reset.
 */
public class BHoneywellGalaxyWriteGroupAction extends BAction {

    //region Property "writeValue"

    /**
     * Slot for the <i>writeValue</i> property.
     * The value (set, unset or reset) to be written to the group.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyWriteGroupAction#getWriteValue
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyWriteGroupAction#setWriteValue
     */
    public static final Property writeValue = newProperty(261, BEnumSetUnsetReset.unset, null);
    
    /**
     * Get the <i>writeValue</i> property.
     * The value (set, unset or reset) to be written to the group.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyWriteGroupAction#writeValue
     */
    public BEnumSetUnsetReset getWriteValue() { return (BEnumSetUnsetReset)get(writeValue); }
    
    /**
     * Set the <i>writeValue</i> property.
     * The value (set, unset or reset) to be written to the group.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyWriteGroupAction#writeValue
     */
    public void setWriteValue(BEnumSetUnsetReset v) { set(writeValue, v, null); }
    
    //endregion Property "writeValue"

    //region Type

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteGroupAction.class);

    //endregion Type
    
    public Type getParameterType() {
        return null;
    }
    
    public BValue getParameterDefault() {
        return null;
    }

    public Type getReturnType() {
        return null;
    }
    
    /**
     * Returns null when the action has no Galaxy network above it, and invoke does not check for
     * this before calling it.
     */
    public BHoneywellGalaxyNetwork getNetwork() {
        BComplex p = this;
        for (p = p.getParent(); p != null && !(p instanceof BHoneywellGalaxyNetwork); p = p.getParent()) ;
        return p == null ? null : (BHoneywellGalaxyNetwork)p;
    }
    
    public BValue invoke(BComponent target, final BValue arg) throws Exception {
        if (target instanceof BControlPoint) {
            BControlPoint controlPoint = (BControlPoint)target;
            BStatus status = controlPoint.getStatus();
            
            // A control point that is down, in fault or disabled gets no write, and the action
            // returns without any notice.
            if (status.isDown() || status.isFault() || status.isDisabled()) {
                return null;
            }
        }
        
        if (Sys.isStationStarted() && target.isRunning()) {
            // This assumes the parent is a control point whose proxy is a Galaxy proxy; any other
            // parent throws a cast error to the caller.
            final BHoneywellGalaxyProxyExt proxyExt = (BHoneywellGalaxyProxyExt)((BControlPoint)getParent()).getProxyExt();
            
            // Perform the write in the network background processor thread.
            getNetwork().getBackgroundProcessor().processInBackground(new Runnable() {
                public final void run() {
                    try {    
                        // Passing true makes the request carry the enum value as well as the write
                        // parameters.
                        proxyExt.doWrite(new BStatusEnum(getWriteValue()), true);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            
            // The action returns before the write has run, so the caller gets no result and no
            // error from the write.
            return null;
        }
        
        return null;
    }
}
