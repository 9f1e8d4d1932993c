package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.frames.parts.HostProtocolAddressInformation;

import java.io.IOException;
import java.net.InetAddress;

/**
 * CoreDescriptionRequest is used to get a KNXnet/IP server 
 * to send its KNXnet/IP device description information 
 * (without services description or other possible information).
 * 
 * A KNXnet/IP server may also provide its device description
 * information to other KNXnet/IP clients. This will increase 
 * network traffic. The suggested technique would be to let 
 * other KNXnet/IP clients listen to CoreSearchResponse messages
 * and consequently avoiding sending out CoreDescriptionRequest 
 * messages unless something goes wrong.
 */
public final class CoreDescriptionRequest
	extends KnxIpFrame
{

	// protected methods
	protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
	{
		return BKnxIpFrameTypeEnum.coreDescriptionRequest;
	}

	/**
	 * The 14 bytes are the 6-byte header every frame shares (see EmptyKnxIpFrame) plus an 8-byte
	 * HPAI.
	 */
	protected final int getMinimumFrameLength()
	{
		return 14;
	}

	protected final void fromStream(KnxInputStream in)
		throws IOException
	{
		try
		{
			hpai = new HostProtocolAddressInformation(in);
		}
		catch (Exception e)
		{
			if (getLog().isTraceOn())
			{
				e.printStackTrace();
			}
			
			// Only the text of the cause survives; its stack trace is printed solely when trace
			// logging is on.
			throw new IOException(e.toString());
		}
	}

	protected final void toStream(KnxOutputStream out)
		throws IOException
	{	
		// An HPAI built with the no-argument constructor stays null, so writing that frame fails
		// here with a NullPointerException rather than this IOException.
		if (hpai.getAddress() == null)
		{
			throw new IOException("HPAI address is null");
		}
		// -1 marks "no port"; it is checked before anything is written, so a rejected frame leaves
		// nothing partial on the stream.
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
	public CoreDescriptionRequest()
	{
	}
	
	public CoreDescriptionRequest(EmptyKnxIpFrame rawFrame)
		throws IOException
	{
		super(rawFrame);

		// The raw frame has already consumed the header, so only the body is read from its stream.
		fromStream(rawFrame.inputStream);
	}

	public CoreDescriptionRequest(InetAddress address, int port)
	{
		hpai = new HostProtocolAddressInformation(address, port);
	}
}
