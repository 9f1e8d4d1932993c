/*
 * Static helpers that check the header bytes of a reply packet from the panel and turn its body
 * into values. Each decoder first tests packet positions 1 to 3 against a fixed signature. The
 * panel version, time and user profile decoders write their results straight into the device's
 * panel or a user profile, using the shared read context. The group, zone and output decoders
 * return a value to the caller instead. On a signature mismatch those value decoders throw, while
 * the others record a fault cause or a fault status. Zone, output and user profile bodies start
 * after the first '*' found from index 2, and single bits are picked out with bitmask.
 */
package com.talsatia.honeywellGalaxy.protocol;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanel;
import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.enums.BEnumGroupAlarmState;
import com.talsatia.honeywellGalaxy.enums.BEnumGroupReadyState;
import com.talsatia.honeywellGalaxy.enums.BEnumGroupSetState;
import com.talsatia.honeywellGalaxy.structs.BUserProfile;

import javax.baja.security.BPassword;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;

public class ResponseDecoder
{	
	/**
	 * True only when the byte at index 1 is 56; the packet must hold at least two bytes, and index
	 * 0 is not checked.
	 */
	public static boolean isAckPacket (byte[] packet)
	{
		boolean isAck = false;
		if (packet [1] == 56)
		{
			isAck = true;
		}
		
		return isAck;
	}
	
	/**
	 * Same test as isAckPacket, but against 64 at index 1.
	 */
	public static boolean isConfigPacket (byte[] packet)
	{
		boolean isConfig = false;
		if (packet [1] == 64)
		{
			isConfig = true;
		}
		
		return isConfig;
	}
	
	public static void decodeReadPanelVersionResponse (BHoneywellGalaxyDevice device, byte[] packet)
	{
		// Two alternative values are accepted at index 1, followed by a fixed pair at indexes 2
		// and 3.
		if (((packet [1] == 88 || packet [1] == 67) && packet [2] == 86 && packet [3] == 78))
		{
			int offset = 5;
			// With offset 5, taking length minus 6 bytes ends the string just before the last
			// byte; a 20-byte packet gives 14 characters, from index 5 to 18.
			int length = packet.length-3-3;	// ignore packet overheads and CRC
			String version = new String (packet, offset, length);

			device.getPanel ().setString (BHoneywellGalaxyPanel.panelVersion, version, Utilities.readContext);
			device.setStatus (BStatus.ok);
		}
		else
		{
			// On a mismatch the version shows the lexicon's not-supported text and the fault cause
			// is set, yet status is still set to ok.
			device.getPanel ().setString (BHoneywellGalaxyPanel.panelVersion, 
										 Utilities.getTextFromLexicon ("error.NotSupported"), Utilities.readContext);
			device.setFaultCause (Utilities.getTextFromLexicon ("error.commandFailed.readPanelVersion"));
			device.setStatus (BStatus.ok);
		}
	}

	public static void decodeReadPanelTimeAndDateResponse (BHoneywellGalaxyDevice device, byte[] packet)
	{
		if (packet [1] == 88 && packet [2] == 84 && packet [3] == 68)
		{
			int offset = 5;
			// Body order is hours, minutes, day, month, year high byte, year low byte, seconds, so
			// seconds sit after the year at offset + 6.
			int hours = packet [offset] & 0xff;
			int minutes = packet [offset + 1] & 0xff;
			int seconds = packet [offset + 6] & 0xff;
			int date = packet [offset + 2] & 0xff;
			// The panel's month byte is reduced by one before BMonth.make; a byte of 3 gives index
			// 2.
			int month = (packet [offset + 3] & 0xff) - 1;
			// Year is big-endian across two bytes: a high byte of 1 and a low byte of 2 give
			// 1*256+2 = 258.
			int year = (packet [offset + 4] & 0xff)*256 + (packet [offset + 5] & 0xff);

			BAbsTime timeAndDate = BAbsTime.make (year, BMonth.make (month), date, hours, minutes, seconds, 0);
			device.getPanel ().set (BHoneywellGalaxyPanel.timeAndDate, timeAndDate, Utilities.readContext);
			device.setStatus (BStatus.ok);
		}
		else
		{
			// On a mismatch the time becomes BAbsTime.make(0L), zero milliseconds, alongside a
			// fault cause.
			BAbsTime timeAndDate = BAbsTime.make (0L);
			device.getPanel ().set (BHoneywellGalaxyPanel.timeAndDate, timeAndDate, Utilities.readContext);
			device.setFaultCause (Utilities.getTextFromLexicon ("error.commandFailed.readPanelTimeAndDate"));
			device.setStatus (BStatus.ok);
		}
	}

