/*
 * Frozen Niagara enum of the error codes a KNX client connection can report, with
 * eNoConnectionError as the default and as the handle for both make lookups. The ordinal of each
 * constant is the error code itself, so ordinals are sparse rather than 0, 1, 2. As a result
 * make(int) takes a code value, not a position in a list.
 */
package com.tridium.knxnetIp.comms.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BConnectionErrorsEnum
 * Error codes of a KNX client connection.
 */
public final class BConnectionErrorsEnum
  extends BFrozenEnum
{
  private BConnectionErrorsEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BConnectionErrorsEnum make(int ordinal)
  {
    // An ordinal that is not one of the codes declared below, such as 0x3 or 0x25, matches no
    // value in the range.
    return (BConnectionErrorsEnum) eNoConnectionError.getRange().get(ordinal, false);
  }

  public static final BConnectionErrorsEnum make(String tag)
  {
    // Looks the value up by its tag, not by its numeric code.
    return (BConnectionErrorsEnum) eNoConnectionError.getRange().get(tag);
  }

  /**
   * Codes up to 0x29 fit in one byte; the codes from 0x100 up do not, so they can never equal a
   * value read from a single byte.
   */
  public static final int E_NO_CONNECTION_ERROR = 0x0;
  public static final int E_HOST_PROTOCOL_TYPE = 0x1;
  public static final int E_VERSION_NOT_SUPPORTED = 0x2;
  public static final int E_SEQUENCE_NUMBER = 0x4;
  public static final int E_CONNECTION_TYPE = 0x22;
  public static final int E_CONNECTION_OPTION = 0x23;
  public static final int E_NO_MORE_CONNECTIONS = 0x24;
  /**
   * Declared after 0x24 but numbered 0x21, so neighbouring declarations do not imply neighbouring
   * codes.
   */
  public static final int E_CONNECTION_ID = 0x21;
  public static final int E_DATA_CONNECTION = 0x26;
  public static final int E_KNX_CONNECTION = 0x27;
  public static final int E_TUNNELING_LAYER = 0x29;
  /**
   * These five codes, 0x100 to 0x104, run without gaps, unlike the single-byte codes above them.
   */
  public static final int E_CONNECTION_TYPE_NOT_SUPPORTED = 0x100;
  public static final int E_CANT_OPEN_DATA_END_POINT = 0x101;
  public static final int E_CONNECT_RESPONSE_TIMEOUT = 0x102;
  public static final int E_CONNECTION_STATE_RESPONSE_TIMEOUT = 0x103;
  public static final int E_DISCONNECT_RESPONSE_TIMEOUT = 0x104;

  public static final BConnectionErrorsEnum eNoConnectionError = new BConnectionErrorsEnum(E_NO_CONNECTION_ERROR);
  public static final BConnectionErrorsEnum eHostProtocolType = new BConnectionErrorsEnum(E_HOST_PROTOCOL_TYPE);
  public static final BConnectionErrorsEnum eVersionNotSupported = new BConnectionErrorsEnum(E_VERSION_NOT_SUPPORTED);
  public static final BConnectionErrorsEnum eSequenceNumber = new BConnectionErrorsEnum(E_SEQUENCE_NUMBER);
  public static final BConnectionErrorsEnum eConnectionType = new BConnectionErrorsEnum(E_CONNECTION_TYPE);
  public static final BConnectionErrorsEnum eConnectionOption = new BConnectionErrorsEnum(E_CONNECTION_OPTION);
  public static final BConnectionErrorsEnum eNoMoreConnections = new BConnectionErrorsEnum(E_NO_MORE_CONNECTIONS);
  public static final BConnectionErrorsEnum eConnectionId = new BConnectionErrorsEnum(E_CONNECTION_ID);
  public static final BConnectionErrorsEnum eDataConnection = new BConnectionErrorsEnum(E_DATA_CONNECTION);
  public static final BConnectionErrorsEnum eKnxConnection = new BConnectionErrorsEnum(E_KNX_CONNECTION);
  public static final BConnectionErrorsEnum eTunnelingLayer = new BConnectionErrorsEnum(E_TUNNELING_LAYER);
  public static final BConnectionErrorsEnum eConnectionTypeNotSupported = new BConnectionErrorsEnum(E_CONNECTION_TYPE_NOT_SUPPORTED);
  public static final BConnectionErrorsEnum eCantOpenDataEndPoint = new BConnectionErrorsEnum(E_CANT_OPEN_DATA_END_POINT);
  public static final BConnectionErrorsEnum eConnectResponseTimeout = new BConnectionErrorsEnum(E_CONNECT_RESPONSE_TIMEOUT);
  public static final BConnectionErrorsEnum eConnectionStateResponseTimeout = new BConnectionErrorsEnum(E_CONNECTION_STATE_RESPONSE_TIMEOUT);
  public static final BConnectionErrorsEnum eDisconnectResponseTimeout = new BConnectionErrorsEnum(E_DISCONNECT_RESPONSE_TIMEOUT);

  /**
   * With no error as the default, a connection with nothing to report has ordinal 0.
   */
  public static final BConnectionErrorsEnum DEFAULT = eNoConnectionError;

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConnectionErrorsEnum.class);
}
