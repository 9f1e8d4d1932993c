/*
 * Models the request that ends a tunnel connection. Its body is a channel id, a status and a host
 * protocol address information (HPAI), and fromStream and toStream handle them in that same order.
 * The status starts at 0 and the channel id at -1 until a constructor or the parser sets them.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.frames.parts.HostProtocolAddressInformation;
import com.tridium.knxnetIp.knxSpec.BKnxErrorCodesEnum;

import java.io.IOException;
import java.net.InetAddress;

/**
 * CoreDisconnectRequest requests termination of a tunnel 
 * connection.
 *
 * The status field is reserved, shall be set to 0, and shall 
 * be ignored by the receiving device.
 */
public final class CoreDisconnectRequest
	extends KnxIpFrame
{

	// protected methods
	protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
	{
		return BKnxIpFrameTypeEnum.coreDisconnectRequest;
	}

	protected final int getMinimumFrameLength()
	{
		return 16;
	}

	protected final void fromStream(KnxInputStream in)
		throws IOException
	{
		try
		{
			// Channel id and status are read before the HPAI, matching the order toStream writes
			// them.
			channelId = in.read();
			status = in.read();
			
			hpai = new HostProtocolAddressInformation(in);
		}
		catch (Exception e)
		{
			if (getLog().isTraceOn())
			{
				e.printStackTrace();
			}
			
			// Any parse failure, including one inside the HPAI, surfaces as an IOException that
			// carries only the cause's text. The stack trace is printed only when trace logging is
			// on.
			throw new IOException(e.toString());
		}
	}

	protected final void toStream(KnxOutputStream out)
		throws IOException
	{
		// All three checks run before anything is written, so a rejected frame puts nothing into
		// out. A channel id still at -1 means none was set by a constructor or read by the parser.
		if (channelId == -1)
		{
			throw new IOException("channelId == KnxSpec.NO_CHANNEL_ID (-1)");
		}
		if (hpai.getAddress() == null)
		{
			throw new IOException("HPAI address is null");
		}
		if (hpai.getPort() == -1)
		{
			throw new IOException("HPAI port == Constants.NO_IP_PORT_NUMBER (-1)");
		}

		out.write(channelId);
		out.write(status);
		hpai.toStream(out);
	}

	protected final void toLogString(StringBuffer buf)
	{
		buf.append("Channel_ID = ").append(channelId);
		// The raw status number is logged next to the display tag of the BKnxErrorCodesEnum made
		// from it.
		buf.append(", Status = ").append(status).append(" - ").append(BKnxErrorCodesEnum.make(status).getDisplayTag(null));
		buf.append(", HPAI = ").append(hpai.getLogString());
	}

	public final int getChannelId()
	{
		return channelId;
	}

	public final HostProtocolAddressInformation getHpai()
	{
		return hpai;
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
	private HostProtocolAddressInformation hpai;
	private int status;

	
	// constructors
	public CoreDisconnectRequest()
	{
		init();
	}

	public CoreDisconnectRequest(EmptyKnxIpFrame rawFrame)
		throws IOException
	{
		super(rawFrame);

		// init runs after super(rawFrame) and before parsing, so the parsed values replace the
		// defaults.
		init();
		
		fromStream(rawFrame.inputStream);
	}

	public CoreDisconnectRequest(int channelId, InetAddress address, int port)
	{
		// init sets status to 0, and afterwards only channelId and the HPAI are changed, so
		// requests built this way always write status 0.
		init();
		
		this.channelId = channelId;

		hpai = new HostProtocolAddressInformation(address, port);
	}
}
