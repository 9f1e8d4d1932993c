/*
 * Maps KNXnet/IP status codes to frozen-enum instances whose ordinal is the code itself, so
 * make(int) turns a numeric code straight into its instance. The constants are grouped by area
 * (general, net management, tunnelling) rather than by numeric order. The class is final and its
 * constructor private, so the set of codes is closed.
 */
package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum for KNXnet/IP error codes
 * 
 */       
public final class BKnxErrorCodesEnum
  extends BFrozenEnum
{
  /**
   * Ordinal 0x03 has no member, so the general group jumps from 0x02 to 0x04.
   */
  public static final int E_NO_ERROR = 0x00;
  public static final int E_HOST_PROTOCOL_TYPE = 0x01;
  public static final int E_VERSION_NOT_SUPPORTED = 0x02;
  public static final int E_SEQUENCE_NUMBER = 0x04;
  
  // KNX / Net Management related Errors
  public static final int E_CONNECTION_TYPE = 0x22;
  public static final int E_CONNECTION_OPTION = 0x23;
  public static final int E_NO_MORE_CONNECTIONS = 0x24;

  // KNX / Net Tunneling related Errors
  public static final int E_CONNECTION_ID = 0x21;
  /**
   * E_CONNECTION_ID at 0x21 sits numerically before the management codes 0x22 to 0x24, although it
   * is declared with this group; 0x25 and 0x28 have no member.
   */
  public static final int E_DATA_CONNECTION = 0x26;
  public static final int E_KNX_CONNECTION = 0x27;
  public static final int E_TUNNELING_LAYER = 0x29;
  
  public static final BKnxErrorCodesEnum eNoError = new BKnxErrorCodesEnum(E_NO_ERROR);
  public static final BKnxErrorCodesEnum eHostProtocolType = new BKnxErrorCodesEnum(E_HOST_PROTOCOL_TYPE);
  public static final BKnxErrorCodesEnum eVersionNotSupported = new BKnxErrorCodesEnum(E_VERSION_NOT_SUPPORTED);
  public static final BKnxErrorCodesEnum eSequenceNumber = new BKnxErrorCodesEnum(E_SEQUENCE_NUMBER);
  
  public static final BKnxErrorCodesEnum eConnectionType = new BKnxErrorCodesEnum(E_CONNECTION_TYPE);
  public static final BKnxErrorCodesEnum eConnectionOption = new BKnxErrorCodesEnum(E_CONNECTION_OPTION);
  public static final BKnxErrorCodesEnum eNoMoreConnections = new BKnxErrorCodesEnum(E_NO_MORE_CONNECTIONS);

  /**
   * make looks up by ordinal, so make(0x21) returns eConnectionId regardless of where it is
   * declared among the instances.
   */
  public static final BKnxErrorCodesEnum eConnectionId = new BKnxErrorCodesEnum(E_CONNECTION_ID);
  public static final BKnxErrorCodesEnum eDataConnection = new BKnxErrorCodesEnum(E_DATA_CONNECTION);
  public static final BKnxErrorCodesEnum eKnxConnection = new BKnxErrorCodesEnum(E_KNX_CONNECTION);
  public static final BKnxErrorCodesEnum eTunnelingLayer = new BKnxErrorCodesEnum(E_TUNNELING_LAYER);
  
  /**
   * DEFAULT is the no-error code 0x00 and must follow eNoError to avoid an illegal forward
   * reference.
   */
  public static final BKnxErrorCodesEnum DEFAULT = eNoError;

  public static final Type TYPE = Sys.loadType(BKnxErrorCodesEnum.class);

  public static final BKnxErrorCodesEnum make(int ordinal)
  {
    // The range is shared by every instance, and eNoError is only the handle; for example,
    // make(0x24) gives eNoMoreConnections.
    return (BKnxErrorCodesEnum)eNoError.getRange().get(ordinal, false);
  }

  public static final BKnxErrorCodesEnum make(String tag)
  {
    return (BKnxErrorCodesEnum)eNoError.getRange().get(tag);
  }

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Private, so the eleven instances above are the only values of this type.
   */
  private BKnxErrorCodesEnum(int ordinal)
  {
    super(ordinal);
  }
}
