package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.frames.KnxIpFrame;

/**
 * IEndPointListener 
 *
 */
public interface IEndPointListener
{
	
	/**
	 * Notification that a normal (we care about) frame has been received.
	 */
	public void receiveFrame(KnxIpFrame frame);
}
