package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.frames.parts.HostProtocolAddressInformation;

import java.io.IOException;
import java.net.InetAddress;

/**
 * CoreSearchRequest is used by KNXnet/IP client to perform 
 * an (optionally filtered according to the service families and 
 * versions advertised by KNXnet/IP servers on the KNXnet/IP network) 
 * search for KNXnet/IP servers on the network.
 *
 * Servers answering as a result of a CoreSearchRequest.will provide 
 * their device description information (without services description 
 * or other possible information).
 */
public final class CoreSearchRequest
	extends KnxIpFrame
{

	// protected methods
	protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
	{
		return BKnxIpFrameTypeEnum.coreSearchRequest;
	}

	protected final int getMinimumFrameLength()
	{
		// 14 bytes are the 6-byte header plus the 8-byte HPAI of the discovery endpoint.
		return 14;
	}

	protected final void fromStream(KnxInputStream in)
		throws IOException
	{
		try
		{
			// HPAI of discovery endpoint
			hpai = new HostProtocolAddressInformation(in);
		}
		catch (Exception e)
		{
			if (getLog().isTraceOn())
			{
				e.printStackTrace();
			}
			
			throw new IOException(e.toString());
		}
	}

	/**
	 * This method is public while the other frames keep toStream protected, so outside code can
	 * also write the body directly.
	 */
	public final void toStream(KnxOutputStream out)
		throws IOException
	{
		// The address and port are checked before writing, so an invalid endpoint never produces
		// partial output.
		if (hpai.getAddress() == null)
		{
			throw new IOException("HPAI address is null");
		}
		if (hpai.getPort() == -1)
		{
			throw new IOException("HPAI port == Constants.NO_IP_PORT_NUMBER (-1)");
		}
		hpai.toStream(out);
	}

	protected final void toLogString(StringBuffer buf)
	{
		buf.append("HPAI = ").append(hpai.getLogString());
	}
	
	public final HostProtocolAddressInformation getHpai()
	{
		return hpai;
	}

	
	// instance data
	private HostProtocolAddressInformation hpai;
	
	
	// constructors
	public CoreSearchRequest()
	{
	}
	
	public CoreSearchRequest(EmptyKnxIpFrame rawFrame)
		throws IOException
	{
		super(rawFrame);

		// The raw frame's stream is positioned after the header, so only the HPAI body remains to
		// be read.
		fromStream(rawFrame.inputStream);
	}

	public CoreSearchRequest(InetAddress address, int port)
	{
		hpai = new HostProtocolAddressInformation(address, port);
	}
}
