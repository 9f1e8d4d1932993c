package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.IHardwareAndServicesDIBs;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDescriptionInformationBlocks is a container for the description information blocks
 * of a device.  This class does not implement toStream nor fromStream.
 * <p/>
 */
public final class BDescriptionInformationBlocks
        extends BStruct {

    /* DO NOT EDIT THIS LINE - fpStart - DO NOT EDIT THIS LINE */

////////////////////////////////////////////////////////////////
// Property "deviceInfo"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>deviceInfo</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDescriptionInformationBlocks#getDeviceInfo
     * @see com.tridium.knxnetIp.comms.frames.parts.BDescriptionInformationBlocks#setDeviceInfo
     */
    public static final Property deviceInfo = newProperty(3, new BDeviceInfoDIB(), null);

    /**
     * Get the <code>deviceInfo</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDescriptionInformationBlocks#deviceInfo
     */
    public BDeviceInfoDIB getDeviceInfo() {
        return (BDeviceInfoDIB) get(deviceInfo);
    }

    /**
     * Set the <code>deviceInfo</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDescriptionInformationBlocks#deviceInfo
     */
    public void setDeviceInfo(BDeviceInfoDIB v) {
        set(deviceInfo, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "supportedServiceFamilies"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>supportedServiceFamilies</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDescriptionInformationBlocks#getSupportedServiceFamilies
     * @see com.tridium.knxnetIp.comms.frames.parts.BDescriptionInformationBlocks#setSupportedServiceFamilies
     */
    public static final Property supportedServiceFamilies = newProperty(3, new BSupportedServiceFamiliesDIB(), null);

    /**
     * Get the <code>supportedServiceFamilies</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDescriptionInformationBlocks#supportedServiceFamilies
     */
    public BSupportedServiceFamiliesDIB getSupportedServiceFamilies() {
        return (BSupportedServiceFamiliesDIB) get(supportedServiceFamilies);
    }

    /**
     * Set the <code>supportedServiceFamilies</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDescriptionInformationBlocks#supportedServiceFamilies
     */
    public void setSupportedServiceFamilies(BSupportedServiceFamiliesDIB v) {
        set(supportedServiceFamilies, v, null);
    }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BDescriptionInformationBlocks.class);

    /* DO NOT EDIT THIS LINE - fpEnd - DO NOT EDIT THIS LINE */

    public boolean setHardwareAndServicesDIBs(IHardwareAndServicesDIBs hwbs) {
        if (hwbs == null) {
            setDeviceInfo(new BDeviceInfoDIB());
            setSupportedServiceFamilies(new BSupportedServiceFamiliesDIB());

            return false;
        } else {
            setDeviceInfo(hwbs.getDeviceInfoDIB());
            setSupportedServiceFamilies(hwbs.getSupportedServicesDIB());

            return true;
        }
    }

/* DO NOT EDIT THIS LINE - ENDNCCODE - DO NOT EDIT THIS LINE */
}
