/*
 * Builds the framed byte packets that ask the alarm panel to change something or to report its
 * state. Each factory method forms a command that is usually ASCII text: a two-letter code, an
 * optional number, and a '*' followed by arguments when a control is being sent. Some methods add
 * raw binary data after the text. The bytes are then handed to
 * ProtocolHandler.createBlockControlPacket or createBlockExtendPacket for framing. Many methods
 * first call the static isValid helpers and throw IllegalArgumentException when a check fails. The
 * class holds no fields, so the calls share no state and need no particular order.
 */
package com.talsatia.honeywellGalaxy.protocol;

import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.enums.BEnumEventSource;
import com.talsatia.honeywellGalaxy.enums.BEnumGroup;
import com.talsatia.honeywellGalaxy.enums.BEnumSetUnsetReset;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneMode;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneStates1;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneStates2;
import com.talsatia.honeywellGalaxy.structs.BUserProfile;

import javax.baja.sys.BAbsTime;
import javax.baja.util.TextUtil;

/**
 * ControlAndRequestCommands
 * Helper class to build control and request command packets for the Galaxy panel.
 */
public class ControlAndRequestCommands
{
    /**
     * The group is written as decimal text after the star, so group 3 gives "SA*3".
     */
    public static byte[] createControlCommandSetUnsetReset(int group)
    {
        String packetText = new String("SA*" + group);
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    /**
     * Unlike the overload above, the group comes before the star and the user after it, so group 2
     * and user 5 give "SA2*5".
     */
    public static byte[] createControlCommandSetUnsetReset(int group, int user)
    {
        String packetText = new String("SA" + group + '*' + user);
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    /**
     * The enum's ordinal is used as the group number, so ordinal 4 gives "SA4". With no star, the
     * packet is a status request.
     */
    public static byte[] createRequestStatusSetUnsetResetGroup(BEnumGroup group)
    {
        String packetText = new String("SA" + group.getOrdinal());
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    public static byte[] createRequestStatusSetUnsetResetAllGroups()
    {
        String packetText = new String("SA");
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    public static byte[] createRequestStatusSetUnsetReset91AllGroups()
    {
        String packetText = new String("SA91");
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    public static byte[] createRequestStatusSetUnsetReset92AllGroups()
    {
        String packetText = new String("SA92");
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    /**
     * The hex text of groupMap and the option ordinal are joined directly after the fixed prefix,
     * with no separator. This packet goes out as an extend block, while the other SA packets use
     * control blocks.
     */
    public static byte[] createControlCommandMultipleGroups(int groupMap, BEnumSetUnsetReset option)
    {
        String packetText = new String("ZS8900*90000" + TextUtil.intToHexString(groupMap) + option.getOrdinal());
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }

    public static byte[] createControlCommandOmitZones(int zone, BEnumZoneMode mode)
    {
        // A value passes if it lies in either the zone-type range (1 to 100) or a zone-number
        // range, so 101 to 1000 and 4159 to 9010 are rejected.
        if (!isValidZoneNumber(zone) && !isValidZoneType(zone))
            throw new IllegalArgumentException("createControlCommandOmitZones: zone must be 1 to 100 (zone type) or 1001 to 4158 / 9011 to 9018 (zone number)");

        // For example, zone 1001 with mode ordinal 1 gives "SB1001*1".
        String packetText = new String("SB" + zone + '*' + mode.getOrdinal());
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    public static byte[] createControlCommandOmitZones(BEnumZoneMode mode)
    {
        // With no zone before the star, the mode is sent without naming a zone.
        String packetText = new String("SB*" + mode.getOrdinal());
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    public static byte[] createRequestStatusOmitZones(int zone)
    {
        if (!isValidZoneNumber(zone) && !isValidZoneType(zone))
            throw new IllegalArgumentException("createRequestStatusOmitZones: zone must be 1 to 100 (zone type) or 1001 to 4158 (zone number)");

        // Leaving out the star and mode turns the same SB code into a status request.
        String packetText = new String("SB" + zone);
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    /**
     * The state bytes are appended as raw bytes after "OA<zones>*", so the block always carries
     * exactly 32 data bytes.
     */
    public static byte[] createControlCommandMultipleOmits(int zones,
                                                            byte[] states)
    {
        // The value picks one block of 256 zones, and only 0, 1 and 2 are accepted.
        if (!isValidZones(zones))
            throw new IllegalArgumentException("createControlCommandMultipleOmits: zones must be 0 (zones 1 to 256), 1 (zones 257 to 512) or 2 (zones 513 to 768)");

        // A null array or one whose length is not 32 is rejected before any bytes are copied.
        if (!isValidStates(states))
            throw new IllegalArgumentException("createControlCommandMultipleOmits: states must be a 32 byte array of omit/unomit states");

        // For example, zones 1 gives the 4-character header "OA1*", and with 32 state bytes the
        // data becomes 36 bytes.
        String packetText = new String("OA" + zones + '*');

        byte[] actualPacketData = new byte[packetText.getBytes().length + states.length];

        // The header goes first and the binary states directly after it, so the star is the last
        // text byte before the raw data.
        System.arraycopy(packetText.getBytes(), 0, actualPacketData, 0, packetText.getBytes().length);
        System.arraycopy(states, 0, actualPacketData, packetText.getBytes().length, states.length);

        return ProtocolHandler.createBlockControlPacket(actualPacketData);
    }

    public static byte[] createRequestStatusMultipleOmits(int zones)
    {
        if (!isValidZones(zones))
            throw new IllegalArgumentException("createRequestStatusMultipleOmits: zones must be 0 (zones 1 to 256), 1 (zones 257 to 512) or 2 (zones 513 to 768)");

        // Without a star, the OA code becomes a request for the chosen block's omit states.
        String packetText = new String("OA" + zones);
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());
    }

    public static byte[] createControlCommandUserProfile(BUserProfile userProfile)
    {
        // Only the user number is range-checked here. The other profile fields are cut to their
        // low byte or bytes as they are written.
        if (!isValidUserNumber(userProfile.getUserNumber()))
            throw new IllegalArgumentException("createControlCommandUserProfile: userNumber must be 0 to 9999");

        // The fixed fields take 25 bytes, and the code and name add their own lengths. The code
        // and name together must therefore total at most 11 characters, or the writes run past
        // this 36-byte array and throw ArrayIndexOutOfBoundsException.
        byte[] userData = new byte[36];
        int index = 0;
        // The 16-bit low group map is written high byte first, so 0x1234 becomes 0x12 then 0x34.
        userData[index++] = (byte) ((userProfile.getGroupMapLowBits() & 0xFF00) >> 8);
        userData[index++] = (byte) (userProfile.getGroupMapLowBits() & 0x00FF);
        // Each of these single-byte fields keeps only the low 8 bits of its value.
        userData[index++] = (byte) (userProfile.getGroupChoice() & 0x00FF);
        userData[index++] = (byte) (userProfile.getLevelAndDuress() & 0x00FF);
        userData[index++] = (byte) (userProfile.getMenu() & 0x00FF);
        userData[index++] = (byte) (userProfile.getTimeSchedule() & 0x00FF);
        userData[index++] = (byte) (userProfile.getDualCode() & 0x00FF);
        // The length byte counts the code's characters plus the zero terminator written after
        // them, so code "1234" gives 5.
        userData[index++] = (byte) (userProfile.getCodeString().getString().length() + 1);

        for (int i=0; i<userProfile.getCodeString().getString().length(); i++)
        {
            // Bytes are taken from the string's encoding by character index, so this assumes each
            // character encodes to a single byte.
            userData[index++] = userProfile.getCodeString().getString().getBytes()[i];
        }

        userData[index++] = (byte) 0;
        // The name uses the same pattern as the code: a length byte that includes the terminator,
        // the name's bytes, then a zero byte.
        userData[index++] = (byte) (userProfile.getNameString().length() + 1);

        for (int i=0; i<userProfile.getNameString().length(); i++)
        {
            userData[index++] = userProfile.getNameString().getBytes()[i];
        }

        userData[index++] = (byte) 0;
        userData[index++] = (byte) (userProfile.getTempCdDuration() & 0x00FF);

        // encodeTagCode always returns six bytes. Only the first three hold BCD digits, and the
        // last three stay zero.
        byte[] encodedTagCode = encodeTagCode(userProfile.getTagCode());
        userData[index++] = encodedTagCode[0];
        userData[index++] = encodedTagCode[1];
        userData[index++] = encodedTagCode[2];
        userData[index++] = encodedTagCode[3];
        userData[index++] = encodedTagCode[4];
        userData[index++] = encodedTagCode[5];

        userData[index++] = (byte) (userProfile.getTagLink() & 0x00FF);

        userData[index++] = (byte) (userProfile.getTagLinkKpd() & 0x00FF);

        // The high group map follows the same high-byte-first order as the low map at the start of
        // the record.
        userData[index++] = (byte) ((userProfile.getGroupMapHighBits() & 0xFF00) >> 8);
        userData[index++] = (byte) (userProfile.getGroupMapHighBits() & 0x00FF);

        userData[index++] = (byte) (userProfile.getTagAttributes() & 0x00FF);

        userData[index++] = (byte) (userProfile.getAccessTemplate() & 0x00FF);


        // The record is trimmed to its real length of 25 plus the code and name lengths, so the
        // unused tail of the buffer is not sent.
        byte[] actualUserData = new byte[index];
        for (int i=0; i<index; i++)
        {
            actualUserData[i] = userData[i];
        }
        // the packet holds the user's code, so only its size is logged
        Logger.message("returning packet: " + actualUserData.length + " bytes");
        

        // The user number is written as text before the star, and the binary record follows it
        // directly, as in the multiple-omit command.
        String packetText = new String("UR" + userProfile.getUserNumber() + '*');

        byte[] actualPacketData = new byte[packetText.getBytes().length + actualUserData.length];

        System.arraycopy(packetText.getBytes(), 0, actualPacketData, 0, packetText.getBytes().length);
        System.arraycopy(actualUserData, 0, actualPacketData, packetText.getBytes().length, actualUserData.length);

        return ProtocolHandler.createBlockExtendPacket(actualPacketData);
    }


    public static byte[] createRequestStatusUserProfile(int userNumber)
    {
        if (!isValidUserNumber(userNumber))
            throw new IllegalArgumentException("createRequestStatusUserProfile: userNumber must be 0 to 9999");

        // Without a star or record, the UR code becomes a request for that user's profile.
        String packetText = new String("UR" + userNumber);
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());        
    }


    /**
     * Packs a tag number into binary-coded decimal, two digits per byte.
     */
    private final static byte[] encodeTagCode(long tagNumber)
    {
        byte[] encodedTagCode = new byte[6];
        // The number is padded with zeros to six characters, and those six characters fill three
        // bytes. For example, 123456 gives 0x12, 0x34, 0x56.
        String tagNumberString = TextUtil.padZeros(String.valueOf(tagNumber), 6);
        int index = 0;

        for (int i=0; i<6; i+=2)
        {
            // encode the high nibble
            encodedTagCode[index] = (byte) ((tagNumberString.getBytes()[i] - 0x30) << 4);
            // encode the low nibble
            encodedTagCode[index++] |= (byte) (tagNumberString.getBytes()[i+1] - 0x30);
        }

        return encodedTagCode;
    }


    public static byte[] createControlCommandOutputs(int outputs, int outputNumber, boolean on)
    {
        // The outputs bank and outputNumber are each checked on their own. Nothing ties the bank
        // to the range the output number falls in.
        if (!isValidOutputs(outputs))
            throw new IllegalArgumentException("createControlCommandOutputs: outputs must be 1000 (outputs 1 to 128), 1001 (outputs 129 to 256) or 1002 (outputs 257 to 260)");

        if (outputNumber < 1 || outputNumber > 260)
            throw new IllegalArgumentException("createControlCommandOutputs: outputNumber must be between 1 and 260");

        // The output number is mapped into its bank: 129 to 256 become 1 to 128, and 257 to 260
        // become 1 to 4. For example, 130 becomes 2.
        int internalOutputNumber = outputNumber;
        if (outputNumber > 256)
        {
            internalOutputNumber -= 256;
        }
        else if (outputNumber > 128)
        {
            internalOutputNumber -= 128;
        }

        // Each byte holds four outputs. Internal output 6 gives byte 1, bit 1, and output 128
        // gives byte 31, bit 3, so 32 bytes cover a full bank.
        int byteOffsetForOutput = (internalOutputNumber-1)/4;
        int bitOffsetForOutput = (internalOutputNumber-1)%4;
        Logger.message("byte offset for output: " + outputNumber + " is: " + byteOffsetForOutput);
        Logger.message("bit         for output: " + outputNumber + " is: " + bitOffsetForOutput);
        byte[] outputData = new byte[32];
        int highNibble = 0;
        int lowNibble = 0;
        int byteValue = 0;
        for (int i=0; i<outputData.length; i++)
        {
            if (i == byteOffsetForOutput)
            {

                Logger.message("calculating value to write to this output...");
                // The output's bit is always set in the high nibble, and the same bit is set in
                // the low nibble only when on. For bit 1 this gives 0x22 for on and 0x20 for off.
                highNibble =  (int) Math.pow(2.0, (double) bitOffsetForOutput) << 4;
                lowNibble =  (on ? 1 : 0) << bitOffsetForOutput;
                byteValue = highNibble | lowNibble;
                Logger.message("highNibble: " + highNibble);
                Logger.message("lowNibble:  " + lowNibble);
                Logger.message("byteValue:  " + byteValue);
                outputData[i] = (byte) byteValue;
            }
            else
            {
                // Every other byte is zero, so the packet sets bits for only the one output.
                outputData[i] = (byte) 0;
            }
        }

        // For example, "OR1000*" is 7 bytes, and with the 32 output bytes the data becomes 39
        // bytes.
        String packetText = new String("OR" + outputs + '*');

        byte[] actualPacketData = new byte[packetText.getBytes().length + outputData.length];

        System.arraycopy(packetText.getBytes(), 0, actualPacketData, 0, packetText.getBytes().length);
        System.arraycopy(outputData, 0, actualPacketData, packetText.getBytes().length, outputData.length);

        return ProtocolHandler.createBlockControlPacket(actualPacketData);
    }

    public static byte[] createRequestStatusCommandOutputs()
    {
        // The request always names bank 1000, so it never asks about the other two banks.
        String packetText = new String("OR1000");
        return ProtocolHandler.createBlockControlPacket(packetText.getBytes());        
    }

    public static byte[] createRequestStatusCommandPanelVersion()
    {
        String packetText = new String("VN");
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }

    public static byte[] createRequestStatusCommandGroupsReadyToSet()
    {
        String packetText = new String("RM");
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }


    public static byte[] createControlCommandZoneStates(int zoneNumber, BEnumZoneStates1 option)
    {
        // This overload accepts a zone type as well as a zone number, using the same check as the
        // omit commands.
        if (!isValidZoneNumber(zoneNumber) && !isValidZoneType(zoneNumber))
            throw new IllegalArgumentException("createControlCommandZoneStates: zone must be 1 to 100 (zone type) or 1001 to 4158 / 9011 to 9018 (zone number)");

        String packetText = new String("ZS" + zoneNumber + '*' + option.getOrdinal());
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }


    public static byte[] createControlCommandZoneStates(int zoneNumber,
                                                        BEnumZoneStates2 option,
                                                        int group,
                                                        int type,
                                                        String description)
    {
        // This overload accepts zone numbers only. Zone types 1 to 100 are rejected here even
        // though the simpler overload takes them.
        if (!isValidZoneNumber(zoneNumber))
            throw new IllegalArgumentException("createControlCommandZoneStates: zone must be 1001 to 4158 / 9011 - 9018 (zone number)");

        if (!isValidGroup(group))
            throw new IllegalArgumentException("createControlCommandZoneStates: group must be 1 to 32");

        if (!isValidType(type))
            throw new IllegalArgumentException("createControlCommandZoneStates: type must be 1 to 99");

        // A null description passes and is sent as nothing. Any other description must be exactly
        // 16 characters.
        if (!isValidDescription(description))
            throw new IllegalArgumentException("createControlCommandZoneStates: description (optional) must be 16 characters");

        // These log lines run before null is replaced, so a missing description is logged as
        // "null".
        Logger.zoneWriteMessage("command: ZS" + zoneNumber + '*' + option.getOrdinal());
        Logger.zoneWriteMessage("group: " + TextUtil.padZeros(String.valueOf(group), 2));
        Logger.zoneWriteMessage("type: " + TextUtil.padZeros(String.valueOf(type), 2));
        Logger.zoneWriteMessage("description: " + description);

        // Replacing null with "" keeps the text "null" out of the packet.
        if (description == null)
            description = "";

        // Group and type are padded to two digits. For example, zone 1001, option ordinal 2, group
        // 5, type 12 and no description give "ZS1001*20512".
        String packetText = new String("ZS" + zoneNumber + '*' + option.getOrdinal()
                + TextUtil.padZeros(String.valueOf(group), 2)
                + TextUtil.padZeros(String.valueOf(type), 2)
                + description);
        Logger.zoneWriteMessage("packet: " + packetText);

        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }


    public static byte[] createRequestStatusCommandZoneStates(int zoneNumber)
    {
        if (!isValidZoneNumber(zoneNumber))
            throw new IllegalArgumentException("createRequestStatusCommandZoneStates: zone must be 1001 to 4158 / 9011 to 9018 (zone number)");

        // Only a single zone number, with no star, is sent as a status request.
        String packetText = new String("ZS" + zoneNumber);
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }


    public static byte[] createRequestStatusCommandZonesStates(int zonesForStates)
    {
        // Accepted values are 1, 2 and 3, each alone or after a hundreds digit from 1 to 7, which
        // makes 24 values in all.
        if (!isValidZonesForStates(zonesForStates))
            throw new IllegalArgumentException("createRequestStatusCommandZonesStates: zonesForStates must be one of" +
                    " 1, 2, 3, 101, 102, 103, 201, 202, 203, 301, 302, 303, 401, 402, 403," +
                    " 501, 502, 503, 601, 602, 603, 701, 702, 703");

        String packetText = new String("ZS" + zonesForStates);

        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }


    public static byte[] createControlCommandEventUpdateReprocessX(int eventNumber, BEnumEventSource eventSource)
    {
        // Only events 1 to 1000 can be named. The other EV builders send fixed numbers instead.
        if (!isValidEvent(eventNumber))
            throw new IllegalArgumentException("createControlCommandEventUpdateReprocessX: event must be 1 to 1000");

        String replyOrdinal = "";
        // An event source whose ordinal is -1 adds no star or ordinal. For example, event 5 gives
        // "EV5*2" with ordinal 2 and "EV5" with ordinal -1.
        if (eventSource.getOrdinal() != -1)
            replyOrdinal = new StringBuffer("*").append(eventSource.getOrdinal()).toString();

        String packetText = new String("EV" + eventNumber + replyOrdinal);
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }

    public static byte[] createControlCommandEventUpdateReprocessAll(BEnumEventSource eventSource)
    {
        String replyOrdinal = "";
        if (eventSource.getOrdinal() != -1)
            replyOrdinal = new StringBuffer("*").append(eventSource.getOrdinal()).toString();

        // The event number 0 is sent in place of a single event.
        String packetText = new String("EV0" + replyOrdinal);
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }

    public static byte[] createControlCommandEventUpdateFlushAll(BEnumEventSource eventSource)
    {
        String replyOrdinal = "";
        if (eventSource.getOrdinal() != -1)
            replyOrdinal = new StringBuffer("*").append(eventSource.getOrdinal()).toString();

        // No event number is sent, so the text is just "EV" or "EV*" followed by the ordinal.
        String packetText = new String("EV" + replyOrdinal);
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }

    public static byte[] createControlCommandEventUpdateWrongCdAlarm(BEnumEventSource eventSource)
    {
        String replyOrdinal = "";
        if (eventSource.getOrdinal() != -1)
            replyOrdinal = new StringBuffer("*").append(eventSource.getOrdinal()).toString();

        String packetText = new String("EV20000" + replyOrdinal);
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }

    public static byte[] createRequestStatusCommandEventUpdate(BEnumEventSource eventSource)
    {
        // An ordinal of -1 is rejected here, because the ordinal itself forms the request text and
        // would give "EV-1".
        if (eventSource.getOrdinal() == -1)
            throw new IllegalArgumentException("createRequestStatusCommandEventUpdate: event must NOT be NONE");

        String packetText = new String("EV" + eventSource.getOrdinal());
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }


    public static byte[] createControlCommandTimeAndDate(BAbsTime timeAndDate)
    {
        if (timeAndDate == null)
            throw new IllegalArgumentException("createControlCommandTimeAndDate: timeAndDate must not be null");

        // This packet is binary after "TD*": seven raw bytes rather than decimal text.
        byte[] packetData = new byte[10];

        packetData[0] = (byte) 'T';
        packetData[1] = (byte) 'D';
        packetData[2] = (byte) '*';

        // Hour, minute and day are each cast to a single byte, so each value is sent as a number,
        // not as ASCII digits.
        packetData[3] = (byte) timeAndDate.getHour();
        packetData[4] = (byte) timeAndDate.getMinute();
        packetData[5] = (byte) timeAndDate.getDay();
        packetData[6] = (byte) (timeAndDate.getMonth().getOrdinal() + 1); // 1 to 12
        // The year takes two bytes, high byte first. The seconds byte comes last, after the year.
        packetData[7] = (byte) (timeAndDate.getYear() >>> 8);
        packetData[8] = (byte) timeAndDate.getYear();
        packetData[9] = (byte) timeAndDate.getSecond();

        return ProtocolHandler.createBlockExtendPacket(packetData);
    }

    public static byte[] createRequestStatusTimeAndDate()
    {
        String packetText = new String("TD");
        return ProtocolHandler.createBlockExtendPacket(packetText.getBytes());
    }


    /**
     * Both limits are inclusive, so 0 and 9999 are valid.
     */
    public static boolean isValidUserNumber(int userNumber)
    {
        if (userNumber < 0 || userNumber > 9999)
            return false;
        else
            return true;
    }


    /**
     * Only the three bank codes 1000, 1001 and 1002 are valid, and each names a group of outputs.
     */
    public static boolean isValidOutputs(int outputs)
    {
        if (outputs != 1000 && outputs != 1001 && outputs != 1002)
            return false;
        else
            return true;
    }


    /**
     * Both limits are inclusive, so 1 to 100 are valid.
     */
    public static boolean isValidOutputType(int outputType)
    {
        if (outputType < 1 || outputType > 100)
            return false;
        else
            return true;
    }

    /**
     * Both limits are inclusive, so 1 to 99 are valid. The zone-state builder writes this value as
     * two digits.
     */
    public static boolean isValidType(int type)
    {
        if (type < 1 || type > 99)
            return false;
        else
            return true;
    }

    /**
     * Both limits are inclusive, so 1 to 32 are valid. The zone-state builder writes this value as
     * two digits.
     */
    public static boolean isValidGroup(int group)
    {
        if (group < 1 || group > 32)
            return false;
        else
            return true;
    }

    /**
     * A null description counts as valid because it is optional. A non-null one must be exactly 16
     * characters long.
     */
    public static boolean isValidDescription(String description)
    {
        if (description == null)
        {
            return true;
        }
        else
        {
            if (description != null && description.length() != 16)
                return false;
            else
                return true;
        }
    }


    /**
     * Both limits are inclusive, so 1 to 1000 are valid.
     */
    public static boolean isValidEvent(int eventNumber)
    {
        if (eventNumber < 1 || eventNumber > 1000)
            return false;
        else
            return true;
    }


    public static boolean isValidZoneNumber(int zone)
    {
        // A zone number is valid in either of two inclusive ranges: 1001 to 4158 or 9011 to 9018.
        if ((zone < 1001 || zone > 4158)  && (zone < 9011 || zone > 9018))
            return false;
        else
            return true;
    }

    public static boolean isValidZoneType(int zoneType)
    {
        // Zone types share the 1 to 100 range, which never overlaps the zone-number ranges.
        if (zoneType < 1 || zoneType > 100)
            return false;
        else
            return true;
    }

    public static boolean isValidZones(int zones)
    {
        // Each value selects a block of 256 zones, so 0 to 2 are valid.
        if (zones < 0 || zones > 2)
            return false;
        else
            return true;
    }

    public static boolean isValidOnOffState(int onOffState)
    {
        // Only 0 and 1 are valid.
        if (onOffState < 0 || onOffState > 1)
            return false;
        else
            return true;
    }

    public static boolean isValidZonesForStates(int zonesForStates)
    {
        // Each valid value is checked by an explicit comparison, so adding a new value means
        // adding a new clause here.
        if (zonesForStates != 1 &&
                zonesForStates != 2 &&
                zonesForStates != 3 &&
                zonesForStates != 101 &&
                zonesForStates != 102 &&
                zonesForStates != 103 &&
                zonesForStates != 201 &&
                zonesForStates != 202 &&
                zonesForStates != 203 &&
                zonesForStates != 301 &&
                zonesForStates != 302 &&
                zonesForStates != 303 &&
                zonesForStates != 401 &&
                zonesForStates != 402 &&
                zonesForStates != 403 &&
                zonesForStates != 501 &&
                zonesForStates != 502 &&
                zonesForStates != 503 &&
                zonesForStates != 601 &&
                zonesForStates != 602 &&
                zonesForStates != 603 &&
                zonesForStates != 701 &&
                zonesForStates != 702 &&
                zonesForStates != 703)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public static boolean isValidStates(byte[] states)
    {
        // Null and any length other than 32 are both invalid.
        if (states == null || states.length != 32)
            return false;
        else
            return true;
    }


    /**
     * The private constructor stops the class being instantiated, so it is used only through its
     * static methods.
     */
    private ControlAndRequestCommands()
    {
    }
}
