package com.talsatia.honeywellGalaxy.point;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork;
import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadZoneStatusRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadZonesStatusRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyWriteZoneRequest;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneWriteValue;
import com.talsatia.honeywellGalaxy.enums.BZoneAddressingModeEnum;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZonePointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZoneReadParams;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BAction;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyWriteZoneAction
    extends BAction
{

/*+ ------------------------------------------------------------ +*/
/*+             BAJA-GENERATED MANAGED PROPERTIES BEGIN          +*/
/*+     DO NOT EDIT BETWEEN BEGIN AND END COMMENTS MANUALLY!     +*/
/*+ ------------------------------------------------------------ +*/

////////////////////////////////////////////////////////////////
// Property "writeValue"
////////////////////////////////////////////////////////////////

/**
 * Slot for the <code>writeValue</code> property.
 * Value to write to the zone point.
 * @see com.talsatia.honeywellGalaxy.enums.BEnumZoneWriteValue
 */
public static final Property writeValue = newProperty(261, BEnumZoneWriteValue.unomit, null);

/**
 * Get the <code>writeValue</code> property.
 * Value to write to the zone point.
 * @see com.talsatia.honeywellGalaxy.enums.BEnumZoneWriteValue
 */
public BEnumZoneWriteValue getWriteValue() { return (BEnumZoneWriteValue)get(writeValue); }

/**
 * Set the <code>writeValue</code> property.
 * Value to write to the zone point.
 * @see com.talsatia.honeywellGalaxy.enums.BEnumZoneWriteValue
 */
public void setWriteValue(BEnumZoneWriteValue v) { set(writeValue, v, null); }

/*+ ------------------------------------------------------------ +*/
/*+              BAJA-GENERATED MANAGED PROPERTIES END           +*/
/*+ ------------------------------------------------------------ +*/







/*+ ------------------------------------------------------------ +*/
/*+                BAJA-GENERATED METHODS BEGIN                   +*/
/*+    DO NOT EDIT BETWEEN BEGIN AND END COMMENTS MANUALLY!      +*/
/*+ ------------------------------------------------------------ +*/

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

/**
 * Default constructor.
 */
public BHoneywellGalaxyWriteZoneAction()
{
}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/**
 * @return the <code>Type</code> for this object.
 */
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteZoneAction.class);

/*+ ------------------------------------------------------------ +*/
/*+                 BAJA-GENERATED METHODS END                    +*/
/*+ ------------------------------------------------------------ +*/

    public BValue getParameterDefault()
    {
        return null;
    }
    
    
    public Type getParameterType()
    { 
        return null;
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
        
        //
        // get proxy ext
        //
        
        final BHoneywellGalaxyProxyExt proxyExt = (BHoneywellGalaxyProxyExt)((BControlPoint)getParent()).getProxyExt();

        //
        // return with following steps in the background
        //
        // 1. make a new zone write request and communicate it
        // 2. for write value ordinals 0 and 1 read the status of the zone group
        //    affected by the write
        // 3. for write value ordinals 6 to 9 read the status of the single zone
        //

        final BHoneywellGalaxyNetwork network = getNetwork();
        
        network.addPendingZoneWrite();

        network.getBackgroundProcessor().processInBackground(
            new Runnable()
            {
                public final void run()
                {
                    try
                    {
                        Logger.zoneWriteMessage("invoke.run: writeValue is :" + getWriteValue());
                        //
                        // 1. make a new zone write request and communicate it synchronously
                        //
                        BHoneywellGalaxyWriteZoneRequest req = new BHoneywellGalaxyWriteZoneRequest(network, proxyExt, getWriteValue());

                        DdfRequestUtil.communicateSync(
                            network.getDdfCommunicator(),
                            req
                        );

                        switch(getWriteValue().getOrdinal())
                        {
                            //
                            // 2. submit a read request for the whole zone group synchronously
                            //

                            case 0 :
                            case 1 :

                            
                                //
                                // read the entire group
                                //

                                int groupNumber = 500 + ((BHoneywellGalaxyZoneReadParams)proxyExt.getReadParameters()).getZoneGroup();
                                
                                BHoneywellGalaxyReadZonesStatusRequest readRequest1 = new BHoneywellGalaxyReadZonesStatusRequest(groupNumber, 5);
                                
                                readRequest1.setReadableSource(new IDdfReadable[]{proxyExt});
                                
                                DdfRequestUtil.communicateSync(
                                    network.getDdfCommunicator(),
                                    readRequest1
                                );
                                
                            break;

                            //
                            // 3. submit a regular read zone status request for this zone synchronously
                            //
                            
                            case 6 :   // fall through
                            case 7 :   // fall through
                            case 8 :   // fall through
                            case 9 :   

                                BHoneywellGalaxyZonePointId zpi = (BHoneywellGalaxyZonePointId)proxyExt.getPointId();

                                int zone = ProtocolHandler.convertThreeDigitZoneToFourDigitZone(
                                    network.getDevice().getPanel().getSwitch3pin8(),
                                    // zone group 2 is offset by 16 zones in traditional addressing, as in the write
                                    zpi.getZone() + (network.getZoneAddressing().equals(BZoneAddressingModeEnum.traditional)
                                        && ((BHoneywellGalaxyZoneReadParams)proxyExt.getReadParameters()).getZoneGroup() == 2 ? 16 : 0)
                                );

                                BHoneywellGalaxyReadZoneStatusRequest readRequest2 = new BHoneywellGalaxyReadZoneStatusRequest(zone);

                                readRequest2.setReadableSource(new IDdfReadable[]{proxyExt});
                                
                                DdfRequestUtil.communicateSync(
                                    network.getDdfCommunicator(),
                                    readRequest2
                                );

                            break;
                        }
                    }
                    catch(Throwable e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        network.removePendingZoneWrite();                        
                    }
                }
            }
        );
        
        return null;
    }
}
