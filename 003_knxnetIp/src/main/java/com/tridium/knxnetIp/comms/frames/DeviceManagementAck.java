package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.frames.parts.ConnectionHeader;
import com.tridium.knxnetIp.knxSpec.BKnxErrorCodesEnum;

import java.io.IOException;

/**
 * DeviceManagementAck informs the client of the status of a 
 * device management service primitive issued earlier 
 * (DeviceManagementRequest).
 */
public final class DeviceManagementAck
	extends ConnectedAckIpFrame
{

	// protected methods
	protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
	{
		// The frame type is deviceConfigurationAck; the device-management naming of this class
		// maps onto that type.
		return BKnxIpFrameTypeEnum.deviceConfigurationAck;
	}

	protected final int getMinimumFrameLength()
	{
		// 10 bytes are the 6-byte header plus the 4-byte connection header.
		return 10;
	}
	
	
	// constructors
	public DeviceManagementAck(EmptyKnxIpFrame rawFrame)
		throws IOException
	{
		super(rawFrame);
		
		// Parsing of the connection header is inherited from ConnectedAckIpFrame.
		fromStream(rawFrame.inputStream);
	}

	public DeviceManagementAck(int channelId, int sequenceCounter, BKnxErrorCodesEnum errorCode)
	{
		connectionHeader = new ConnectionHeader(channelId, sequenceCounter, errorCode);
	}
}
