package com.talsatia.honeywellGalaxy;

import com.talsatia.honeywellGalaxy.comm.BHoneywellGalaxyEthernetSitCommunicator;
import com.tridium.ddf.IDdfFacetConst;

import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.sys.Action;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Galaxy network that talks to panels over Ethernet through the SIT communicator held in the
 * communicator slot.
 */
public class BHoneywellGalaxyEthernetNetwork extends BHoneywellGalaxyNetwork {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "communicator"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>communicator</code> property.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#getCommunicator
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#setCommunicator
     */
    public static final Property communicator = newProperty(0, new BHoneywellGalaxyEthernetSitCommunicator(), IDdfFacetConst.MGR_INCLUDE);
    
    /**
     * Get the <code>communicator</code> property.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#communicator
     */
    public BValue getCommunicator() { return get(communicator); }
    
    /**
     * Set the <code>communicator</code> property.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#communicator
     */
    public void setCommunicator(BValue v) { set(communicator, v, null); }
    
////////////////////////////////////////////////////////////////
// Action "ping"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>ping</code> action.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#ping()
     */
    public static final Action ping = newAction(4,  null);
    
    /**
     * Invoke the <code>ping</code> action.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#ping
     */
    public void ping() { invoke(ping, null, null); }
    
////////////////////////////////////////////////////////////////
// Action "upload"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>upload</code> action.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#upload(BUploadParameters parameter)
     */
    public static final Action upload = newAction(20, new BUploadParameters(),null);
    
    /**
     * Invoke the <code>upload</code> action.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#upload
     */
    public void upload(BUploadParameters parameter) {
        invoke(upload, parameter,null);
    }
    
////////////////////////////////////////////////////////////////
// Action "download"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>download</code> action.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#download(BDownloadParameters parameter)
     */
    public static final Action download = newAction(20, new BDownloadParameters(),null);
    
    /**
     * Invoke the <code>download</code> action.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#download
     */
    public void download(BDownloadParameters parameter) {
        invoke(download, parameter,null);
    }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    /**
     * The TYPE Type instance for this Baja class.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork#TYPE
     */
    public Type getType() { return TYPE; }
    /**
     * Registers this subclass as its own Type, separate from BHoneywellGalaxyNetwork.
     */
    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyEthernetNetwork.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public void started() throws Exception
    {
        // Start-up is left entirely to the base network class.
        super.started();

    }
}
