/*
 * Decodes routing fields from a received ResolVBus message once, in the constructor, and exposes
 * them through getters. The constructor first resets every field to its default. It then copies
 * the frame count and protocol from the message, reads the command from bytes 5 and 6, and reads
 * the address from bytes 2 and 3, low byte first. The device type is derived from that address.
 */
package com.tridium.resolVBus.utils;

import com.tridium.resolVBus.enums.BResolVBusCommands;
import com.tridium.resolVBus.enums.BResolVBusDeviceTypes;
import com.tridium.resolVBus.messages.ResolVBusReceivedMessage;

/**
 * ResolVBusHeader is a small class providing access to fields associated with the ResolVBusReceivedMessage object<br>
 * facilitating routing capabilities.
 *
 */
public final class ResolVBusHeader
{
	public final int getAddress()
	{
		return fullAddress;
	}

	/**
	 * Integer.toHexString gives lowercase hex without leading zeros, e.g. 0x0421 becomes "421".
	 */
	public final String getFullAddress()
	{
		return Integer.toHexString(fullAddress).trim();
	}

	public final String getUpperAddress()
	{
		return Integer.toHexString(upperAddress).trim();

	}
	public final String getSubAddress()
	{
		return Integer.toHexString(subAddress).trim();
	}

	public final int getFrameCount()
	{
		return frameCount;
	}

	public final int getProtocol()
	{
		return protocol;
	}

	public final BResolVBusCommands getCommand()
	{
		return command;
	}

	public final BResolVBusDeviceTypes getDeviceType()
	{
		return deviceType;
	}

	/**
	 * These defaults stay when the command or address matches no known value: command dataMessage,
	 * device type unknown.
	 */
	private final void resetFields()
	{
		upperAddress = 0x0000;
		fullAddress = 0x0000;
		subAddress = 0x0000;

		frameCount = 0;
		protocol = 0x00;

		command = BResolVBusCommands.dataMessage;
		deviceType = BResolVBusDeviceTypes.unknown;
	}

	public ResolVBusHeader( ResolVBusReceivedMessage inputMessage )
	{
		resetFields();

			byte[] messageHold = inputMessage.getBytes();

			this.frameCount = inputMessage.getFrameQty();
			this.protocol = inputMessage.getProtocolCode();

			// Byte 6 is the high byte; bytes 0x00 and 0x01 give 0x100, a plain data message.
			int commandHold = messageHold[5] | messageHold[6] << 8;

			if ( commandHold == 0x100 )
				this.command = BResolVBusCommands.dataMessage;
			else if ( commandHold == 0x200 )
				this.command = BResolVBusCommands.dataMessageResponseReqd ;
			else if ( commandHold == 0x300 )
				this.command = BResolVBusCommands.responseRequest;

			fullAddress = messageHold[2] | messageHold[3] << 8;
			// The low nibble is split off as the sub-address; e.g. 0x4225 gives upper 0x4220 and
			// sub 0x5.
			upperAddress = fullAddress & 0xFFF0;
			subAddress =  fullAddress & 0x0000000F;

			// Two device families match on the upper address, so any sub-address qualifies. The
			// others need an exact full address, because 0x7311 and 0x7312 share upper 0x7310.
			if ( upperAddress == 0x4220 )
				deviceType = BResolVBusDeviceTypes.deltaSolBsPlus;
			else if ( upperAddress == 0x4010 )
				deviceType = BResolVBusDeviceTypes.wmzM1;
			else if ( fullAddress == 0x7311 )
				deviceType = BResolVBusDeviceTypes.deltaSolM;
			else if ( fullAddress == 0x7312 )
				deviceType = BResolVBusDeviceTypes.hcm1Regulator;
			else if ( fullAddress == 0x7313 )
				deviceType = BResolVBusDeviceTypes.hcm2Regulator;
			else if ( fullAddress == 0x7316 )
				deviceType = BResolVBusDeviceTypes.hqm1Regulator;
			else if ( fullAddress == 0x7317 )
				deviceType = BResolVBusDeviceTypes.hqm2Regulator;
	}
	private int upperAddress;
	private int fullAddress;
	private int subAddress;	

	private int frameCount;
	private int protocol;

	private BResolVBusCommands command;
	private BResolVBusDeviceTypes deviceType;

}
