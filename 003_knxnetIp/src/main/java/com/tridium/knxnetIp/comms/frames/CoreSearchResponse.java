/*
 * Models a server's answer to a search. Its body holds the HPAI of the server's control endpoint,
 * a device information DIB and a supported service families DIB, in that order. fromStream reads
 * and toStream writes the three parts in this same sequence, and the getters expose them to code
 * that works with hardware and service descriptions. A frame is either parsed from a raw frame or
 * built from an address, a port and the two DIBs.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.IHardwareAndServicesDIBs;
import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB;
import com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB;
import com.tridium.knxnetIp.comms.frames.parts.HostProtocolAddressInformation;

import java.io.IOException;
import java.net.InetAddress;

/**
 * CoreSearchResponse is sent by KNXnet/IP server as a response 
 * to a CoreSearchRequest when it has been determined that the search 
 * parameters match the server. This occurs without using a connection-oriented 
 * data transfer.
 */
public final class CoreSearchResponse
	extends KnxIpFrame implements IHardwareAndServicesDIBs
{

	// protected methods
	protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
	{
		return BKnxIpFrameTypeEnum.coreSearchResponse;
	}

	protected final int getMinimumFrameLength()
	{
		return 70;
	}

	protected final void fromStream(KnxInputStream in)
		throws IOException
	{
		try
		{
			// HPAI of control endpoint
			hpai = new HostProtocolAddressInformation(in);
			
			// Each DIB is read right after the part before it, so this order must match toStream
			// or the fields would be misread.
			deviceInfo = BDeviceInfoDIB.make(in);
			
			supportedServices = BSupportedServiceFamiliesDIB.make(in);
		}
		catch (Exception e)
		{
			if (getLog().isTraceOn())
			{
				e.printStackTrace();
			}
			
			// A failure in any of the three reads becomes an IOException with the cause's text, so
			// callers see one exception type.
			throw new IOException(e.toString());
		}
	}

	protected final void toStream(KnxOutputStream out)
		throws IOException
	{
		// Only the HPAI is validated. The checks come before any write, so a rejected frame leaves
		// out untouched.
		if (hpai.getAddress() == null)
		{
			throw new IOException("HPAI address is null");
		}
		if (hpai.getPort() == -1)
		{
			throw new IOException("HPAI port == Constants.NO_IP_PORT_NUMBER (-1)");
		}

		hpai.toStream(out);
		deviceInfo.toStream(out);
		supportedServices.toStream(out);
	}

	protected final void toLogString(StringBuffer buf)
	{
		// The log lists the parts in wire order, and each DIB appends its own text to buf.
		buf.append("HPAI = ").append(hpai.getLogString());
		
		buf.append(", DeviceInfo DIB = ");
		deviceInfo.toLogString(buf); 
		
		buf.append(", SupportedServices DIB = ");
		supportedServices.toLogString(buf);
	}
	
	public final BDeviceInfoDIB getDeviceInfoDIB()
	{
		return deviceInfo;
	}

	public final BSupportedServiceFamiliesDIB getSupportedServicesDIB()
	{
		return supportedServices;
	}

	public final HostProtocolAddressInformation getHpai()
	{
		return hpai;
	}


	// private methods
	private final void init()
	{
		hpai = null;
		deviceInfo = null;
		supportedServices = null;
	}
	

	// instance data
	private HostProtocolAddressInformation hpai;
	private BDeviceInfoDIB deviceInfo;
	private BSupportedServiceFamiliesDIB supportedServices;
	
	
	// constructors
	public CoreSearchResponse()
	{
		init();
	}

	public CoreSearchResponse(EmptyKnxIpFrame rawFrame)
		throws IOException
	{
		super(rawFrame);
	
		init();

		// The fields start null and fromStream fills them in wire order.
		fromStream(rawFrame.inputStream);
	}

	public CoreSearchResponse(InetAddress address, int port, 
		BDeviceInfoDIB deviceInfo, BSupportedServiceFamiliesDIB supportedServices)
	{
		init();
		
		// HPAI of control endpoint
		hpai = new HostProtocolAddressInformation(address, port);
		
		// The DIBs are kept by reference, so later changes to those objects show up when the frame
		// is written.
		this.deviceInfo = deviceInfo;
		this.supportedServices = supportedServices;
	}
}
