/*
 * Models a cEMI frame and converts it to and from a KNX byte stream, where the ordinal of the
 * message code's service group decides everything written or read after the code byte. Messages
 * are built either by the static make overloads, which fill the control bytes, addresses and TPDU
 * for group 1 or the interface-object fields and data for group 2 style messages, or by the stream
 * constructor, which runs init and then fromStream. toStream, fromStream and toString each branch
 * on that same ordinal, so fields that belong to another group keep their init or Java default
 * values. The TPDU-related getters delegate to the CemiTpdu when one is present and return
 * fallback values otherwise.
 */
package com.tridium.knxnetIp.comms.cemi;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.addresses.BKnxAddress;
import com.tridium.knxnetIp.addresses.IKnxAddress;
import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BApciCodesEnum;
import com.tridium.knxnetIp.knxSpec.BBusAccessPriorityEnum;
import com.tridium.knxnetIp.knxSpec.BCemiMessageCodesEnum;
import com.tridium.knxnetIp.knxSpec.BExtendedFrameFormatEnum;
import com.tridium.knxnetIp.knxSpec.BTpciCodesEnum;

import java.io.IOException;

import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.InvalidEnumException;

/**
 * CemiMessage holds the content of a KNX Common EMI message.
 * <p>
 * The message layout depends on the service group of the message code:
 * data link messages carry control fields, addresses and a TPDU, while
 * property and reset messages carry interface object fields and raw data.
 */
public class CemiMessage
{
  /**
   * ctrl1 / ctrl2 bit masks.
   */
  private static final byte FrameType_Standard    = (byte)0x80;

  /**
   * Bit 5 of ctrl1, which the data link factory always sets.
   */
  private static final byte RepeatFlag_DoNotRepeat = (byte)0x20;

  /**
   * Bit 4 of ctrl1 is clear for a system broadcast and set for a broadcast.
   */
  private static final byte BroadcastFlag_SystemBroadcast = (byte)0x00;
  private static final byte BroadcastFlag_Broadcast = (byte)0x10;

  /**
   * Bit 1 of ctrl1 requests an acknowledge.
   */
  private static final byte AckRequest_No = (byte)0x00;
  private static final byte AckRequest_Yes = (byte)0x02;

  /**
   * Bit 0 of ctrl1, read by isConfirmError and toString and never set by the factories.
   */
  private static final byte Confirm_Error = (byte)0x01;

  /**
   * Bit 7 of ctrl2 marks a group destination; when it is clear, the destination is individual.
   */
  private static final byte AddressType_Group      = (byte)0x80;
  private static final byte AddressType_Individual = (byte)0x00;

  /**
   * Set by init and fromStream; isMessageValid consults it only when there is no TPDU.
   */
  public BCemiMessageValidationEnum validationResult;
  
  /**
   * Parsed from ctrl1 bits 2-3 by fromStream. The data link factories encode priority only into
   * ctrl1, so built messages keep the init default here, and toString prints this field.
   */
  private BBusAccessPriorityEnum   priority;
  private BCemiMessageCodesEnum    cemiMessageCode;
  
  /**
   * Stays null when the length byte read is zero or the message was built by a factory; toStream
   * then writes a zero length.
   */
  private byte[] additionalInfo;
  private byte   ctrl1;
  private byte   ctrl2;
  private IKnxAddress      source;
  private IKnxAddress      destination;
  private CemiTpdu tpdu;
  
  /**
   * Raw payload for property-style messages; stays null when no bytes remain after the header.
   */
  private byte[] data;
  
  private int interfaceObjectType;
  private int objectInstanceIndex;
  private int propertyIdentifier;
  private int numberOfElements;
  private int startIndex;

  /**
   * Packs the low 16 bits of value big-endian into two bytes, e.g. 0x1234 gives {0x12, 0x34} and
   * 70000 (0x11170) gives {0x11, 0x70}.
   */
  public static final CemiMessage make(BCemiMessageCodesEnum cemiMessageCode, int interfaceObjectType, int objectInstanceIndex, int propertyIdentifier, int numberOfElements, int startIndex, int value)
  {
    byte[] data = new byte[2];
    data[0] = (byte)(value >>> 8);
    data[1] = (byte)(value & 0xFF);
    
    return factory(cemiMessageCode, interfaceObjectType, objectInstanceIndex, propertyIdentifier, numberOfElements, startIndex, data);
  }

