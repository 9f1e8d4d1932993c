/*
 * Defines the three fixed reactions to a wrong sequence number: ignore it, answer with a negative
 * acknowledgement, or send a disconnect request. Ignoring is the default. Each reaction pairs an
 * int ordinal constant with a singleton instance, and the two make methods look an instance up by
 * ordinal or by tag.
 */
package com.tridium.knxnetIp.comms.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Wrong Sequence Numnber Reaction 
 *
 *
 * Enumeration class for Wrong Sequence Numnber Reaction.
 *
 */
public final class BWrongSequenceNumberReactionEnum extends BFrozenEnum {

/**
   * Constructor with ordinal value.
   */
  private BWrongSequenceNumberReactionEnum(int ordinal) { super(ordinal); }

  /**
   * Looks the ordinal up in the range that all instances of this frozen enum share. justIgnore
   * only serves as a handle to that range, so an ordinal of 1 yields sendNakE_Sequence_Number.
   */
  public static final BWrongSequenceNumberReactionEnum make(int ordinal)
  {
    return (BWrongSequenceNumberReactionEnum)justIgnore.getRange().get(ordinal, false);
  }
  
  /**
   * Same lookup as above, keyed by tag instead of ordinal.
   */
  public static final BWrongSequenceNumberReactionEnum make(String tag)
  {
    return (BWrongSequenceNumberReactionEnum)justIgnore.getRange().get(tag);
  }

/**
* JustIgnore
*/
public static final int JUST_IGNORE = 0;
  
/**
 * Just ignore.
 */
  public static final BWrongSequenceNumberReactionEnum justIgnore   = new BWrongSequenceNumberReactionEnum(JUST_IGNORE);

/**
 * Send nak E_Sequence_Number.
 */ 
public static final int SEND_NAK_E_SEQUENCE_NUMBER = 1;
  
  public static final BWrongSequenceNumberReactionEnum sendNakE_Sequence_Number   = new BWrongSequenceNumberReactionEnum(SEND_NAK_E_SEQUENCE_NUMBER);

/**
 * Send disconnect request.
 */ 
public static final int SEND_DISCONNECT_REQUEST= 2;

  public static final BWrongSequenceNumberReactionEnum sendDisconnectRequest   = new BWrongSequenceNumberReactionEnum(SEND_DISCONNECT_REQUEST);
  public static final BWrongSequenceNumberReactionEnum DEFAULT = BWrongSequenceNumberReactionEnum.justIgnore;

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BWrongSequenceNumberReactionEnum.class);

  /**
   * @return the <code>Type</code> for this BWrongSequenceNumberReactionEnum.
   */
  public final Type getType() { return TYPE; }
}
