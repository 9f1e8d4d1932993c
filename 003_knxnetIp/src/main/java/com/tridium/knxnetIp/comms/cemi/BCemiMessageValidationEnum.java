/*
 * Frozen enumeration of the results a cEMI message check can report, with ordinals 0 to 10. The
 * values run from unknown, through nine specific failures (incorrect or unsupported message code,
 * NPDU length, transport control field, APDU type or TPCI code), to messageIsValid last. Each int
 * constant backs one singleton instance, and both make methods resolve values through the range
 * held by the unknown instance.
 */
package com.tridium.knxnetIp.comms.cemi;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Validation results of a cEMI message.
 *
 */
public final class BCemiMessageValidationEnum extends BFrozenEnum
{

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

  public static final int UNKNOWN                                  =  0,
                          INCORRECT_MESSAGE_CODE                   =  1,
                          UNSUPPORTED_MESSAGE_CODE                 =  2,
                          INCORRECT_NPDU_LENGTH                    =  3,
                          UNSUPPORTED_GROUP_TYPE_TRANSPORT_CONTROL_FIELD =4,
                          UNSUPPORTED_INDIVIDUAL_TYPE_TRANSPORT_CONTROL_FIELD =5,
                          UNSUPPORTED_TDATA_GROUP_APDU_TYPE        =  6,
                          UNSUPPORTED_TDATA_INDIVIDUAL_APDU_TYPE   =  7,
                          UNSUPPORTED_TDATA_CONNECTED_APDU_TYPE    =  8,
                          UNSUPPORTED_TPCI_CODE                    =  9,
                          MESSAGE_IS_VALID                         = 10;

  /**
   * Validation enumeration
   */
  public static final  BCemiMessageValidationEnum unknown =
                          new BCemiMessageValidationEnum( UNKNOWN ),
                          incorrectMessageCode =
                          new BCemiMessageValidationEnum( INCORRECT_MESSAGE_CODE ),
                          unsupportedMessageCode =
                          new BCemiMessageValidationEnum( UNSUPPORTED_MESSAGE_CODE ),
                          incorrectNpduLength =
                          new BCemiMessageValidationEnum( INCORRECT_NPDU_LENGTH ),
                          unsupportedGroupTypeTransportControlField =
                          new BCemiMessageValidationEnum( UNSUPPORTED_GROUP_TYPE_TRANSPORT_CONTROL_FIELD ),
                          unsupportedIndividualTypeTransportControlField =
                          new BCemiMessageValidationEnum( UNSUPPORTED_INDIVIDUAL_TYPE_TRANSPORT_CONTROL_FIELD ),
                          unsupportedTDataGroupApduType =
                          new BCemiMessageValidationEnum( UNSUPPORTED_TDATA_GROUP_APDU_TYPE ),
                          unsupportedTDataIndividualApduType =
                          new BCemiMessageValidationEnum( UNSUPPORTED_TDATA_INDIVIDUAL_APDU_TYPE ),
                          unsupportedTDataConnectedApduType =
                          new BCemiMessageValidationEnum( UNSUPPORTED_TDATA_CONNECTED_APDU_TYPE ),
                          unsupportedTpciCode =
                          new BCemiMessageValidationEnum( UNSUPPORTED_TPCI_CODE ),
                          messageIsValid =
                          new BCemiMessageValidationEnum( MESSAGE_IS_VALID );

  /**
   * The default is the ordinal-0 instance, so an unset result reads as unknown rather than as
   * valid or failed.
   */
  public static final BCemiMessageValidationEnum  DEFAULT = unknown;


  /**
   * Resolves an ordinal to its shared instance through the enum's range. For example, make(10)
   * returns messageIsValid and make(3) returns incorrectNpduLength, the same objects as the static
   * fields.
   */
  public static final BCemiMessageValidationEnum make( int ord )
  {
    return (BCemiMessageValidationEnum)unknown.getRange().get( ord, false );
  }

  /**
   * Resolves a tag instead of an ordinal, through the same range, so it also returns one of the
   * eleven static instances.
   */
  public static final BCemiMessageValidationEnum make( String tag )
  {
    return (BCemiMessageValidationEnum)unknown.getRange().get( tag );
  }

  /**
   * Every instance reports the single TYPE registered for this class.
   */
  public final Type getType() { return TYPE; }
  /**
   * Registers the class with the type system once, at class initialization.
   */
  public static final Type TYPE = Sys.loadType( BCemiMessageValidationEnum.class );

  /**
   * Private, so the eleven static fields are the only instances and ordinals stay within 0 to 10.
   */
  private BCemiMessageValidationEnum( int ordinal ) { super( ordinal ); }
}
