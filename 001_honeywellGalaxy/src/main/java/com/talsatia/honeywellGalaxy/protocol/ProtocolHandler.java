package com.talsatia.honeywellGalaxy.protocol;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.Logger;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.baja.sys.BString;
import javax.baja.util.TextUtil;

/*
 * The class ProtocolHandler is a 'static' class that provides common helper methods to conversing with a Galaxy panel
 */

public class ProtocolHandler
{
	//----------------------------------------------------------------------------------------------
	// Attributes
	//----------------------------------------------------------------------------------------------

	public static final int NUM_GROUPS       =  32;
	/**
	 * Zone numbers mapped by generateZoneMappingTable run up to this value.
	 */
	public static final int NUM_ZONES        = 528;
	public static final int NUM_OUTPUTS      = 260;
	
	// Misc
	public static final byte FRAMING_OVERHEAD = 3;  // +h +bc +cksum (minimum size of a frame when no data)
	/**
	 * The low six bits of the header give the payload length. Bit 0x40 is the response-required
	 * flag and is masked out here.
	 */
	public static final byte HEADER_BYTE_SIZE_MASK = 63;  // size bits of the header byte

	// Packet offsets
	public static final byte OFFSET_HEADER_BYTE = 0;
	public static final byte OFFSET_BLOCK_CODE_BYTE = OFFSET_HEADER_BYTE + 1;
	/**
	 * The payload starts straight after the header and block code, which is why decoders copy from
	 * index 2.
	 */
	public static final byte OFFSET_DATA_START_BYTE = OFFSET_BLOCK_CODE_BYTE + 1;

	// Commands
	public static final byte BLOCK_END_DATA = 48; // END DATA
	public static final byte BLOCK_POS_ACK = 56; // POSitive ACKnowledge
	public static final byte BLOCK_REJECT = 57; // REJECT
	public static final byte BLOCK_CONTROL = 67; // CONTROL
	public static final byte BLOCK_NEW_EVENT = 78; // NEW EVENT
	public static final byte BLOCK_OLD_EVENT = 79; // OLD EVENT
	public static final byte BLOCK_CONFIG = 64; // CONFIG
	public static final byte BLOCK_PIN = 63; // PIN
   	public static final byte BLOCK_ID = 35; // ID
   	public static final byte BLOCK_ASCII = 65; // ASCII
   	public static final byte BLOCK_EXTEND = 88; // EXTEND
   	
	// SIA event block
	public static final int SIZE_ACCOUNT_NUMBER = 6;
	public static final int SIZE_SIA_EVENT = 2;
	public static final int SIZE_TIME_EVENT_OCCURRED_AT_PANEL = 8;
	public static final int SIZE_MODULE_NUMBER = 3;
	public static final int SIZE_MODULE_NAME = 3;
	public static final int SIZE_ZONE_NUMBER = 4;
	public static final int SIZE_ZONE_DESCRIPTOR = 16;
	public static final int SIZE_USER_NUMBER = 3;
	public static final int SIZE_USER_NAME = 6;
	public static final int SIZE_GROUP_NUMBER = 2;
	public static final int SIZE_GALAXY_LOG_EVENT_TEXT = 9;
	public static final int SIZE_SITE_IDENTIFIER_TEXT = 8;

	/**
	 * Numbering of the exchange states; this class never reads them.
	 */
	public static final int STATE_ID_BLOCK = 0;
	public static final int STATE_ID_REPLY_BLOCK = 1;
	public static final int STATE_NEW_EVENT_BLOCK = 2;
	public static final int STATE_NEW_EVENT_REPLY_BLOCK = 3;
	public static final int STATE_ASCII_BLOCK = 4;
	public static final int STATE_ASCII_REPLY_BLOCK = 5;

