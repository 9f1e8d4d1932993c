package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BKnxConnectionTypeEnum;
import com.tridium.knxnetIp.knxSpec.BServiceFamilyEnum;

import java.io.IOException;

import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * <h3>BSupportedServiceFamiliesDIB</h3>
 *
 * DIB struct for Supported Service Families
 */
public class BSupportedServiceFamiliesDIB
        extends BDescriptionInformationBlock {

    /* DO NOT EDIT THIS LINE - fpStart - DO NOT EDIT THIS LINE */

////////////////////////////////////////////////////////////////
// Property "core"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>core</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#getCore
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#setCore
     */
    public static final Property core = newProperty(1, new BServiceFamily(BServiceFamilyEnum.core), null);

    /**
     * Get the <code>core</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#core
     */
    public BServiceFamily getCore() {
        return (BServiceFamily) get(core);
    }

    /**
     * Set the <code>core</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#core
     */
    public void setCore(BServiceFamily v) {
        set(core, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "deviceManagement"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>deviceManagement</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#getDeviceManagement
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#setDeviceManagement
     */
    public static final Property deviceManagement = newProperty(1, new BServiceFamily(BServiceFamilyEnum.devMgmt), null);

    /**
     * Get the <code>deviceManagement</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#deviceManagement
     */
    public BServiceFamily getDeviceManagement() {
        return (BServiceFamily) get(deviceManagement);
    }

    /**
     * Set the <code>deviceManagement</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#deviceManagement
     */
    public void setDeviceManagement(BServiceFamily v) {
        set(deviceManagement, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "tunneling"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>tunneling</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#getTunneling
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#setTunneling
     */
    public static final Property tunneling = newProperty(1, new BServiceFamily(BServiceFamilyEnum.tunnelling), null);

    /**
     * Get the <code>tunneling</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#tunneling
     */
    public BServiceFamily getTunneling() {
        return (BServiceFamily) get(tunneling);
    }

    /**
     * Set the <code>tunneling</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#tunneling
     */
    public void setTunneling(BServiceFamily v) {
        set(tunneling, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "routing"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>routing</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#getRouting
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#setRouting
     */
    public static final Property routing = newProperty(1, new BServiceFamily(BServiceFamilyEnum.routing), null);

    /**
     * Get the <code>routing</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#routing
     */
    public BServiceFamily getRouting() {
        return (BServiceFamily) get(routing);
    }

    /**
     * Set the <code>routing</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#routing
     */
    public void setRouting(BServiceFamily v) {
        set(routing, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "remoteLogging"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>remoteLogging</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#getRemoteLogging
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#setRemoteLogging
     */
    public static final Property remoteLogging = newProperty(1, new BServiceFamily(BServiceFamilyEnum.remLog), null);

    /**
     * Get the <code>remoteLogging</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#remoteLogging
     */
    public BServiceFamily getRemoteLogging() {
        return (BServiceFamily) get(remoteLogging);
    }

    /**
     * Set the <code>remoteLogging</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#remoteLogging
     */
    public void setRemoteLogging(BServiceFamily v) {
        set(remoteLogging, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "remoteConfiguration"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>remoteConfiguration</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#getRemoteConfiguration
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#setRemoteConfiguration
     */
    public static final Property remoteConfiguration = newProperty(1, new BServiceFamily(BServiceFamilyEnum.remConf), null);

    /**
     * Get the <code>remoteConfiguration</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#remoteConfiguration
     */
    public BServiceFamily getRemoteConfiguration() {
        return (BServiceFamily) get(remoteConfiguration);
    }

    /**
     * Set the <code>remoteConfiguration</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#remoteConfiguration
     */
    public void setRemoteConfiguration(BServiceFamily v) {
        set(remoteConfiguration, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "objectServer"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>objectServer</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#getObjectServer
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#setObjectServer
     */
    public static final Property objectServer = newProperty(1, new BServiceFamily(BServiceFamilyEnum.objSrv), null);

    /**
     * Get the <code>objectServer</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#objectServer
     */
    public BServiceFamily getObjectServer() {
        return (BServiceFamily) get(objectServer);
    }

    /**
     * Set the <code>objectServer</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB#objectServer
     */
    public void setObjectServer(BServiceFamily v) {
        set(objectServer, v, null);
    }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BSupportedServiceFamiliesDIB.class);

    /* DO NOT EDIT THIS LINE - fpEnd - DO NOT EDIT THIS LINE */

////////////////////////////////////////////////////////////////
// Static
////////////////////////////////////////////////////////////////

    /* DO NOT EDIT THIS LINE - makeStart - DO NOT EDIT THIS LINE */

    public static final BSupportedServiceFamiliesDIB make(KnxInputStream kis)
            throws IOException {
        BSupportedServiceFamiliesDIB sfDib = new BSupportedServiceFamiliesDIB();

        sfDib.fromStream(kis);

        return sfDib;
    }
    /* DO NOT EDIT THIS LINE - makeEnd - DO NOT EDIT THIS LINE */

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

    /**
     * Determines if the specified service type is supported by the
     * device represented by this object.
     *
     * @param bkcte one of the service types from BKnxConnectionTypeEnum.
     *
     * @return boolean true if the type is supported, false if not.
     */
    public boolean isServiceTypeSupported(BKnxConnectionTypeEnum bkcte) {
        boolean supported = false;

        switch (bkcte.getOrdinal()) {
            case 3:
                supported = getDeviceManagement().getSupport();

                break;

            case 4:
                supported = getTunneling().getSupport();

                break;

            case 5:
                supported = getRouting().getSupport();

                break;

            case 6:
                supported = getRemoteLogging().getSupport();

                break;

            case 7:
                supported = getRemoteConfiguration().getSupport();

                break;

            case 8:
                supported = getObjectServer().getSupport();

                break;

            default:
                supported = false;
        }

        return supported;
    }

/* DO NOT EDIT THIS LINE - ENDNCCODE - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - fromStreamStart - DO NOT EDIT THIS LINE */

    public void fromStream(KnxInputStream kis)
            throws IOException {
        // read the DIB length
        int dibLength = kis.read();

        // read the DIB type
        int dibType = kis.read();

        if (dibType != 0x02) {
            throw new IOException("DIB is not a 'Supported Service Families' DIB");
        }

        // substract dib length and dib type bytes
        dibLength = dibLength - 2;

        for (int i = 0; i < dibLength; i += 2) {
            int familyId = kis.read();
            int version = kis.read();
            BServiceFamily sf = null;

            switch (familyId) {
                case 0x02:
                    sf = getCore();

                    break;

                case 0x03:
                    sf = getDeviceManagement();

                    break;

                case 0x04:
                    sf = getTunneling();

                    break;

                case 0x05:
                    sf = getRouting();

                    break;

                case 0x06:
                    sf = getRemoteLogging();

                    break;

                case 0x07:
                    sf = getRemoteConfiguration();

                    break;

                case 0x08:
                    sf = getObjectServer();

                    break;

                default:
                    sf = null;
            }

            if (sf != null) {
                sf.setSupport(true);
                sf.setVersion(version);
            }
        }
    }
    /* DO NOT EDIT THIS LINE - fromStreamEnd - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - toStreamStart - DO NOT EDIT THIS LINE */

    public void toStream(KnxOutputStream kos)
            throws IOException {
        Property[] properties = getPropertiesArray();
        BServiceFamily[] sfs = new BServiceFamily[properties.length];
        int bytes = 0;

        for (int x = 0; x < properties.length; x++) {
            BValue val = get(properties[x]);

            if (val instanceof BServiceFamily) {
                BServiceFamily sf = (BServiceFamily) val;

                if (sf.getSupport()) {
                    sfs[bytes++] = sf;
                }
            }
        }

        // 2 for the DIB length byte and the DIB type byte
        kos.write(2 + (2 * bytes)); // 2 bytes per supported service family
        kos.write(2);              // DIB type

        for (int x = 0; x < bytes; x++) {
            BServiceFamily sf = sfs[x];

            kos.write(sf.getServiceFamilyId().getOrdinal());
            kos.write(sf.getVersion());
        }
    }

    /* DO NOT EDIT THIS LINE - toStreamEnd - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - toLogStringStart - DO NOT EDIT THIS LINE */

    public void toLogString(StringBuffer sb) {
        Property[] properties = getPropertiesArray();
        int bytes = 0;

        for (int x = 0; x < properties.length; x++) {
            BValue val = get(properties[x]);

            if (val instanceof BServiceFamily) {
                BServiceFamily sf = (BServiceFamily) val;

                if (sf.getSupport()) {
                    if (bytes++ > 0) {
                        sb.append(", ");
                    }

                    sb.append("service=" + sf.getServiceFamilyId());
                    sb.append(", version=" + sf.getVersion());
                }
            }
        }

        if (bytes == 0) {
            sb.append("NO SUPPORTED SERVICE FAMILIES!");
        }
    }
    /* DO NOT EDIT THIS LINE - toLogStringEnd - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - ENDNCCODE - DO NOT EDIT THIS LINE */
}
