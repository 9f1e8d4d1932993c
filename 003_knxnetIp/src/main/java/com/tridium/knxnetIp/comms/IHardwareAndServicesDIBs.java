package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB;
import com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB;

/**
 * IHardwareAndServicesDIBs -- Interface that allows the listener to determine if a configured
 * device has a Services DIB
 *
 */
public interface IHardwareAndServicesDIBs
{
	/**
	 * Returns the device information block of a configured device, so the listener can tell if one
	 * is present.
	 */
	public BDeviceInfoDIB getDeviceInfoDIB();
	/**
	 * Returns the supported service families block, so the listener can tell if the device lists
	 * its services.
	 */
	public BSupportedServiceFamiliesDIB getSupportedServicesDIB();

}