	// Zone status bits
	public static final int ZONE_OPEN_OR_CLOSED_BIT = 0;
	public static final int ZONE_ALARM_BIT = 1;
	public static final int ZONE_OPEN_BIT = 2;
	public static final int ZONE_CIRCUIT_BIT = 3;
	public static final int ZONE_LOW_OR_HIGH_BIT = 4;
	public static final int ZONE_OMITTED_BIT = 5;
	public static final int ZONE_MASK_BIT = 6;
	public static final int ZONE_FAULT_BIT = 7;
	
	// Private Members
	private static HashMap zoneMappingTable = null;
	/**
	 * Guards every read and rebuild of zoneMappingTable.
	 */
	private static Object zmTableLock = new Object();

	//----------------------------------------------------------------------------------------------
	// Static
	//----------------------------------------------------------------------------------------------
	private static final int DIRECTION_TX = 0;
	private static final int DIRECTION_RX = 1;

	// Returns 2 while only the header byte is in, 0 once a valid block code follows, 1 to discard
	public static int isStartOfFrame(BDdfReceiver receiver, IDdfDataFrame frame)
	{
		byte[] frameBytes;
		int frameSize;
		int communicationState;

		frameBytes = frame.getFrameBytes();
		frameSize = frame.getFrameSize();

		// Only one byte has arrived so far, so the block code cannot be judged yet.
		if (frameSize == 1)
			communicationState = 2;
		else if (frameSize == 2)
		{
			// A second byte that is not a known block code means the frame start is discarded.
			if (isBlockCodeValid(frameBytes[ProtocolHandler.OFFSET_BLOCK_CODE_BYTE]) == false)
				communicationState = 1;
			else
				communicationState = 0;
		}
		else
			communicationState = 1;
		
		return communicationState;
	}
	
	/**
	 * The frame is complete when its length equals the header's payload size plus the three
	 * framing bytes. For example, header 0x45 gives 5 + 3 = 8 bytes.
	 */
	public static boolean isCompleteFrame(BDdfReceiver receiver, IDdfDataFrame frame)
	{
		byte[] frameBytes;
		int packetHeaderSize;

		frameBytes = frame.getFrameBytes();
		packetHeaderSize = ProtocolHandler.getSizeFromPacketHeader(frameBytes);
		
		if (frame.getFrameSize() == packetHeaderSize)
			return true;
		else
			return false;
	}
	
	//	----------------------------------------------------------------------------------------------
	//	checkFrame - performs the size and checksum check on a received frame and returns true if the
	//	             message is valid.
	//	----------------------------------------------------------------------------------------------
	public static boolean checkFrame(BDdfReceiver receiver, IDdfDataFrame frame)
	{
		byte[] packet;
		int packetSize;

		packet = frame.getFrameBytes();
		packetSize = frame.getFrameSize();

		// A frame is logged only if both its size and its checksum are correct.
		if (!isPacketValid(packet, packetSize))
		{
			return false;
		}
		else
		{
			displayPacket(DIRECTION_RX, packet, packetSize);
			return true;
		}
	}
	
	/**
	 * Dumps a packet as hex and as printable text. The packet needs at least two bytes, because
	 * the header and block code are read directly.
	 */
	public static void displayPacket(int direction, byte[] packet, int packetSize)
	{
		if (direction == DIRECTION_RX)
			Logger.message("+------------------------------<< RX <<------------------------------------+");
		else
			Logger.message("+------------------------------>> TX >>------------------------------------+");

		Logger.message("whole packet (hex): " + Utilities.packetToHexString(packet, packetSize));
		Logger.message("header byte: " + Utilities.byteToHexString(packet[OFFSET_HEADER_BYTE]) 
															+ ", block code: " + Utilities.byteToHexString(packet[OFFSET_BLOCK_CODE_BYTE]) 
															+ " (" + blockCodeToString(packet[OFFSET_BLOCK_CODE_BYTE]) + ")"
															+ ", size of data payload: " + (packet[OFFSET_HEADER_BYTE] & 0x3f));
		Logger.message("whole packet (ascii): " + Utilities.makePrintable(packet, 0, packetSize));

		if (direction == DIRECTION_RX)
			Logger.message("+------------------------------<< RX <<------------------------------------+");
		else
			Logger.message("+------------------------------>> TX >>------------------------------------+");
	}

