/*
 * Customizes the DDF device manager view so its toolbar lacks the commands for creating new
 * devices and new folders. makeController installs GalaxyNetworkMgrController, whose makeCommands
 * takes the commands the folder controller would normally build and drops newCommand and newFolder
 * by reference identity. Every other command is kept in its original order.
 */
package com.talsatia.honeywellGalaxy.ui;

import com.talsatia.honeywellGalaxy.Logger;
import com.tridium.ddf.ui.device.BDdfDeviceManager;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.IFilter;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.folder.BFolderManager;
import javax.baja.workbench.mgr.folder.FolderController;

public class BHoneywellGalaxyDeviceManagerView extends BDdfDeviceManager {

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyDeviceManagerView.class);
    
////////////////////////////////////////////////////////////////
// Custom GalaxyNetworkMgrController controller
////////////////////////////////////////////////////////////////

/**
 * This controller removes the new and new folder commands
 * from the device manager.
 * It is used in the makeController method in the
 * BHoneywellGalaxyDeviceManagerView class.
 *
 */
    class GalaxyNetworkMgrController extends FolderController
    {
        protected IMgrCommand[] makeCommands() {
            // Copying into an Array typed to IMgrCommand lets filter drop entries and lets trim
            // return an array that can be cast to IMgrCommand[].
            Array tmpCmdArray = new Array(IMgrCommand.class);

            tmpCmdArray.addAll(super.makeCommands());

            return (IMgrCommand[])tmpCmdArray.filter(new IFilter() {
                public boolean accept(Object obj)
                {
                    // Logs a trace for each command examined, once per command every time
                    // makeCommands runs.
                    Logger.trace();

                    //filter out the new and new folder commands
                    if (obj == newCommand) return false;
                    if (obj == newFolder) return false;

                    return true;
                }
            }).trim();
        }


        public GalaxyNetworkMgrController(BFolderManager mgr)
        {
            super(mgr);
        }
    }

    protected MgrController makeController() {
        MgrController controller = new GalaxyNetworkMgrController(this);
        return controller;

    }


}
