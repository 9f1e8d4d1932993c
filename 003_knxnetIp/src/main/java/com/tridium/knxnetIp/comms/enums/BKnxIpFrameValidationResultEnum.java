package com.tridium.knxnetIp.comms.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxIpFrameValidationResultEnum is a frozen enum that represents the state of
 * a KNXnet/IP (i.e. KNX over IP) frame check.
 */
public final class BKnxIpFrameValidationResultEnum extends BFrozenEnum
{

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  /**
   * Not yet validated ordinal.
   */
  public static final int NOT_YET_VALIDATED = 0;

  /**
   * Packet is null ordinal.
   */
  public static final int PACKET_IS_NULL = 1;

  /**
   * Packet too small ordinal.
   */
  public static final int PACKET_TOO_SMALL = 2;

  /**
   * Unsupported protocol version ordinal.
   */
  public static final int UNSUPPORTED_PROTOCOL_VERSION = 3;

  /**
   * Wrong header size ordinal.
   */
  public static final int WRONG_HEADER_SIZE = 4;

  /**
   * Total size too small ordinal.
   */
  public static final int TOTAL_SIZE_TOO_SMALL = 5;

  /**
   * Incomplete packet ordinal.
   */
  public static final int INCOMPLETE_PACKET = 6;

  /**
   * Packet is valid ordinal.
   */
  public static final int PACKET_IS_VALID = 7;


  /**
   * Static value for notYetValidated.
   */  
  public static final BKnxIpFrameValidationResultEnum notYetValidated = new BKnxIpFrameValidationResultEnum(NOT_YET_VALIDATED);

  /**
   * Static value for packetIsNull.
   */  
  public static final BKnxIpFrameValidationResultEnum packetIsNull = new BKnxIpFrameValidationResultEnum(PACKET_IS_NULL);

  /**
   * Static value for packetTooSmall.
   */  
  public static final BKnxIpFrameValidationResultEnum packetTooSmall = new BKnxIpFrameValidationResultEnum(PACKET_TOO_SMALL);

  /**
   * Static value for unsupportedProtocolVersion.
   */  
  public static final BKnxIpFrameValidationResultEnum unsupportedProtocolVersion = new BKnxIpFrameValidationResultEnum(UNSUPPORTED_PROTOCOL_VERSION);

  /**
   * Static value for wrongHeaderSize.
   */  
  public static final BKnxIpFrameValidationResultEnum wrongHeaderSize = new BKnxIpFrameValidationResultEnum(WRONG_HEADER_SIZE);

  /**
   * Static value for totalSizeTooSmall.
   */  
  public static final BKnxIpFrameValidationResultEnum totalSizeTooSmall = new BKnxIpFrameValidationResultEnum(TOTAL_SIZE_TOO_SMALL);

  /**
   * Static value for incompletePacket.
   */  
  public static final BKnxIpFrameValidationResultEnum incompletePacket = new BKnxIpFrameValidationResultEnum(INCOMPLETE_PACKET);

  /**
   * Static value for packetIsValid.
   */  
  public static final BKnxIpFrameValidationResultEnum packetIsValid = new BKnxIpFrameValidationResultEnum(PACKET_IS_VALID);

  /**
   * Return the BKnxIpFrameValidationResultEnum with the specified ordinal.
   */
  public static final BKnxIpFrameValidationResultEnum make(int ordinal)
  {
    // The false argument is passed to the range lookup, so the range decides how an undefined
    // ordinal outside 0 to 7 is handled.
    return (BKnxIpFrameValidationResultEnum)notYetValidated.getRange().get(ordinal, false);
  }

  /**
   * Return the BKnxIpFrameValidationResultEnum with the specified tag.
   */
  public static final BKnxIpFrameValidationResultEnum make(String tag)
  {
    // The tag must match a field name such as "packetIsValid", since frozen enum tags come from
    // these static field names.
    return (BKnxIpFrameValidationResultEnum)notYetValidated.getRange().get(tag);
  }

  /** Default instance of this enum. */ 
  public static final BKnxIpFrameValidationResultEnum DEFAULT = notYetValidated;

  ////////////////////////////////////////////////////////////////
  // Meta
  ////////////////////////////////////////////////////////////////

  /**
   * Private constructor for the fixed instances.
   */
  private BKnxIpFrameValidationResultEnum(int ordinal)
  {
    // Ordinals run 0 to 7 in the order the checks are listed. Renumbering them would change stored
    // or encoded values, so new results should be added only after PACKET_IS_VALID.
    super(ordinal);
  }

 /**
  * @return the <code>Type</code> this class represents.
  */
  public final Type getType() { return TYPE; }

 /**
  * <code>Type</code> instance of this class.
  */
  public static final Type TYPE = Sys.loadType(BKnxIpFrameValidationResultEnum.class);

}
