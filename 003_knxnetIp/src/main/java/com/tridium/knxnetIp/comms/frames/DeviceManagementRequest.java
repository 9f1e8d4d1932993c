/*
 * Carries a device management service as a cEMI message inside a connected request frame. In both
 * directions the parent's part of the body comes first and the cEMI message follows it.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.cemi.CemiMessage;
import com.tridium.knxnetIp.comms.frames.parts.ConnectionHeader;

import java.io.IOException;

/**
 * This type is used to issue a device management service 
 * primitive to the KNX network.
 */
public final class DeviceManagementRequest
	extends ConnectedRequestIpFrame
{

	// protected methods
	protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
	{
		return BKnxIpFrameTypeEnum.deviceConfigurationRequest;
	}
	
	protected final int getMinimumFrameLength()
	{
		return 11;
	}

	protected final void fromStream(KnxInputStream in)
		throws IOException
	{
		try
		{
			// The parent's fields must be read first so that the stream is positioned at the cEMI
			// message.
			super.fromStream(in);
			
			// the management service as a cEMI message
			cemi = new CemiMessage(in);
		}
		catch (Exception e)
		{
			if (getLog().isTraceOn())
			{
				e.printStackTrace();
			}
			
			// Failures from either the parent part or the cEMI parse are rethrown as one
			// IOException with the cause's text.
			throw new IOException(e.toString());
		}
	}
	
	protected final void toStream(KnxOutputStream out)
		throws IOException
	{
		super.toStream(out);

		cemi.toStream(out);
	}

	protected final void toLogString(StringBuffer buf)
	{
		super.toLogString(buf);
		
		// The cEMI message is appended through its string form, in braces after the parent's log
		// text.
		buf.append(", request = { ").append(cemi).append(" }");
	}
	
	public final CemiMessage getCemi()
	{
		return cemi;
	}
	
	
	// instance data
	private CemiMessage cemi;
	

	// constructors
	public DeviceManagementRequest(EmptyKnxIpFrame rawFrame)
		throws IOException
	{
		super(rawFrame);
		
		fromStream(rawFrame.inputStream);
	}

	public DeviceManagementRequest(int channelId, int sequenceCounter, CemiMessage cemi)
	{
		// The connection header is built from the channel id and sequence counter, and the cEMI
		// message is stored by reference.
		connectionHeader = new ConnectionHeader(channelId, sequenceCounter);
		
		this.cemi = cemi;
	}
}