	/**
	 * Any code not listed throws, so call this only with a code that passes isBlockCodeValid.
	 * displayPacket calls it for every packet, including received ones.
	 */
	public static String blockCodeToString(byte blockCode)
	{
		String blockName;
		byte[] b = {0};

		b[0] = blockCode;
		// Shows the block code as its single character alongside the name.
		String s = new String(b, 0, 1);

		switch (blockCode)
		{
			case BLOCK_END_DATA :
				blockName = "(" + s + ")" + " END DATA";
				break;
			case BLOCK_POS_ACK :
				blockName = "(" + s + ")" + " POS ACK";
				break;
			case BLOCK_REJECT :
				blockName = "(" + s + ")" + " REJECT";
				break;
			case BLOCK_CONTROL :
				blockName = "(" + s + ")" + " CONTROL";
				break;
			case BLOCK_NEW_EVENT :
				blockName = "(" + s + ")" + " NEW EVENT";
				break;
			case BLOCK_OLD_EVENT :
				blockName = "(" + s + ")" + " OLD EVENT";
				break;
			case BLOCK_CONFIG :
				blockName = "(" + s + ")" + " CONFIG";
				break;
			case BLOCK_PIN :
				blockName = "(" + s + ")" + " PIN";
				break;
			case BLOCK_ID :
				blockName = "(" + s + ")" + " ID";
				break;
			case BLOCK_ASCII :
				blockName = "(" + s + ")" + " ASCII";
				break;
			case BLOCK_EXTEND :
				blockName = "(" + s + ")" + " EXTEND";
				break;
			default:
				throw new RuntimeException("blockCodeToString called with invalid block code byte: " + blockCode);
		}

		return blockName;
	}

	// ---------------------------------------------------------------------------------------------------------

	public static byte[] createPingMessage(BHoneywellGalaxyDevice device)
	{
		byte[] buffer;

		// 'Ping' the Galaxy panel with a PIN logon
		buffer = ProtocolHandler.createBlockPinLogonPacket(device.getPanel().getRemoteServicesPin().getString().getBytes());
		return buffer;
	}
	

	//	----------------------------------------------------------------------------------------------
	// Given the block code and a data block /payload, this method assembles a complete galaxy packet for transmission.
	// Format:
	// 
	//  +h +bc +data(may be null) +cksum 
	//-----------------------------------------------------------------------------------------------
	public static byte[] createPacket(boolean responseRequired, byte blockCode, byte[] dataBlock)
	{
		byte cksum;
		int dataBlockSize;
		byte headerByte;

		// Rejects payloads longer than 64 bytes before any bytes are built.
		if (dataBlock != null && dataBlock.length > 64)
			throw new IllegalArgumentException("data cannot be more than 64 bytes in size");

		if (!isBlockCodeValid(blockCode))
			throw new IllegalArgumentException("blockCode: " + blockCode + " is not valid");

		dataBlockSize = 0;
		if (dataBlock != null)
			dataBlockSize = dataBlock.length;

		// The payload length is masked into the low six bits, leaving bit 0x40 free for the
		// response flag.
		headerByte = (byte)(dataBlockSize & HEADER_BYTE_SIZE_MASK);
		if (responseRequired)
			headerByte |= 0x40; // set the response bit

		// Layout is header, block code, payload, then checksum, so an empty payload still produces
		// three bytes.
		byte[] newPacket = new byte[FRAMING_OVERHEAD + dataBlockSize];

		// h field
		newPacket[OFFSET_HEADER_BYTE] = headerByte;

		// bc flield
		newPacket[OFFSET_BLOCK_CODE_BYTE] = blockCode;

		// data payload
		if (dataBlock != null)
			for (int i = 0; i < dataBlock.length; i++)
				newPacket[OFFSET_DATA_START_BYTE + i] = dataBlock[i];

		// cksum
		cksum = -1;
		// The checksum starts at 0xFF and is XORed with every byte except the last. For POS ACK
		// with response: 0xFF ^ 0x40 ^ 0x38 = 0x87, giving the packet 40 38 87.
		for (int j = 0; j < newPacket.length - 1; j++)
			cksum ^= newPacket[j] & 0xff;
		cksum = (byte) ((cksum & 0xff));
		newPacket[newPacket.length - 1] = cksum;

		displayPacket(DIRECTION_TX, newPacket, newPacket.length);

		return newPacket;
	}

