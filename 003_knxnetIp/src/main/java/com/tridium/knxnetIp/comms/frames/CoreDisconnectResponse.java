/*
 * Models the reply to a disconnect request: a channel id followed by a status that reports the
 * result. Both values are read and written in that order. The channel id defaults to -1 until a
 * constructor or the parser sets it.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BKnxErrorCodesEnum;

import java.io.IOException;

/**
 * A CoreDisconnectResponse is returned after a disconnect request 
 * to confirm the disconnection of a tunnel connection. It informs 
 * the client of the result of the request.
 */
public final class CoreDisconnectResponse
	extends KnxIpFrame
{

	// protected methods
	protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
	{
		return BKnxIpFrameTypeEnum.coreDisconnectResponse;
	}

	protected final int getMinimumFrameLength()
	{
		return 8;
	}

	protected final void fromStream(KnxInputStream in)
		throws IOException
	{
		try
		{
			channelId = in.read();
			status = in.read();
		}
		catch (Exception e)
		{
			if (getLog().isTraceOn())
			{
				e.printStackTrace();
			}
			
			// Read failures are rethrown as an IOException with the cause's text. The stack trace
			// appears only when trace logging is on.
			throw new IOException(e.toString());
		}
	}

	protected final void toStream(KnxOutputStream out)
		throws IOException
	{
		// Writing is refused while the channel id still holds the -1 default, for example on a
		// frame made with the no-argument constructor.
		if (channelId == -1)
		{
			throw new IOException("channelId == KnxSpec.NO_CHANNEL_ID (-1)");
		}

		out.write(channelId);
		out.write(status);
	}

	protected final void toLogString(StringBuffer buf)
	{
		buf.append("Channel_ID = ").append(channelId);
		// The log shows the status number and then the display tag of the error code made from it.
		buf.append(", Status = ").append(status).append(" - ").append(BKnxErrorCodesEnum.make(status).getDisplayTag(null));
	}

	public final int getChannelId()
	{
		return channelId;
	}

	public final int getStatus()
	{
		return status;
	}


	// private methods
	private final void init()
	{
		// -1 marks "no channel id"
		channelId = -1;
		status = 0;
	}
	

	// instance data
	private int channelId;
	private int status;

	
	// constructors
	public CoreDisconnectResponse()
	{
		init();
	}

	public CoreDisconnectResponse(EmptyKnxIpFrame rawFrame)
		throws IOException
	{
		super(rawFrame);

		// Defaults are set before fromStream, so the parsed values replace them.
		init();
		
		fromStream(rawFrame.inputStream);
	}

	public CoreDisconnectResponse(int channelId, int status)
	{
		init();
		
		this.channelId = channelId;
		this.status = status;
	}
}
