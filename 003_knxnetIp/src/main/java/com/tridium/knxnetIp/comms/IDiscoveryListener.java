package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.frames.KnxIpFrame;

import java.io.IOException;

/**
 * Allows discovery searches to be directed to
 * the specific class for each discovery service
 *
 */
public interface IDiscoveryListener extends IMulticastListener
{
	/**
	 * Called when a valid search request from another IP device is received
	 * @param fromAddress is a BKnxInstallation describing the host associated to the search
	 * @param requestFrame the valid search request frame
	 */
	public void rcvSearchFrame(BKnxInstallation fromAddress, KnxIpFrame requestFrame) throws IOException;
}
