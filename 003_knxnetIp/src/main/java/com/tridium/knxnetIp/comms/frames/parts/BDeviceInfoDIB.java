package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BKnxMediumCodeEnum;
import com.tridium.nre.util.IPAddressUtil;

import java.io.IOException;
import java.net.InetAddress;

import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
  Description Information Block - Type 1 - DeviceInformation struct
 */
public final class BDeviceInfoDIB
        extends BDescriptionInformationBlock {

    /* DO NOT EDIT THIS LINE - fpStart - DO NOT EDIT THIS LINE */

////////////////////////////////////////////////////////////////
// Property "knxMedium"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>knxMedium</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#getKnxMedium
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#setKnxMedium
     */
    public static final Property knxMedium = newProperty(0, BKnxMediumCodeEnum.unknown, null);

    /**
     * Get the <code>knxMedium</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#knxMedium
     */
    public BEnum getKnxMedium() {
        return (BEnum) get(knxMedium);
    }

    /**
     * Set the <code>knxMedium</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#knxMedium
     */
    public void setKnxMedium(BEnum v) {
        set(knxMedium, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "deviceStatus"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>deviceStatus</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#getDeviceStatus
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#setDeviceStatus
     */
    public static final Property deviceStatus = newProperty(2, false, BFacets.makeBoolean("%lexicon(knxnetIp:deviceInfoDib.status.programMode)%", "%lexicon(knxnetIp:deviceInfoDib.status.ok)%"));

    /**
     * Get the <code>deviceStatus</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#deviceStatus
     */
    public boolean getDeviceStatus() {
        return (boolean) getBoolean(deviceStatus);
    }

    /**
     * Set the <code>deviceStatus</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#deviceStatus
     */
    public void setDeviceStatus(boolean v) {
        setBoolean(deviceStatus, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "individualAddress"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>individualAddress</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#getIndividualAddress
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#setIndividualAddress
     */
    public static final Property individualAddress = newProperty(0, new BIndividualDeviceAddress(), null);

    /**
     * Get the <code>individualAddress</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#individualAddress
     */
    public BIndividualDeviceAddress getIndividualAddress() {
        return (BIndividualDeviceAddress) get(individualAddress);
    }

    /**
     * Set the <code>individualAddress</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#individualAddress
     */
    public void setIndividualAddress(BIndividualDeviceAddress v) {
        set(individualAddress, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "projectNumber"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>projectNumber</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#getProjectNumber
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#setProjectNumber
     */
    public static final Property projectNumber = newProperty(0, 0, null);

    /**
     * Get the <code>projectNumber</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#projectNumber
     */
    public int getProjectNumber() {
        return (int) getInt(projectNumber);
    }

    /**
     * Set the <code>projectNumber</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#projectNumber
     */
    public void setProjectNumber(int v) {
        setInt(projectNumber, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "installationNumber"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>installationNumber</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#getInstallationNumber
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#setInstallationNumber
     */
    public static final Property installationNumber = newProperty(0, 0, null);

    /**
     * Get the <code>installationNumber</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#installationNumber
     */
    public int getInstallationNumber() {
        return (int) getInt(installationNumber);
    }

    /**
     * Set the <code>installationNumber</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#installationNumber
     */
    public void setInstallationNumber(int v) {
        setInt(installationNumber, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "serialNumber"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>serialNumber</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#getSerialNumber
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#setSerialNumber
     */
    public static final Property serialNumber = newProperty(0, "", BFacets.make("fieldWidth", 12));

    /**
     * Get the <code>serialNumber</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#serialNumber
     */
    public String getSerialNumber() {
        return (String) getString(serialNumber);
    }

    /**
     * Set the <code>serialNumber</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#serialNumber
     */
    public void setSerialNumber(String v) {
        setString(serialNumber, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "routingMulticastAddress"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>routingMulticastAddress</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#getRoutingMulticastAddress
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#setRoutingMulticastAddress
     */
    public static final Property routingMulticastAddress = newProperty(1, "", BFacets.make("fieldEditor", "platform:IpHostFE"));

    /**
     * Get the <code>routingMulticastAddress</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#routingMulticastAddress
     */
    public String getRoutingMulticastAddress() {
        return (String) getString(routingMulticastAddress);
    }

    /**
     * Set the <code>routingMulticastAddress</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#routingMulticastAddress
     */
    public void setRoutingMulticastAddress(String v) {
        setString(routingMulticastAddress, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "macAddress"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>macAddress</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#getMacAddress
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#setMacAddress
     */
    public static final Property macAddress = newProperty(1, "", null);

    /**
     * Get the <code>macAddress</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#macAddress
     */
    public String getMacAddress() {
        return (String) getString(macAddress);
    }

    /**
     * Set the <code>macAddress</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#macAddress
     */
    public void setMacAddress(String v) {
        setString(macAddress, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "friendlyName"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>friendlyName</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#getFriendlyName
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#setFriendlyName
     */
    public static final Property friendlyName = newProperty(0, "", BFacets.make("fieldWidth", 30));

    /**
     * Get the <code>friendlyName</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#friendlyName
     */
    public String getFriendlyName() {
        return (String) getString(friendlyName);
    }

    /**
     * Set the <code>friendlyName</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB#friendlyName
     */
    public void setFriendlyName(String v) {
        setString(friendlyName, v, null);
    }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BDeviceInfoDIB.class);

    /* DO NOT EDIT THIS LINE - fpEnd - DO NOT EDIT THIS LINE */

////////////////////////////////////////////////////////////////
// Static
////////////////////////////////////////////////////////////////

    /* DO NOT EDIT THIS LINE - makeStart - DO NOT EDIT THIS LINE */

    public static final BDeviceInfoDIB make(KnxInputStream kis)
            throws IOException {
        BDeviceInfoDIB deviceDIB = new BDeviceInfoDIB();

        deviceDIB.fromStream(kis);

        return deviceDIB;
    }
    /* DO NOT EDIT THIS LINE - makeEnd - DO NOT EDIT THIS LINE */

////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

    /* DO NOT EDIT THIS LINE - fromStreamStart - DO NOT EDIT THIS LINE */

    public void fromStream(KnxInputStream kis)
            throws IOException {
        int length = kis.read();

        if (length != 54) {
            throw new IOException("incorrect struct length for hardware DIB");
        }

        // figure out device type
        // these bytes are for hardware DIBs only
        int type = kis.read();

        if (type != 0x01) {
            throw new IOException("DIB is not a 'Device Info' DIB");
        }

        setKnxMedium(BKnxMediumCodeEnum.make(kis.read()));

        boolean deviceStatus = false;

        if (kis.read() != 0) {
            deviceStatus = true;
        }

        setDeviceStatus(deviceStatus);

        // decode KNX address
        setIndividualAddress(new BIndividualDeviceAddress(kis.readInt()));

        int projectAndInstallation = kis.readInt();

        setProjectNumber(projectAndInstallation >>> 4);
        setInstallationNumber(projectAndInstallation & 0x0f);

        byte[] serialBytes = new byte[6];

        kis.read(serialBytes);
        setSerialNumber(ByteArrayUtil.toHexString(serialBytes));

        byte[] mcastRouting = new byte[4];

        kis.read(mcastRouting);

        InetAddress ia = InetAddress.getByAddress(mcastRouting);

        setRoutingMulticastAddress(ia.getHostAddress());

        byte[] mac = new byte[6];

        kis.read(mac);
        setMacAddress(ByteArrayUtil.toHexString(mac));

        byte[] inputBytes = new byte[30];
        int rindex = 0;

        for (int i = 0; i < 30; i++) {
            int b = kis.read();

            if (b == 0) {
                kis.skip(30 - i - 1); // -1 because the read() above consumed 1 byte.

                break;
            }

            inputBytes[i] = (byte) b;
            rindex++;
        }

        setFriendlyName(new String(inputBytes, 0, rindex).trim());
    }
    /* DO NOT EDIT THIS LINE - fromStreamEnd - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - toStreamStart - DO NOT EDIT THIS LINE */

    public void toStream(KnxOutputStream kos)
            throws IOException {
        kos.write(54); // length
        kos.write(1);  // device

        kos.write(getKnxMedium().getOrdinal()); // knx medium

        kos.write(0); // device status
        kos.writeInt(getIndividualAddress().getAddress());

        int proj = getProjectNumber();
        int inst = getInstallationNumber();

        kos.writeInt((proj << 4) | (inst & 0x0f));

        byte[] serialNumber = new byte[6];
        byte[] inputBytes = ByteArrayUtil.hexStringToBytes(getSerialNumber());

        if (inputBytes.length < serialNumber.length) {
            kos.write(inputBytes, 0, inputBytes.length);

            for (int i = inputBytes.length; i < serialNumber.length; i++) {
                kos.write(0);
            }
        } else {
            kos.write(inputBytes, 0, serialNumber.length);
        }

        kos.write(IPAddressUtil.numericStringToByteArray(getRoutingMulticastAddress()),
                0,
                4);

        byte[] mac = new byte[6];
        byte[] macBytes = ByteArrayUtil.hexStringToBytes(TextUtil.replace(getMacAddress(),
                ":",
                ""));

        System.arraycopy(macBytes, 0, mac, 0, Math.min(macBytes.length, mac.length));
        kos.write(mac);

        byte[] fn = getFriendlyName().getBytes();

        if (fn.length < 30) {
            kos.write(fn, 0, fn.length);

            for (int i = fn.length; i < 30; i++) {
                kos.write(0);
            }
        } else {
            kos.write(fn, 0, 30);
        }
    }

    /* DO NOT EDIT THIS LINE - toStreamEnd - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - toLogStringStart - DO NOT EDIT THIS LINE */

    public void toLogString(StringBuffer sb) {
        sb.append("knxMedium = " + getKnxMedium());
        sb.append(", deviceStatus = " + getDeviceStatus());
        sb.append(", individualAddress = " + getIndividualAddress());
        sb.append(", projectNumber = " + getProjectNumber());
        sb.append(", installationNumber = " + getInstallationNumber());
        sb.append(", serialNumber = " + getSerialNumber());
        sb.append(", routingMulticastAddress = " +
                getRoutingMulticastAddress());
        sb.append(", macAddress = " + getMacAddress());
        sb.append(", friendlyName = " + getFriendlyName());
    }

    /* DO NOT EDIT THIS LINE - toLogStringEnd - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - ENDNCCODE - DO NOT EDIT THIS LINE */

}