  /**
   * The array is stored by reference, so later changes by the caller show up in the message.
   */
  public static final CemiMessage make(BCemiMessageCodesEnum cemiMessageCode, int interfaceObjectType, int objectInstanceIndex, int propertyIdentifier, int numberOfElements, int startIndex, byte[] data)
  {
    return factory(cemiMessageCode, interfaceObjectType, objectInstanceIndex, propertyIdentifier, numberOfElements, startIndex, data);
  }

  /**
   * Leaves ctrl1, ctrl2 and tpdu at their init values (zero, zero, null), so the TPDU getters
   * return their fallbacks.
   */
  private static final CemiMessage factory(BCemiMessageCodesEnum cemiMessageCode, int interfaceObjectType, int objectInstanceIndex, int propertyIdentifier, int numberOfElements, int startIndex, byte[] data)
  {
    CemiMessage obj = new CemiMessage();

    obj.cemiMessageCode = cemiMessageCode;

    obj.interfaceObjectType = interfaceObjectType;
    obj.objectInstanceIndex = objectInstanceIndex;
    obj.propertyIdentifier = propertyIdentifier;
    obj.numberOfElements = numberOfElements;
    obj.startIndex = startIndex;
    obj.data = data;
    
    return obj;
  }


  /**
   * Group-addressed frame with the broadcast flag set and default priority.
   */
  public static final CemiMessage make(boolean ackRequested, BCemiMessageCodesEnum cemiMessageCode, int hopCount, BIndividualDeviceAddress source, BGroupAddress destination, CemiTpdu tpdu)
  {
    return factory(false, BBusAccessPriorityEnum.DEFAULT, ackRequested, cemiMessageCode, hopCount, source, destination, tpdu);
  }

  /**
   * Individually addressed L_Data_ind with ack requested and the broadcast bit clear.
   */
  public static final CemiMessage make(BBusAccessPriorityEnum priority, int hopCount, BIndividualDeviceAddress source, BIndividualDeviceAddress destination, CemiTpdu tpdu)
  {
    return factory(true, priority, true, BCemiMessageCodesEnum.L_Data_ind, hopCount, source, destination, tpdu);
  }
  
  public static final CemiMessage make(BBusAccessPriorityEnum priority, BCemiMessageCodesEnum cemiMessageCode, int hopCount, BIndividualDeviceAddress source, BIndividualDeviceAddress destination, CemiTpdu tpdu)
  {
    return factory(true, priority, true, cemiMessageCode, hopCount, source, destination, tpdu);
  }

  private static final CemiMessage factory(boolean systemBroadcast, BBusAccessPriorityEnum priority, boolean ackRequested, BCemiMessageCodesEnum cemiMessageCode, int hopCount, BIndividualDeviceAddress source, BKnxAddress destination, CemiTpdu tpdu)
  {
    // Example: a broadcast with priority ordinal 3 and ack gives 0x80|0x10|0x20|0x0C|0x02 = 0xBE;
    // a system broadcast with ordinal 0 and ack gives 0xA2.
    byte ctrl1 = FrameType_Standard;
    ctrl1 |= systemBroadcast ? BroadcastFlag_SystemBroadcast : BroadcastFlag_Broadcast;
    ctrl1 |= RepeatFlag_DoNotRepeat;
    // The priority ordinal goes into bits 2-3, the same bits that fromStream decodes with mask
    // 0x0C.
    ctrl1 |= priority.getOrdinal() << 2;
    ctrl1 |= ackRequested ? AckRequest_Yes : AckRequest_No;

    // The address type is chosen by the destination's class.
    byte ctrl2 = destination instanceof BIndividualDeviceAddress ? AddressType_Individual : AddressType_Group;
    // The hop count is masked to three bits in bits 4-6, e.g. 6 to a group gives 0x80|0x60 = 0xE0
    // and 9 becomes 1; the low nibble stays zero.
    ctrl2 |= (hopCount & 0x7) << 4; // hopCount is 0..7

    return factory(cemiMessageCode, null, ctrl1, ctrl2, source, destination, tpdu);
  }

