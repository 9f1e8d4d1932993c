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
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyWriteGroupArgumentAction
    extends BAction
{

/*+ ------------------------------------------------------------ +*/
/*+             BAJA-GENERATED MANAGED PROPERTIES BEGIN          +*/
/*+     DO NOT EDIT BETWEEN BEGIN AND END COMMENTS MANUALLY!     +*/
/*+ ------------------------------------------------------------ +*/

/*+ ------------------------------------------------------------ +*/
/*+              BAJA-GENERATED MANAGED PROPERTIES END           +*/
/*+ ------------------------------------------------------------ +*/











////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

/**
 * Default constructor.
 */
public BHoneywellGalaxyWriteGroupArgumentAction()
{
}


/*+ ------------------------------------------------------------ +*/
/*+                BAJA-GENERATED METHODS BEGIN                   +*/
/*+    DO NOT EDIT BETWEEN BEGIN AND END COMMENTS MANUALLY!      +*/
/*+ ------------------------------------------------------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/**
 * @return the <code>Type</code> for this object.
 */
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteGroupArgumentAction.class);

/*+ ------------------------------------------------------------ +*/
/*+                 BAJA-GENERATED METHODS END                    +*/
/*+ ------------------------------------------------------------ +*/

    public BValue getParameterDefault()
    {
        return BEnumSetUnsetReset.unset;
    }
    
    
    public Type getParameterType()
    { 
        return BEnumSetUnsetReset.TYPE;
    }
    
    public Type getReturnType()
    {
        return null;
    }

    /**
     * get the parent network.
     */
    public BHoneywellGalaxyNetwork getNetwork()
    {

        BComplex cp = getParent();

        while (cp != null)
        {

            if (cp instanceof BHoneywellGalaxyNetwork)
            {
                break;
            }
            cp = cp.getParent();
        }

        return (cp == null) ? null : (BHoneywellGalaxyNetwork)cp;
    }

    public BValue invoke(BComponent target, BValue arg) throws Exception
    {
        if (!Sys.isStationStarted() || !target.isRunning())
        {
            return null;
        }
        
        //
        // validate the target point status
        //

        if (target instanceof BControlPoint)
        {
            BStatus status = ((BControlPoint)target).getStatus();

            if (status.isDown() || status.isFault() || status.isDisabled())
            {
                return null;
            }
        }

        //
        // get proxy ext
        //
        
        final BHoneywellGalaxyProxyExt proxyExt = (BHoneywellGalaxyProxyExt)((BControlPoint)getParent()).getProxyExt();

        //
        // return with the following steps in the background
        //
        // 1. build a write value from the action parameter
        // 2. write it through the proxy ext
        //

        getNetwork().getBackgroundProcessor().processInBackground(
            new Runnable()
            {
                public final void run()
                {
                    try
                    {
                        proxyExt.doWrite(new BStatusEnum((BEnumSetUnsetReset)arg), true);
                    }
                    catch(Throwable e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        );

        return null;
    }

    
}
