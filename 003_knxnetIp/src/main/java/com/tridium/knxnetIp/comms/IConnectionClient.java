package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.frames.ConnectedRequestIpFrame;

/**
 * IConnectionclient - the client begins the connection process and thus 'manages' the
 * state and status of the connection.
 *
 */
public interface IConnectionClient
{
	/**
	 * Clients should update their network state and status as this connection has opened
	 */
	public void connectionOpened();
	
	/**
	 * Called when the connection is closing, the client should normally remove itself as a client.
	 */
	public void connectionClosing();

	/**
	 * handle message which the connection has parsed here
	 */
	public void processCemiMessage(ICommsConnection connection, ConnectedRequestIpFrame connectedRequestFrame);
}