  private static final CemiMessage factory(BCemiMessageCodesEnum cemiMessageCode, byte[] additionalInfo, byte ctrl1, byte ctrl2, BIndividualDeviceAddress source, BKnxAddress destination, CemiTpdu tpdu)
  {
    CemiMessage obj = new CemiMessage();
    
    obj.cemiMessageCode = cemiMessageCode;
    obj.additionalInfo = additionalInfo;
    obj.ctrl1 = ctrl1;
    obj.ctrl2 = ctrl2;
    obj.source = source;
    obj.destination = destination;
    obj.tpdu = tpdu;
    
    return obj;
  }

  /**
   * Writes the code byte, then the fields of its service group; groups 0, 3 and 4 add nothing
   * after the code.
   */
  public void toStream(KnxOutputStream out) throws IOException
  {
    out.write(cemiMessageCode.getOrdinal());

    switch (cemiMessageCode.getServiceGroup().getOrdinal())
    {
      case 0 :
        break;
       
      case 1 :
        // A zero length byte stands for absent additional info.
        if (additionalInfo == null) out.write(0);
        else
        {
          out.write(additionalInfo.length);
          out.write(additionalInfo);
        }
        out.write(ctrl1);
        out.write(ctrl2);
        out.writeInt(source.getAddress());
        out.writeInt(destination.getAddress());
        
        // A TPDU must be set for group 1 messages, as it is dereferenced here.
        tpdu.toStream(out);
        break;

      case 2 :
        // Only interfaceObjectType uses writeInt; the other header fields go out through single
        // write calls.
        out.writeInt(interfaceObjectType);
        out.write(objectInstanceIndex);
        out.write(propertyIdentifier);

        out.write(numberOfElements);
        out.write(startIndex);
        // data must be non-null for group 2 messages.
        out.write(data, 0, data.length);

        break;
      case 3 :
      case 4 :
        break;
    }
  }