	public static boolean isPacketValid(byte[] packet, int packetSize)
	{
		boolean isValid = true;
		int calculatedPacketSizeFromHeader;

		// The size is checked first, so the checksum loop only runs when packetSize matches the
		// header.
		calculatedPacketSizeFromHeader = getSizeFromPacketHeader(packet);

		if (calculatedPacketSizeFromHeader != packetSize)
		{
			isValid = false;
			Logger.error("packet size is wrong, header says: " + calculatedPacketSizeFromHeader + ", but packet length is: " + packetSize);
		}

		else
		{
			// Uses the same 0xFF-seeded XOR as createPacket; the two must stay in step or every
			// frame fails.
			byte checksum = -1;
			for (int i = 0; i < packetSize - 1; i++)
				checksum ^= packet[i] & 0xff;
			if ((checksum & 0xff) != (packet [packetSize - 1] & 0xff)) 
			{
				isValid = false;
				Logger.error("packet checksum is wrong, packet says: " + packet [packetSize - 1] + ", but calculated checksum is: " + checksum);
			}
		}

		return isValid;
	}

	//-----------------------------------------------------------------------------------------------
    	public static boolean isBlockCodeValid(byte bc)
    	{
        	boolean isValid = true;

        	switch(bc)
        	{
        		case BLOCK_END_DATA :
        		case BLOCK_POS_ACK :
        		case BLOCK_REJECT :
        		case BLOCK_CONTROL :
        		case BLOCK_NEW_EVENT :
        		case BLOCK_OLD_EVENT :
        		case BLOCK_CONFIG :
        		case BLOCK_PIN:
        		case BLOCK_ID :
        		case BLOCK_ASCII :
         		case BLOCK_EXTEND :
        			break;
        		default:
                		isValid = false;
        	}

        	return isValid;
   	}

