package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.IHardwareAndServicesDIBs;
import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB;
import com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB;

import java.io.IOException;

/**
 * CoreDescriptionResponse is sent by the server in response 
 * to a description request and contains information about 
 * the server itself and the KNX network to which it is connected.
 * An additional service family DIB is used to provide the 
 * implemented service families (and respective versions) 
 * of the described server.
 * 
 * Note: The client shall only use implemented service families 
 * with versions implemented from its own version up to the last 
 * version implemented up by the server (e.g. if DEVICE MANAGEMENT 1 
 * and DEVICE MANAGEMENT 5 are reported implemented, then implemented
 * DEVICE MANAGEMENT versions are versions 1, 2, 3, 4 and 5)
 */
public final class CoreDescriptionResponse
	extends KnxIpFrame implements IHardwareAndServicesDIBs
{

	// protected methods
	protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
	{
		return BKnxIpFrameTypeEnum.coreDescriptionResponse;
	}

	/**
	 * 62 bytes is the shared 6-byte header plus the device info DIB and the supported service
	 * families DIB.
	 */
	protected final int getMinimumFrameLength()
	{
		return 62;
	}

	protected final void fromStream(KnxInputStream in)
		throws IOException
	{
		try
		{
			// The DIBs are read in wire order, device info before service families, and toStream
			// writes them in that same order.
			deviceInfo = BDeviceInfoDIB.make(in);
			
			supportedServices = BSupportedServiceFamiliesDIB.make(in);
		}
		catch (Exception e)
		{
			if (getLog().isTraceOn())
			{
				e.printStackTrace();
			}
			
			// A short or malformed body surfaces as an IOException carrying only the cause's text.
			throw new IOException(e.toString());
		}
	}

	protected final void toStream(KnxOutputStream out)
		throws IOException
	{
		// Nothing checks for null here. A response built with the no-argument constructor, or
		// given null DIBs, fails when it is written.
		deviceInfo.toStream(out);
		supportedServices.toStream(out);
	}

	protected final void toLogString(StringBuffer buf)
	{
		buf.append("DeviceInfo DIB = ");
		// The DIBs append to buf themselves instead of returning a string.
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


	// private methods
	private final void init()
	{
		deviceInfo = null;
		supportedServices = null;
	}
	

	// instance data
	private BDeviceInfoDIB deviceInfo;
	private BSupportedServiceFamiliesDIB supportedServices;
	
	
	// constructors
	public CoreDescriptionResponse()
	{
		init();
	}

	public CoreDescriptionResponse(EmptyKnxIpFrame rawFrame)
		throws IOException
	{
		super(rawFrame);
	
		// init() runs after super(rawFrame) so the fields start at null before the body is parsed.
		init();

		fromStream(rawFrame.inputStream);
	}

	public CoreDescriptionResponse(BDeviceInfoDIB deviceInfo, BSupportedServiceFamiliesDIB supportedServices)
	{
		init();
		
		this.deviceInfo = deviceInfo;
		this.supportedServices = supportedServices;
	}
}
