/*
 * Connection contract that lets clients register or unregister and lets callers check whether it
 * is connected.
 */
package com.tridium.knxnetIp.comms;

/**
 * ICommsConnection 
 *
 */
public interface ICommsConnection
{
	public void registerClient(IConnectionClient client);
	public void unregisterClient(IConnectionClient client);
	public boolean isConnected();
}