	public static BEnumGroupSetState decodeReadGroupStatusResponse (byte[] packet, int groupNumber)
	{
		if (packet [1] == 67 && packet [2] == 83 && packet [3] == 65)
		{
			int offset = 5;
			// Each group has one character from offset 5, and subtracting 0x30 turns '0' into 0;
			// group 3 reads packet[7]. groupNumber below 1 would index before the body.
			return BEnumGroupSetState.make (packet [offset + groupNumber - 1] - 0x30);
		}
		else
			throw new RuntimeException ("decodeReadGroupStatusResponse: invalid packet received");
	}

	public static BEnumGroupAlarmState decodeReadGroupStatus91Response (byte[] packet, int groupNumber)
	{
		if (packet [1] == 67 && packet [2] == 83 && packet [3] == 65)
		{
			// Same reply signature as the set-state decoder, but these values start two bytes
			// later, at offset 7.
			int offset = 7;
			return BEnumGroupAlarmState.make (packet [offset + groupNumber - 1] - 0x30);
		}
		else
			throw new RuntimeException ("decodeReadGroupStatus91Response: invalid packet received");
	}

	public static BEnumGroupReadyState decodeReadGroupStatus92Response (byte[] packet, int groupNumber)
	{
		if (packet [1] == 67 && packet [2] == 83 && packet [3] == 65)
		{
			int offset = 7;
			// Group 3 reads packet[9]; the character is turned into a number the same way.
			return BEnumGroupReadyState.make (packet [offset + groupNumber - 1] - 0x30);
		}
		else
			throw new RuntimeException ("decodeReadGroupStatus92Response: invalid packet received");
	}

	public static int decodeReadZoneStatusResponse (boolean hasRepeaters, byte[] packet, int zoneNumber)
	{
		if (packet [1] == 88 && packet [2] == 90 && packet [3] == 83)
		{
			int firstByte;
			firstByte = 2;
			int byteToExamine = 0;
			
			// skip over any embedded padding characters '*' - these occur once - with one or more zone definitions following
			while (packet [firstByte] != '*')
			{
				firstByte++;
			}
			// Step past the '*' so firstByte is the first data byte; if there is no '*', the loop
			// runs off the array and throws.
			firstByte++;
			
			// get state of a zone out of the returned byte array and return
			int availableZones = zoneNumber;
			// Zone numbers above 272 are folded back by 272, so zone 275 is read as zone 3 of the
			// same bitmap.
			if (zoneNumber > 272)
				availableZones = zoneNumber - 272;
			// Eight zones per byte, lowest bit first: zone 3 gives byte 0, offset 2, mask 0x04,
			// and zone 10 gives byte 1, offset 1.
			byteToExamine = (availableZones-1)/8;
			
			// get the byte containing the zone
			int offset = (availableZones-1)%8;
			int returnValue = 0;
			try
			{
				// Together with the next line this returns 1 when the zone's bit is set and 0 when
				// it is clear.
				returnValue = (packet [firstByte + byteToExamine] & bitmask [offset]) == 0 ? 1 : 0;
				// inverted logic alert!
				returnValue = 1-returnValue;
			}
			catch (Throwable t)
			{
				// should not fire - got message for zone that doesn't exist
				if (Logger.logGeneral.isTraceOn ())
				{
					// An index past the end of the packet ends up here; the error is logged only
					// when trace is on, and 0 is returned.
					Logger.logGeneral.error ("Unexpected condition : ", t);
				}
			}
			return returnValue;
		}
		else
		{
			throw new RuntimeException ("decodeReadZoneStatusResponse: invalid packet received");
		}
	}

