package com.talsatia.honeywellGalaxy;

import com.tridium.ddf.BDdfDeviceFolder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Folder type for grouping Galaxy devices in the station tree.
 */
public class BHoneywellGalaxyDeviceFolder extends BDdfDeviceFolder {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    /**
     * The TYPE Type instance for this Baja class.
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDeviceFolder#TYPE
     */
    public Type getType() { return TYPE; }
    /**
     * Needed so the runtime can instantiate and persist this folder type.
     */
    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyDeviceFolder.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
