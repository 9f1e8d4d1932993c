package com.tridium.micros;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Folder type for Micros devices; holds no behaviour of its own beyond typing.
 */
public final class BMicrosDeviceFolder extends BDeviceFolder
{
    //region generated code (do not modify)
    public static final Type TYPE = Sys.loadType(BMicrosDeviceFolder.class);
    //endregion generated code

    public final Type getType() { return TYPE; }
    /**
     * The cast fails if this folder is placed under a network of another type.
     */
    public final BMicrosNetwork getMicrosNetwork() { return (BMicrosNetwork) getNetwork(); }
}