	public static int decodeReadOutputsResponse (byte[] packet, int outputNumber)
	{
		if (packet [1] == 67 && packet [2] == 79 && packet [3] == 82)
		{
			int firstByte = 2;
			// skip over any embedded padding characters '*' - these occur once - with one or more zone definitions following
			while (packet [firstByte] != '*')
			{
				firstByte++;
			}
			firstByte++;
			
			// Same layout as zone status without the 272 fold: output 9 is bit 0 of the second
			// data byte, and the result is 1 when the bit is set.
			int byteToExamine = (outputNumber-1)/8;
			int offset = (outputNumber-1)%8;
			int returnValue = (packet [firstByte + byteToExamine] & bitmask [offset]) == 0 ? 1 : 0;
			// inverted logic alert!
			returnValue = 1-returnValue;
			return returnValue;
		}
		else
			throw new RuntimeException ("decodeReadOutputsResponse: invalid packet received");
	}

	public static void decodeReadUserProfileResponse (BHoneywellGalaxyDevice device, int userNumber, byte[] packet)
	{
		if (packet [1] == 88 && packet [2] == 85 && packet [3] == 82)
		{
			int firstByte;
			firstByte = 2;
			// skip over any embedded padding characters '*' - these occur once - with one or more zone definitions following
			while (packet [firstByte] != '*')
			{
				// Each byte before the '*' is logged as it is skipped.
				Logger.message ("byte: " + firstByte + " is: " + packet [firstByte]);
				firstByte++;
			}
			int dataOffset = firstByte + 1; // skip over '*'
			Logger.message ("dataOffset: " + dataOffset);
			
			// extract parameters
			BUserProfile userProfile;
			
			// is user profile already in panel's user profile set?
			userProfile = device.getPanel ().getUserProfiles ().getUserProfile (userNumber);
			// An existing profile is updated in place; otherwise one is created, and a null from
			// creation aborts with an exception.
			if (userProfile == null)
			{
				// no - create a new profile instance
				userProfile = device.getPanel ().getUserProfiles ().createUserProfile (userNumber);
				if (userProfile == null)
				{
					throw new RuntimeException ("ResponseDecoder.decodeReadUserProfileResponse: fatal error - unable to create user profile for user number: " + userNumber); 
				}
			}
			// interrogate get response and update the user profile fields
			int offset = dataOffset;
			userProfile.setInt (BUserProfile.userNumber, userNumber, Utilities.readContext);
			// Group map low bits are two big-endian bytes, so bytes 1 and 2 give 258.
			userProfile.setInt (BUserProfile.groupMapLowBits, (packet [offset] & 0xff)*256 + (packet [offset+1] & 0xff), Utilities.readContext);
			offset = offset + 2;
			// Single-byte fields follow, each masked with 0xff to 0..255 and each moving offset on
			// by one.
			userProfile.setInt (BUserProfile.groupChoice, packet [offset] & 0xff, Utilities.readContext);
			offset = offset + 1;
			userProfile.setInt (BUserProfile.levelAndDuress, packet [offset] & 0xff, Utilities.readContext);
			offset = offset + 1;
			userProfile.setInt (BUserProfile.menu, packet [offset] & 0xff, Utilities.readContext);
			offset = offset + 1;
			userProfile.setInt (BUserProfile.timeSchedule, packet [offset] & 0xff, Utilities.readContext);
			offset = offset + 1;
			userProfile.setInt (BUserProfile.dualCode, packet [offset] & 0xff, Utilities.readContext);
			offset = offset + 1;
			// The length byte counts the text and the zero written after it. A value of 5 means 4
			// text bytes and the zero follow, and the next field starts 6 bytes later. A value of 0
			// means empty, yet offset still moves by 1.
			int byteLen = readFieldLength (packet, offset);
			String codeString;
			if (byteLen==0)
			{
				codeString = "";
			}
			else
			{
				// The text is built from offset+1 with the platform default charset.
				codeString = new String (packet, offset+1, byteLen-1);
			}
			// The code is stored wrapped in a BPassword rather than as a plain string.
			userProfile.set (BUserProfile.codeString, BPassword.make (codeString), Utilities.readContext);
			offset = offset + 1 + byteLen;
			// The name uses the same length-prefixed format, read at the offset just past the code
			// field.
			byteLen = readFieldLength (packet, offset);
			String nameString;
			if (byteLen==0)
			{
				nameString = "";
			}
			else
			{
				nameString = new String (packet, offset+1, byteLen-1);
			}
			userProfile.setString (BUserProfile.nameString, nameString,
			                       Utilities.readContext);
			offset = offset + 1 + byteLen;
			userProfile.setInt (BUserProfile.tempCdDuration, packet [offset] & 0xff, Utilities.readContext);
			offset = offset + 1;
			// The tag code spans six bytes, two digits per byte, parsed by Long.valueOf; a digit
			// string that does not parse throws NumberFormatException.
			userProfile.setLong (BUserProfile.tagCode, Long.valueOf (decodeTagCode (packet, offset, 6)), Utilities
				.readContext);
			offset = offset + 6;
			userProfile.setInt (BUserProfile.tagLink, packet [offset] & 0xff, Utilities.readContext);
			offset = offset + 1;
			userProfile.setInt (BUserProfile.tagLinkKpd, packet [offset] & 0xff, Utilities.readContext);
			offset = offset + 1;
			// High group bits use the same big-endian pair as the low bits.
			userProfile.setInt (BUserProfile.groupMapHighBits, (packet [offset] & 0xff)*256 + (packet [offset + 1] & 0xff),
			                                              Utilities.readContext);
			offset = offset + 2;
			userProfile.setInt (BUserProfile.tagAttributes, packet [offset] & 0xff, Utilities.readContext);
			offset = offset + 1;
			userProfile.setInt (BUserProfile.accessTemplate, packet [offset] & 0xff, Utilities.readContext);

			// Status ok and an empty fault cause are set only after all fields are read; an
			// exception earlier leaves both unchanged.
			userProfile.set (BUserProfile.status, BStatus.ok, Utilities.readContext); // user profile has been read correctly
			userProfile.setString (BUserProfile.faultCause, "", Utilities.readContext);
	}
	else
	{
		// set this user profile object to fault with the reason
		BUserProfile userProfile;
			
			// On a mismatch only an already known profile is marked fault; none is created.
			userProfile = device.getPanel ().getUserProfiles ().getUserProfile (userNumber);
			if (userProfile != null)
			{
				userProfile.set (BUserProfile.status, BStatus.fault, Utilities.readContext);
				userProfile.setString (BUserProfile.faultCause, Utilities.getTextFromLexicon ("error.commandFailed.readUserProfile"), Utilities.readContext);
			}
		}
	}

