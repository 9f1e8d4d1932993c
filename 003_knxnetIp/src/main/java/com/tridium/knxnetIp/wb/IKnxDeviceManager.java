package com.tridium.knxnetIp.wb;

import com.tridium.knxnetIp.comms.BDiscoveryKnxInstallations;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;

/**
 * A manager that can also search the network; the controllers check for this type to enable device
 * discovery.
 */
public interface IKnxDeviceManager extends IImportEtsProjectFilesManager
{

	/**
	 * Process a KNX installation search request according to the user's options.
	 * @param installations 	Type of KNX installation to search for devices
	 * @param cx  The Context of the Command
	 */
	public boolean processDiscoveryRequest( BDiscoveryKnxInstallations installations, Context cx ) throws Exception;

	/**
	 * Target vector that the import job uses for discovered devices.
	 */
	public BVector getDiscoveredDevices();



}
