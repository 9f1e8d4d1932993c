/*
 * A frame with no body. Parsing and writing do nothing and its type is DEFAULT, so only the base
 * frame's data is used, and its bytes are logged as hex.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;

import java.io.IOException;

/**
 * EmptyKnxIpFrame sole purpose of this class is easy
 * extraction of the header info.
 */
public final class EmptyKnxIpFrame extends KnxIpFrame
{
	
	// protected methods
	protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
	{
		return BKnxIpFrameTypeEnum.DEFAULT;
	}
	
	protected final int getMinimumFrameLength()
	{
		return 6;
	}

	protected final void fromStream(KnxInputStream in)
		throws IOException
	{
	}

	protected final void toStream(KnxOutputStream out)
		throws IOException
	{
	}

	protected final void toLogString(StringBuffer buf)
	{
		buf.append(getHexString());
	}
	
	
	// constructors
	public EmptyKnxIpFrame()
	{
	}
	
	public EmptyKnxIpFrame(EmptyKnxIpFrame rawFrame) throws IOException
	{
		super(rawFrame);

		// fromStream is empty, so this call reads nothing from the stream.
		fromStream(rawFrame.inputStream);
	}
}
