/*
 * Holds what is known about one discovered KNX IP device. In the discovery job it is filled from a
 * search response: the installation, IP address, individual address, control HPAI, MAC address and
 * friendly name are set there. The connection method and comment change only when the device is on
 * another subnet. deviceInstanceId, etsProjectFile, proxyDevice and maskVersion are not set by
 * that code and keep their defaults.
 */
package com.tridium.knxnetIp.job;

import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.comms.BKnxHpai;
import com.tridium.knxnetIp.comms.BKnxInstallationRef;
import com.tridium.knxnetIp.comms.BProxyDeviceRef;
import com.tridium.knxnetIp.comms.enums.BConnectionMethods;
import com.tridium.knxnetIp.enums.BConnectionMethodEnum;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDiscoveredDevice
	extends BStruct
{
	public final BKnxInstallationRef getKnxInstallation() { return (BKnxInstallationRef)get(knxInstallation); }
	public final void setKnxInstallation(BKnxInstallationRef v) { set(knxInstallation, v, null); }
	/**
	 * The discovery job sets this reference's installation id enum to the installation that
	 * received the search response.
	 */
	public static final Property knxInstallation = newProperty(0, new BKnxInstallationRef(), null);

	public final String getIpAddress() { return getString(ipAddress); }
	public final void setIpAddress(String v) { setString(ipAddress, v, null); }
	/**
	 * Filled with the IP address taken from the control HPAI, so the two values match after
	 * discovery.
	 */
	public static final Property ipAddress = newProperty(1, "", null);

	public final String getEtsProjectFile() { return getString(etsProjectFile); }
	public final void setEtsProjectFile(String v) { setString(etsProjectFile, v, null); }
	/**
	 * The discovery job leaves this at its default empty value.
	 */
	public static final Property etsProjectFile = newProperty(1, BString.DEFAULT, null);

	/**
	 * External unique identifier of device instance.
	 */
	public final String getDeviceInstanceId() { return getString(deviceInstanceId); }
	/**
	 * Not set by the discovery job, so it stays empty for devices found by search.
	 */
	public final void setDeviceInstanceId(String v) { setString(deviceInstanceId, v, null); }
	public static final Property deviceInstanceId = newProperty(1, BString.DEFAULT, null);

	public final BIndividualDeviceAddress getIndividualDeviceAddress() { return (BIndividualDeviceAddress)get(individualDeviceAddress); }
	public final void setIndividualDeviceAddress(BIndividualDeviceAddress v) { set(individualDeviceAddress, v, null); }
	/**
	 * The discovery job stores a copy of the address taken from the response's device info block
	 * here.
	 */
	public static final Property individualDeviceAddress = newProperty(1, new BIndividualDeviceAddress(), null);

	/**
	 * MAC Address of device, in String representation, e.g., "80:A3:B5:63:78:E2"
	 */
	public final String getMacAddress() { return getString(macAddress); }
	public final void setMacAddress(String v) { setString(macAddress, v, null); }
	public static final Property macAddress = newProperty(1, "", null);

	/**
	 * The "Friendly Name" of the device (if configured).
	 */
	public final String getFriendlyName() { return getString(friendlyName); }
	public final void setFriendlyName(String v) { setString(friendlyName, v, null); }
	public static final Property friendlyName = newProperty(1, "", null);

	/**
	 * Control channel address information structure.
	 */
	public final BKnxHpai getControlHPAI() { return (BKnxHpai)get(controlHPAI); }
	public final void setControlHPAI(BKnxHpai v) { set(controlHPAI, v, null); }
	/**
	 * Built by the discovery job from the HPAI in the search response; ipAddress is then read back
	 * from it.
	 */
	public static final Property controlHPAI = newProperty(1, new BKnxHpai(), null);

	/**
	 * Additional Info
	 */
	public final String getComment() { return getString(comment); }
	public final void setComment(String v) { setString(comment, v, null); }
	/**
	 * The discovery job fills this only for devices on another subnet, explaining why they are not
	 * directly accessible.
	 */
	public static final Property comment = newProperty(1, "", null);

	/**
	 * Connection method - Direct or ProxyRouting
	 */
	public final BDynamicEnum getConnectionMethod()
	{
		return (BDynamicEnum)get( connectionMethod );
	}
	
	public final void setConnectionMethod(BDynamicEnum method)
	{
		set( connectionMethod, method, null );
	}
	/**
	 * Starts as the enum default; the discovery job switches it to proxyRouting when the device's
	 * subnet differs from the local interface.
	 */
	public static final Property connectionMethod=newProperty( 0, BConnectionMethods.make(BConnectionMethodEnum.DEFAULT),null);

	/**
	 * Proxy Device - If the connection method is ProxyRouting, then this will be 
	 * set to the device that is the gateway to the routed devices
	 */
	public final BProxyDeviceRef getProxyDevice() { return (BProxyDeviceRef)get(proxyDevice); }
	public final void setProxyDevice(BProxyDeviceRef v) { set(proxyDevice, v, null); }
	/**
	 * The discovery job does not set this, even for proxyRouting devices, so it keeps its default
	 * reference.
	 */
	public static final Property proxyDevice = newProperty(0, new BProxyDeviceRef(), null);

	/**
	 * Mask Version of the device.
	 */
	public final String getMaskVersion() { return getString(maskVersion); }
	public final void setMaskVersion(String v) { setString(maskVersion,v, null); }
	/**
	 * Not filled from search responses, so it stays empty after discovery.
	 */
	public static final Property maskVersion = newProperty(1,"",null);

	public final Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BDiscoveredDevice.class);
}
