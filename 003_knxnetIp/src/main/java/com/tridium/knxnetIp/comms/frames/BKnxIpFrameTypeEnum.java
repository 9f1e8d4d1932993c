/*
 * Lists the KNXnet/IP frame types by their numeric code, plus an unknown type with ordinal -1 that
 * is also the default. It also turns a received but untyped frame into the matching typed frame
 * class. Each type pairs an int constant with a singleton instance, so one code serves both as an
 * enum ordinal and as a switch label. makeTypedFrame reads the type from the frame header and
 * passes the untyped frame to the constructor of the matching class, which then parses the body
 * itself.
 */
package com.tridium.knxnetIp.comms.frames;

import java.io.IOException;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * KNX IP Frame Types
 *
 *
 * Enumeration class for KNX IP Frame Types.
 *
 */
public final class BKnxIpFrameTypeEnum extends BFrozenEnum {

/**
   * Constructor with ordinal value.
   */
  private BKnxIpFrameTypeEnum(int ordinal) { super(ordinal); }

  /**
   * Looks the code up in the range shared by all instances; unknownKnxIpFrameType is used only to
   * reach that range. For example, 0x0420 yields tunnellingRequest.
   */
  public static final BKnxIpFrameTypeEnum make(int ordinal)
  {
    return (BKnxIpFrameTypeEnum)unknownKnxIpFrameType.getRange().get(ordinal, false);
  }

  /**
   * Same lookup, keyed by the tag name instead of the numeric code.
   */
  public static final BKnxIpFrameTypeEnum make(String tag)
  {
    return (BKnxIpFrameTypeEnum)unknownKnxIpFrameType.getRange().get(tag);
  }

/**
 * Unknown frame type
 */

  public static final int UNKNOWN_KNX_IP_FRAME_TYPE  = -1;

/**
 * Unknown frame type
 */  
  public static final BKnxIpFrameTypeEnum unknownKnxIpFrameType   = new BKnxIpFrameTypeEnum(UNKNOWN_KNX_IP_FRAME_TYPE);
  
/**
 * Core Search request
 */

  public static final int CORE_SEARCH_REQUEST            = 0x0201;

  /**
   * In the 0x02xx group every request code is odd and its response is the request code plus one,
   * e.g. search request 0x0201 and search response 0x0202, through disconnect request 0x0209 and
   * response 0x020A.
   */
  public static final BKnxIpFrameTypeEnum coreSearchRequest            = new BKnxIpFrameTypeEnum(CORE_SEARCH_REQUEST);

/**
 * Core search response
 */

  public static final int CORE_SEARCH_RESPONSE           = 0x0202;

  public static final BKnxIpFrameTypeEnum coreSearchResponse           = new BKnxIpFrameTypeEnum(CORE_SEARCH_RESPONSE);

/**
 * Core description request
 */
  public static final int CORE_DESCRIPTION_REQUEST       = 0x0203;

  public static final BKnxIpFrameTypeEnum coreDescriptionRequest       = new BKnxIpFrameTypeEnum(CORE_DESCRIPTION_REQUEST);

/**
 * Core description response
 */

  public static final int CORE_DESCRIPTION_RESPONSE      = 0x0204;

  public static final BKnxIpFrameTypeEnum coreDescriptionResponse      = new BKnxIpFrameTypeEnum(CORE_DESCRIPTION_RESPONSE);

/**
 * Core connect request
 */

  public static final int CORE_CONNECT_REQUEST           = 0x0205;

  public static final BKnxIpFrameTypeEnum coreConnectRequest           = new BKnxIpFrameTypeEnum(CORE_CONNECT_REQUEST);

/**
 * Core connect response
 */

  public static final int CORE_CONNECT_RESPONSE          = 0x0206;

  public static final BKnxIpFrameTypeEnum coreConnectResponse          = new BKnxIpFrameTypeEnum(CORE_CONNECT_RESPONSE);

/**
 * Core connectionstate  request
 */

  public static final int CORE_CONNECTION_STATE_REQUEST  = 0x0207;

  public static final BKnxIpFrameTypeEnum coreConnectionStateRequest  = new BKnxIpFrameTypeEnum(CORE_CONNECTION_STATE_REQUEST);

/**
 * Core connectionstate  response
 */

  public static final int CORE_CONNECTION_STATE_RESPONSE = 0x0208;

  public static final BKnxIpFrameTypeEnum coreConnectionStateResponse = new BKnxIpFrameTypeEnum(CORE_CONNECTION_STATE_RESPONSE);

/**
 * Core Disconnect Request
 */
  public static final int CORE_DISCONNECT_REQUEST        = 0x0209;

  public static final BKnxIpFrameTypeEnum coreDisconnectRequest        = new BKnxIpFrameTypeEnum(CORE_DISCONNECT_REQUEST);

/**
 * Core Disconnect response
 */

  public static final int CORE_DISCONNECT_RESPONSE       = 0x020A;

  public static final BKnxIpFrameTypeEnum coreDisconnectResponse       = new BKnxIpFrameTypeEnum(CORE_DISCONNECT_RESPONSE);

/**
 * Device Configuration Request
 */
  public static final int DEVICE_CONFIGURATION_REQUEST   = 0x0310;