 	//-----------------------------------------------------------------------------------------------
   	public static boolean isBlockCodeValidSiaEvent(byte bc)
   	{
       	boolean isValid = true;

       	switch(bc)
       	{
       		case BLOCK_ID:
       		case BLOCK_NEW_EVENT:
       		case BLOCK_OLD_EVENT:
         	case BLOCK_ASCII:
       			break;
       		default:
               	isValid = false;
       	}
       	return isValid;
  	}

	
	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockEndDataPacket()
	{
		return createPacket(true, BLOCK_END_DATA, null);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockPosAckPacket()
	{
		return createPacket(true, BLOCK_POS_ACK, null);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockRejectPacket()
	{
		return createPacket(true, BLOCK_REJECT, null);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockControlPacket(byte[] dBlock)
	{
		return createPacket(true, BLOCK_CONTROL, dBlock);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockNewEventPacket(byte[] nBlock)
	{
		// Refuses a NEW EVENT with no payload, unlike the other builders, which accept null.
		if (nBlock == null || nBlock.length == 0)
			throw new RuntimeException("createBlockNewEventPacket must be called with a valid nBlock (not null / none empty)");
		
		return createPacket(true, BLOCK_NEW_EVENT, nBlock);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockOldEventPacket(byte[] oBlock)
	{
		return createPacket(true, BLOCK_OLD_EVENT, oBlock);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockConfigPacket()
	{
		return createPacket(true, BLOCK_CONFIG, null);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockPinPacket(byte[] pBlock)
	{
		return createPacket(true, BLOCK_PIN, pBlock);
	}
	
	/**
	 * Payload is the PIN followed by "*1". A four-digit PIN therefore gives six data bytes and a
	 * nine-byte packet.
	 */
	public static byte[] createBlockPinLogonPacket(byte[] pin)
	{
		int pinLength = pin.length;
		// A null pin throws here, before any packet is built.
		byte[] dataBlock = new byte[pinLength + 2];

		for (int i = 0; i < pinLength; i++)
			dataBlock[i] = pin[i];

		// add *1 to the end of the pin to login
		dataBlock[pinLength] = '*';
		dataBlock[pinLength + 1] = '1';

		return createPacket(true, BLOCK_PIN, dataBlock);
	}

	/**
	 * Same layout as the logon packet, but the PIN ends with "*0".
	 */
	public static byte[] createBlockPinLogoffPacket(byte[] pin)
	{
		int pinLength = pin.length;
		byte[] dataBlock = new byte[pinLength + 2];

		for (int i = 0; i < pinLength; i++)
			dataBlock[i] = pin[i];

		// add *0 to the end of the pin to logoff
		dataBlock[pinLength] = '*';
		dataBlock[pinLength + 1] = '0';

		return createPacket(true, BLOCK_PIN, dataBlock);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockIdPacket(byte[] buffer)
	{
		// An ID block must carry exactly eight payload bytes.
		if (buffer == null || buffer.length != 8)
			throw new RuntimeException("createBlockIdPacket must be called with a byte array of length: 8");
		
		return createPacket(true, BLOCK_ID, buffer);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockAsciiPacket(byte[] aBlock)
	{
		if (aBlock == null || aBlock.length == 0)
			throw new RuntimeException("createBlockNewEventPacket must be called with a valid aBlock (not null / none empty)");
		
		return createPacket(true, BLOCK_ASCII, aBlock);
	}

	//-----------------------------------------------------------------------------------------------
	public static byte[] createBlockExtendPacket(byte[] buffer)
	{
		return createPacket(true, BLOCK_EXTEND, buffer);
	}

	
	//-----------------------------------------------------------------------------------------------
	// Given a valid packet - works out the size from the header from data and returns to full length of
	// the packet (inclusive of overhead).
	//-----------------------------------------------------------------------------------------------
	public static int getSizeFromPacketHeader(byte[] packet)
	{
		int size;

		// Only header byte 0 is read, so a one-byte packet is enough.
		if (packet == null || packet.length == 0)
			throw new IllegalArgumentException("getSizeFromPacketHeader called with null or empty packet");
		
		size = packet[0] & HEADER_BYTE_SIZE_MASK;
		return (size + FRAMING_OVERHEAD);
	}

	//-----------------------------------------------------------------------------------------------
	// Given a valid id packet, this method extracts the account number and stores it in the
	// hashMap under "IdNumber".  Note, the data payload is ascii at this point.
	//
	// Raw packet looks like text, for example: 
	//     [(.)#016006(1^]                   Notice $ between '6' digits means nothing.
	//-----------------------------------------------------------------------------------------------
	public static void decodeIdPacket(byte[] idPacket, int idPacketSize, HashMap hashMap)
	{
		int dataSize;
		StringBuffer accountNumber;

		if (idPacket == null || idPacketSize == 0)
			throw new IllegalArgumentException("getAccountNumberFromIdPacket called with null or empty packet");

		if (idPacket[ProtocolHandler.OFFSET_BLOCK_CODE_BYTE] != BLOCK_ID)
			throw new IllegalArgumentException("getAccountNumberFromIdPacket must be called with a BLOCK_ID packet");

		if (hashMap == null)
			throw new IllegalArgumentException("getAccountNumberFromIdPacket hashMap must be non-null");
		
		// Payload length excludes the header, block code and checksum bytes.
		dataSize = idPacketSize - FRAMING_OVERHEAD;

		accountNumber = new StringBuffer();
		for (int i = 0; i < dataSize; i++)
			accountNumber.append(idPacket[ProtocolHandler.OFFSET_DATA_START_BYTE + i] - '0');

		hashMap.put("IdNumber", BString.make(accountNumber.toString()));
	}

	//-----------------------------------------------------------------------------------------------
	// Given a valid new or old event packet, extracts the details and populates the hashMap.
	//
	// Raw packet looks like text, for example: 
	//  [(ti161509/1280/ri01/id001/ACIG)]
	//
	// CL00 == Closing, etc.
	//-----------------------------------------------------------------------------------------------
	public static void decodeEventPacket(byte[] eventPacket, int eventPacketSize, HashMap hashMap)
	{
		int dataSize;
		String recoveredQualifier;

		if (eventPacket == null || eventPacketSize == 0)
			throw new IllegalArgumentException("decodeNewEventPacket called with null or empty packet");

		if (eventPacket[ProtocolHandler.OFFSET_BLOCK_CODE_BYTE] != BLOCK_NEW_EVENT && eventPacket[ProtocolHandler.OFFSET_BLOCK_CODE_BYTE] != BLOCK_OLD_EVENT)
			throw new IllegalArgumentException("decodeNewEventPacket must be called with a NEW or OLD EVENT packet");

		if (hashMap == null)
			throw new IllegalArgumentException("getAccountNumberFromIdPacket hashMap must be non-null");
		
		dataSize = eventPacketSize - FRAMING_OVERHEAD;

		byte[] dataBuffer = new byte[dataSize];
		// Copies from index 2, the payload start, and leaves the checksum out.
		System.arraycopy(eventPacket, 2, dataBuffer, 0, dataSize);
		recoveredQualifier = new String(dataBuffer);
		// Fields are separated by '/'. Each field's two-character prefix decides which hashMap key
		// it fills, and a repeated prefix overwrites the earlier value.
		String[] pieces = TextUtil.split(recoveredQualifier, '/');
		for (int i = 0; i < pieces.length; i++)
		{
			if (pieces[i].length() < 2)
				continue;
			if (pieces[i].startsWith("ti"))
			{
				hashMap.put("Time", BString.make(pieces[i].substring(2)));
			}
			else if (pieces [i].startsWith("ri"))
			{
				hashMap.put("Group", BString.make(pieces[i].substring(2)));
			}
			else if (pieces [i].startsWith("id"))
			{
				hashMap.put("UserId", BString.make(pieces[i].substring(2)));
			}
			else if (pieces [i].startsWith("pi"))
			{
				hashMap.put("Peripheral", BString.make(pieces[i].substring(2)));
			}
			// test for an uppercase event code
			else if (pieces [i].substring(0, 2).equals(pieces [i].substring(0, 2).toUpperCase()))
			{
				String eventCode = pieces [i].substring(0, 2);
				hashMap.put("EventCode", BString.make(eventCode));

				EventTypeHashMap eth = EventTypeHashMap.getInstance();
				
				// An unknown code still gets an entry, as placeholder text, so the
				// EventDescription key is always present after an event field.
				hashMap.put("EventDescription", eth.getHashMap().get(eventCode)!=null ?
						BString.make((String)eth.getHashMap().get(eventCode)) :
							BString.make("< Can't find event code in hashmap >"));
				
				if (pieces[i].length() > 2)
				{
					hashMap.put("ZoneNumber", BString.make(pieces[i].substring(2)));
				}
			}
			else
			{
				// Anything else is stored without its first two characters; a later unknown field
				// replaces an earlier one.
				hashMap.put("UnknownField", BString.make(pieces[i].substring(2)));
			}
		}
	}

	//-----------------------------------------------------------------------------------------------
	// Given a valid ascii packet, stores the raw data payload in the hashMap under "AsciiBlockData".
	//
	// Raw packet looks like text, for example: 
	//  @L22 F112 G000001459/                                
	//  @T22/
	//
	// Test frames received looks like:
	//
	//  <<<<<RX<<<<<
	//  whole packet (hex): A3 43 40 25 40 4C 32 38 20 2F 5C 5C 0D 4D 20 31  36 20 32 32 20 2F 5C 5C C5
	//  whole packet (ascii): [#C@%@L20,^\\,M,16,22,/\^\]
	//  packet size: 21
	//  <<<<<RX<<<<<
	//  whole packet (hex): A7 43 40 25 40 54 31 36 20 2F 5C 5C 0D 58 54 20  30 34 20 2F 5C 5C 0D 53 44 42 34 20 52 4E 57 30  35 47 18
	//  whole packet (ascii): [#C@ %@T16,^\\#CXT,04,^\\#C@SDB4,RNW,05,^$]
	//
	// but when a zone is closed or open or anything ...
	// SEND data 
	// <<<<<RX<<<<<
	// whole packet (hex): A6 43 40 20 40 53 44 42 31 0D 30 30 2C 20 20 52  4E 57 2C 20 20 36 4C 25
	// whole packet (ascii): [#C@ @SDB1^\^,00,,RNW,,,6]
	//-----------------------------------------------------------------------------------------------
	public static void decodeAsciiPacket(byte[] asciiPacket, int asciiPacketSize, HashMap hashMap)
	{
		int dataSize;

		if (asciiPacket == null || asciiPacketSize == 0)
			throw new IllegalArgumentException("decodeAsciiPacket called with null or empty packet");

		if (asciiPacket[ProtocolHandler.OFFSET_BLOCK_CODE_BYTE] != BLOCK_ASCII)
			throw new IllegalArgumentException("decodeAsciiPacket must be called with a BLOCK_ASCII packet");

		if (hashMap == null)
			throw new IllegalArgumentException("getAccountNumberFromIdPacket hashMap must be non-null");
		
		dataSize = asciiPacketSize - FRAMING_OVERHEAD;

		byte[] dataBuffer = new byte[dataSize];
		// Stores the whole payload as one string, without splitting it.
		System.arraycopy(asciiPacket, 2, dataBuffer, 0, dataSize);

		hashMap.put("AsciiBlockData", BString.make(new String(dataBuffer))); 
	}

	
	//////////////////////////////////////////////////////////////////////////////////
    // Zone Mapping - Base Panel
    //////////////////////////////////////////////////////////////////////////////////
    public static void dumpZoneMappings()
    {
    		StringBuffer buffer = new StringBuffer(5000);
    		 
    		synchronized( zmTableLock )
    		{
    			// generateZoneMappingTable must have run first, or zoneMappingTable is still null.
    			Set keys = zoneMappingTable.keySet();
    			
	    		for( Iterator it = keys.iterator(); it.hasNext(); )
        		{
	    			Integer key = (Integer)it.next();
	    			
	    			buffer.append( "Key " + key + " = " + zoneMappingTable.get( key ) + "\r\n");
        		}
    		}
    		System.out.println( buffer );
    }
    /** 
     * Generates the zone mapping table which is used to map from the zones as they
     * appear in the data stream to the zones that have been configured in the MMI.
     * @param extended
     * true if extended zone mapping is required
     * 
     */
    public static void generateZoneMappingTable(boolean extended)
    {
        // The table is rebuilt in full under the lock, so readers see either the old table or the
        // complete new one.
        synchronized( zmTableLock )
        {
            // Keys are four-digit stream zones and values are three-digit configured zones.
            zoneMappingTable = new HashMap();
            
            // Zones 33 to 528
            for (int i = 33; i <= 528; i++)
            {
                // Resolve the 3 digit zone to the 4 digit zone
                int fourDigitZone = convertThreeDigitZoneToFourDigitZone(i);
                
                Integer zoneAsStandard      = new Integer(i);
                Integer zoneAsExtended      = new Integer(fourDigitZone);
                
                // For example, zone 33 converts to 1021, and 528 converts to 4158.
                zoneMappingTable.put(zoneAsExtended, zoneAsStandard);
            }

            // Standard 8 onboard zones
            for (int i = 1; i <= 8; i++)
            {
                // Zones 1 to 8 become 1001 to 1008.
                int fourDigitZone = convertThreeDigitZoneToFourDigitZone(i);
                
                Integer zoneAsStandard      = new Integer(i);
                Integer zoneAsExtended      = new Integer(fourDigitZone);
                
                zoneMappingTable.put(zoneAsExtended, zoneAsStandard);
            }

            // Zones 9 to 16, moved to the 8xxx level on extended panels
            for (int i = 9; i <= 16; i++)
            {
                int fourDigitZone = convertThreeDigitZoneToFourDigitZone(i);
                
                Integer zoneAsStandard      = new Integer(i);
                
                if (extended)
                {
                    // On extended panels, zones 9 to 16 sit at 9011 to 9018. Without the extended
                    // flag they stay at 1011 to 1018.
                    fourDigitZone += 8000;
                }
                
                Integer zoneAsExtended      = new Integer(fourDigitZone);
                zoneMappingTable.put(zoneAsExtended, zoneAsStandard);
            }

            if (extended)
            {
                // Handle the extra zones (9 to 16)
                for (int i = 9; i <= 16; i++)
                {
                    int fourDigitZone = convertThreeDigitZoneToFourDigitZone(i);
                    
                    // These map to zones 25 to 32
                    Integer zoneAsStandard      = new Integer(i + 16);
                    
                    Integer zoneAsExtended      = new Integer(fourDigitZone);
                    // The keys 1011 to 1018, left free by the 8000 shift, are reused for zones 25
                    // to 32.
                    zoneMappingTable.put(zoneAsExtended, zoneAsStandard);
                }
            }
        }
    }
    
    /**
     * Converts between a four digit zone (as found in the monitoring stream)
     * to the three digit zone (found in the installer configuration)
     * @param fourDigitZone
     * Zone to convert
     * @return
     * Three digit zone, -1 indicates an error.
     */
    public static int convertFourDigitZoneToThreeDigitZone(int fourDigitZone)
    {
    		Integer threeDigitZone = null; 
    		
    		synchronized( zmTableLock )
    		{
    			// Returns -1 for any stream zone not in the table.
    			threeDigitZone = (Integer)zoneMappingTable.get(new Integer(fourDigitZone));
    		}
        
        if (threeDigitZone != null)
            return threeDigitZone.intValue();
        else
            return -1;
    }

    /**
     * Converts between a three digit zone (as found in the installer configuration)
     * to the four digit zone  (found in the monitoring stream)
     * @param threeDigitZone
     * Zone to convert
     * @return
     * four digit zone
     */
    public static int convertThreeDigitZoneToFourDigitZone(int threeDigitZone)
    {
        // Never applies the 8000 shift; generateZoneMappingTable adds that shift itself.
        return convertThreeDigitZoneToFourDigitZone(false, threeDigitZone);
    }
    
    /**
     * Converts between a three digit zone (as found in the installer configuration)
     * to the four digit zone  (found in the monitoring stream)
     * @param extended
     * true to move zones 9 to 16 to the 8xxx level
     * @param threeDigitZone
     * Zone to convert
     * @return
     * four digit zone 
     */
    public static int convertThreeDigitZoneToFourDigitZone(boolean extended,
                                                            int threeDigitZone)
    {
        int zone = threeDigitZone;
        
        // Ensure we're zero based
        if (threeDigitZone > 16)
        {
            zone -= 17;                       
        }
        else
        {
            zone -= 1;
        }
        
        // can be 1 to 8
        int zoneBits = (zone & 0x007) + 1;
        
        zone = zone >> 3;
        // can be 0 to 15
        int zoneGroup = zone & 0x00F;
        
        int blocNumber = (zone >> 4) + 1;
        
        zone = (blocNumber * 1000) + (zoneGroup * 10)+ zoneBits;
        
        if (extended)
        {
            if ( (threeDigitZone >= 9) && (threeDigitZone<= 16))
                // In this case we enter it at the 8xxx level
                zone += 8000;
        }
        
        return zone;
    }
}