  protected void fromStream(KnxInputStream in) throws IOException
  {
    try
    {
      // An unknown code byte is recorded in validationResult before the IOException is thrown.
      cemiMessageCode = BCemiMessageCodesEnum.make(in.read());
    }
    catch (InvalidEnumException ex)
    {
      validationResult = BCemiMessageValidationEnum.unsupportedMessageCode;
      throw new IOException("unsupported MessageCode");
    }

    try
    {
      // Any exception raised while parsing the body is printed and rethrown as an IOException
      // carrying its text.
      switch (cemiMessageCode.getServiceGroup().getOrdinal())
      {
      case 0 :
        break;
      case 1 :
        int additionalInfoLength = in.read();
        // A zero length leaves additionalInfo null.
        if (additionalInfoLength > 0)
        {
          additionalInfo = new byte[additionalInfoLength];
          in.read(additionalInfo);
        }
        ctrl1 = (byte)in.read();
        // Example: ctrl1 0xBC gives (0xBC & 0x0C) >>> 2 = 3.
        priority = BBusAccessPriorityEnum.make((ctrl1 & 0x0C) >>> 2);
        ctrl2 = (byte)in.read();
        source = new BIndividualDeviceAddress(in.readInt());
        // Bit 7 of ctrl2 selects the destination class, which must be set before the TPDU is
        // parsed because CemiTpdu.make receives it; group 1 leaves validationResult untouched and
        // relies on the TPDU.
        if ((ctrl2 & AddressType_Group) == AddressType_Group)
          setDestination(new BGroupAddress(in.readInt()));
        else setDestination(new BIndividualDeviceAddress(in.readInt()));
        tpdu = CemiTpdu.make(in, getDestination());
        break;
      case 2 :
        interfaceObjectType = in.readInt();
        objectInstanceIndex = in.read();
        propertyIdentifier = in.read();
        numberOfElements = in.read();
        startIndex = in.read();
        // All remaining available bytes become data.
        if (in.available() > 0)
        {
          data = new byte[in.available()];
          in.read(data, 0, data.length);
        }
        validationResult = BCemiMessageValidationEnum.messageIsValid;
        break;
      case 3 :
        interfaceObjectType = in.readInt();
        objectInstanceIndex = in.read();
        propertyIdentifier = in.read();
        if (in.available() > 0)
        {
          data = new byte[in.available()];
          in.read(data, 0, data.length);
        }
        validationResult = BCemiMessageValidationEnum.messageIsValid;
        break;
      case 4 :
        validationResult = BCemiMessageValidationEnum.messageIsValid;
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new IOException(e.toString());
    }
  }
  
  /**
   * Lists the decoded fields of the same service group that toStream uses.
   */
  public String toString()
  {
    String res = "CemiMessage [ ";
    
    res += "msgCode=" + getCemiMessageCode().getTag();

    switch (getCemiMessageCode().getServiceGroup().getOrdinal())
    {
    case 0 :
      break;
      
    case 1 :
      res += ", additionalInfoLength=" + ((additionalInfo==null) ? 0 : additionalInfo.length);
      if ((additionalInfo != null) && (additionalInfo.length > 0)) res += ", additionalInfo={ " + ByteArrayUtil.toHexString(additionalInfo, " ") + " }";
      // Each flag is decoded straight from its bit except priority, which comes from the field.
      // The routing count is ctrl2 bits 4-6 and the extended frame format is its low nibble.
      res += ", ctrl1=" + TextUtil.byteToHexString(ctrl1) +
             "{ " + "frameType=" + (((ctrl1 & FrameType_Standard) == 0) ? "Extended" : "Standard") +
             ", repeatFlag=" + (((ctrl1 & RepeatFlag_DoNotRepeat) == 0) ? "Repeat_If_Error" : "Do_Not_Repeat") +
             ", broadcastFlag=" + (((ctrl1 & BroadcastFlag_Broadcast) == 0) ? "SystemBroadcast" : "Broadcast") +
             ", priority=" + priority +
             ", ackRequest=" + (((ctrl1 & AckRequest_Yes) == 0) ? "No_ACK_Requested" : "ACK_Requested") +
             ", confirm=" + (((ctrl1 & Confirm_Error) == 0) ? "Ok" : "Error") +
             " }" +
             ", ctrl2=" + TextUtil.byteToHexString(ctrl2) +
             "{ " + "addressType=" + (((ctrl2 & AddressType_Group) == 0) ? "Individual" : "Group") +
             ", routingCount=" + ((ctrl2 & 0x70) >>> 4) +
             ", extendedFrameFormat=" + BExtendedFrameFormatEnum.make(ctrl2 & 0x0F) +
             " }" +
             ", source=" + source +
             ", destination=" + destination;
      if (tpdu != null) res += ", tpdu={ " + tpdu.toString() + " }";
      else res += ", tpdu={ NULL }";
      break;
      
    case 2 :
      res += ", interfaceObjectType=" + interfaceObjectType;
      res += ", objectInstanceIndex=" + objectInstanceIndex;
      res += ", propertyIdentifier=" + propertyIdentifier;
      res += ", numberOfElements=" + numberOfElements;
      res += ", startIndex=" + startIndex;
      res += ", data={ " + ByteArrayUtil.toHexString(data, " ") + " }";
      break;
      
    case 3 :
      res += ", interfaceObjectType=" + interfaceObjectType;
      res += ", objectInstanceIndex=" + objectInstanceIndex;
      res += ", propertyIdentifier=" + propertyIdentifier;
      res += ", data={ " + ByteArrayUtil.toHexString(data, " ") + " }";
      break;
      
    case 4:
      break;
    }
    
    res += " ]";
    
    return res;
  }
  
  /**
   * With a TPDU, validity comes from it; otherwise validationResult must equal messageIsValid, and
   * factory-built messages still hold the init default.
   */
  public boolean isMessageValid()
  {
    if (tpdu != null) return tpdu.isMessageValid();
    else return validationResult.equals(BCemiMessageValidationEnum.messageIsValid);
  }

  public BCemiMessageCodesEnum getCemiMessageCode()
  {
    return cemiMessageCode;
  }

  /**
   * The TPDU's data takes precedence. Raw data is wrapped with sizeInBits set to 8 per byte (2
   * bytes give 16) and mask left null, sharing the same array. Returns null when neither exists.
   */
  public CemiMessageData getData() throws IOException
  {
    if (tpdu != null)
    {
      return tpdu.getData();
    }
    else if (data != null)
    {
      CemiMessageData res = new CemiMessageData();
      res.data = data;
      res.sizeInBits = data.length * 8;
      return res;
    }
    else return null;
  }

  public final BBusAccessPriorityEnum getPriority()
  {
    return priority;
  }

  public boolean isConfirmError()
  {
    boolean res = false;
    if ((ctrl1 & Confirm_Error) == Confirm_Error) res = true;
    return res;
  }
  
  /**
   * True when bit 7 of ctrl2 is clear.
   */
  public final boolean isIndividualAddressType()
  {
    boolean res = false;
    if ((ctrl2 & AddressType_Group) == AddressType_Individual) res = true;
    return res;
  }

  /**
   * The byte is sign-extended before the shift, but the 0x07 mask removes the extra bits: ctrl2
   * 0xE0 (-32) gives 6.
   */
  public int getHopCount()
  {
    return (((ctrl2 >>> 4) & 0x07));
  }

  public CemiApdu getApdu()
  {
    if (tpdu != null) return tpdu.getApdu();
    else return null;
  }

  /**
   * Falls back to unknown when there is no TPDU.
   */
  public BApciCodesEnum getApciCode()
  {
    if (tpdu != null)
    {
      return tpdu.getApciCode();
    }
    else return BApciCodesEnum.unknown;
  }
  
  public IKnxAddress getDestination()
  {
    return destination;
  }
  
  /**
   * Also used by fromStream before the TPDU is parsed.
   */
  public void setDestination(IKnxAddress destination)
  {
    this.destination = destination;
  }
  
  public IKnxAddress getSource()
  {
    return source;
  }

  public final BTpciCodesEnum getTpciCode()
  {
    if (tpdu != null)
    {
      return tpdu.getTpciCode();
    }
    else return BTpciCodesEnum.unknown;
  }

  /**
   * Returns -1 when there is no TPDU.
   */
  public final int getTransportSequenceNumber()
  {
    if (tpdu != null)
    {
      return tpdu.getTransportSequenceNumber();
    }
    else return -1;
  }

  public final int getInterfaceObjectType()
  {
    return interfaceObjectType;
  }
  public final void setInterfaceObjectType(int interfaceObjectType)
  {
    this.interfaceObjectType = interfaceObjectType;
  }
  
  public final int getObjectInstanceIndex()
  {
    return objectInstanceIndex;
  }
  public final void setObjectInstanceIndex(int objectInstanceIndex)
  {
    this.objectInstanceIndex = objectInstanceIndex;
  }
  
  public final int getPropertyIdentifier()
  {
    return propertyIdentifier;
  }
  public final void setPropertyIdentifier(int propertyIdentifier)
  {
    this.propertyIdentifier = propertyIdentifier;
  }
  
  public final int getNumberOfElements()
  {
    return numberOfElements;
  }
  public final void setNumberOfElements(int numberOfElements)
  {
    this.numberOfElements = numberOfElements;
  }
  public final int getStartIndex()
  {
    return startIndex;
  }
  public final void setStartIndex(int startIndex)
  {
    this.startIndex = startIndex;
  }
  
  
  
  

  /**
   * Leaves ctrl1, ctrl2 and the int fields at Java zero defaults, and tpdu and data null.
   */
  private final void init()
  {
    validationResult = BCemiMessageValidationEnum.DEFAULT;

    priority = BBusAccessPriorityEnum.DEFAULT;
    
    cemiMessageCode = BCemiMessageCodesEnum.DEFAULT;
    
    additionalInfo = null;

    source = new BIndividualDeviceAddress();
    destination = new BGroupAddress();
  }
  
  /**
   * Reached only through the factories, which fill in the fields afterwards.
   */
  private CemiMessage()
  {
    init();
  }
  
  /**
   * Parses the whole message at once; it throws IOException for an unsupported code or any parse
   * failure.
   */
  public CemiMessage(KnxInputStream in) throws IOException
  {
    init();
    fromStream(in);
  }
  
}