	private static int readFieldLength (byte[] packet, int offset)
	{
		// The length byte is read as signed, so values above 127 come out negative and are
		// rejected, as are lengths that would run past the packet; offset 10 with a length of 5
		// needs at least 16 bytes.
		int byteLen = packet [offset];
		if (byteLen < 0 || offset + 1 + byteLen > packet.length)
		{
			throw new RuntimeException ("decodeReadUserProfileResponse: invalid field length received");
		}
		return byteLen;
	}

	private static final String decodeTagCode (byte[] packet, int firstByte, int byteCount)
	{
		StringBuffer buffer = new StringBuffer ();
		
		for (int i=0; i<byteCount; i++)
		{
			// Each nibble is appended as a decimal number, high nibble first; byte 0x12 gives
			// "12", so six bytes give twelve digits.
			int firstDigit = (packet [firstByte+i] & 0xf0) >> 4;
			int secondDigit = packet [firstByte+i] & 0x0f;
			
			// convert from hex to decimal and append to the return string                                               
			buffer.append (firstDigit);
			buffer.append (secondDigit);
		}
		
		return buffer.toString ();
	}

	/**
	 * Mask for each bit position 0..7, indexed by (number - 1) % 8.
	 */
	public static int[] bitmask = new int[]
		{
			0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, 0x80
		};
}