  /**
   * Device configuration codes sit in 0x031x, tunnelling in 0x042x and routing in 0x053x.
   * makeTypedFrame maps the first two pairs to the DeviceManagement and Tunnel frame classes
   * rather than to classes named after the constants.
   */
  public static final BKnxIpFrameTypeEnum deviceConfigurationRequest   = new BKnxIpFrameTypeEnum(DEVICE_CONFIGURATION_REQUEST);

/**
 * Device Configuration Acknowledgement
 */ 
  public static final int DEVICE_CONFIGURATION_ACK       = 0x0311;

  public static final BKnxIpFrameTypeEnum deviceConfigurationAck       = new BKnxIpFrameTypeEnum(DEVICE_CONFIGURATION_ACK);

/**
 * Tunnel Request
 */  
  public static final int TUNNELLING_REQUEST             = 0x0420;

  public static final BKnxIpFrameTypeEnum tunnellingRequest             = new BKnxIpFrameTypeEnum(TUNNELLING_REQUEST);

/**
 * Tunnel Acknowledgement
 */
  public static final int TUNNELLING_ACK                 = 0x0421;

  public static final BKnxIpFrameTypeEnum tunnellingAck                 = new BKnxIpFrameTypeEnum(TUNNELLING_ACK);
  
/**
 * Routing Indication
 */
  public static final int ROUTING_INDICATION             = 0x0530;

  public static final BKnxIpFrameTypeEnum routingIndication             = new BKnxIpFrameTypeEnum(ROUTING_INDICATION);

/**
 * Routing Lost message
 */
  public static final int ROUTING_LOST_MESSAGE           = 0x0531;

  public static final BKnxIpFrameTypeEnum routingLostMessage           = new BKnxIpFrameTypeEnum(ROUTING_LOST_MESSAGE);

/**
 * Routing Busy
 */  
  public static final int ROUTING_BUSY                   = 0x0532;

  public static final BKnxIpFrameTypeEnum routingBusy                   = new BKnxIpFrameTypeEnum(ROUTING_BUSY);

  /**
   * Unknown is the default, and makeTypedFrame returns null for it because -1 matches none of its
   * cases.
   */
  public static final BKnxIpFrameTypeEnum DEFAULT = BKnxIpFrameTypeEnum.unknownKnxIpFrameType;

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BKnxIpFrameTypeEnum.class);

  /**
   * @return the <code>Type</code> for this BKnxIpFrameTypeEnum.
   */
  public final Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Actions 
////////////////////////////////////////////////////////////////


/**
 * Builds the typed frame matching the frame type in the header.
 * 
 * @param frame the untyped frame, expected to be an EmptyKnxIpFrame.
 * @return the typed KnxIpFrame, or null for an unknown frame type
 * @throws IOException
 */
  public static final KnxIpFrame makeTypedFrame( KnxIpFrame frame )
    throws IOException
  {
    // The switch uses the int ordinal rather than the enum instances because a Java case label
    // must be a compile-time constant. For example, a header carrying 0x0206 reaches the
    // CORE_CONNECT_RESPONSE case and yields a CoreConnectResponse parsed from the same frame.
    switch( frame.frameHeader.frameType.getOrdinal() )
    {
      case BKnxIpFrameTypeEnum.CORE_SEARCH_REQUEST:
        // Every branch casts to EmptyKnxIpFrame, so passing any other KnxIpFrame subclass throws
        // ClassCastException. The constructor each branch calls parses the remaining body and may
        // throw IOException, which propagates to the caller.
        return new CoreSearchRequest( (EmptyKnxIpFrame) frame );
        
      case BKnxIpFrameTypeEnum.CORE_SEARCH_RESPONSE:
        return new CoreSearchResponse( (EmptyKnxIpFrame) frame );
        
      case BKnxIpFrameTypeEnum.CORE_DESCRIPTION_REQUEST:
        return new CoreDescriptionRequest( (EmptyKnxIpFrame) frame );
        
      case BKnxIpFrameTypeEnum.CORE_DESCRIPTION_RESPONSE:
        return new CoreDescriptionResponse( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.CORE_CONNECT_REQUEST:
        return new CoreConnectRequest( (EmptyKnxIpFrame) frame );
        
      case BKnxIpFrameTypeEnum.CORE_CONNECT_RESPONSE:
        return new CoreConnectResponse( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.CORE_CONNECTION_STATE_REQUEST:
        return new CoreConnectionStateRequest( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.CORE_CONNECTION_STATE_RESPONSE:
        return new CoreConnectionStateResponse( (EmptyKnxIpFrame) frame );
        
      case BKnxIpFrameTypeEnum.CORE_DISCONNECT_REQUEST:
        return new CoreDisconnectRequest( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.CORE_DISCONNECT_RESPONSE:
        return new CoreDisconnectResponse( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.DEVICE_CONFIGURATION_REQUEST:
        return new DeviceManagementRequest( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.DEVICE_CONFIGURATION_ACK:
        return new DeviceManagementAck( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.TUNNELLING_REQUEST:
        return new TunnelRequest( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.TUNNELLING_ACK:
        return new TunnelAck( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.ROUTING_INDICATION:
        return new RoutingIndication( (EmptyKnxIpFrame) frame );

      case BKnxIpFrameTypeEnum.ROUTING_LOST_MESSAGE:
        return new RoutingLostMessage( (EmptyKnxIpFrame) frame );
        
      case BKnxIpFrameTypeEnum.ROUTING_BUSY:
        return new RoutingBusy( (EmptyKnxIpFrame) frame );
        
      default:
        // An unrecognised type yields null rather than an exception, so callers must check the
        // result for null before using it.
        return null;
    }
  }
}
