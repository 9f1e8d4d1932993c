package com.tridium.knxnetIp.comms.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSendCemiMessageResultEnum indicates the outcome of sending cEMI messages.
 */
public final class BSendCemiMessageResultEnum extends BFrozenEnum
{

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  /**
   * notConnected ordinal.
   */
  public static final int NOT_CONNECTED = 0;

  /**
   * connectionMustClose ordinal.
   */
  public static final int CONNECTION_MUST_CLOSE = 1;

  /**
   * ackTimedOut ordinal.
   */
  public static final int ACK_TIMED_OUT = 2;

  /**
   * ackError ordinal.
   */
  public static final int ACK_ERROR = 3;

  /**
   * confirmTimedOut ordinal.
   */
  public static final int CONFIRM_TIMED_OUT = 4;

  /**
   * confirmError ordinal.
   */
  public static final int CONFIRM_ERROR = 5;

  /**
   * exception ordinal.
   */
  public static final int EXCEPTION = 6;

  /**
   * pending ordinal.
   */
  public static final int PENDING = 7;

  /**
   * good ordinal.
   */
  public static final int GOOD = 8;


  /**
   * Static value for notConnected.
   */  
  public static final BSendCemiMessageResultEnum notConnected = new BSendCemiMessageResultEnum(NOT_CONNECTED);

  /**
   * Static value for connectionMustClose.
   */  
  public static final BSendCemiMessageResultEnum connectionMustClose = new BSendCemiMessageResultEnum(CONNECTION_MUST_CLOSE);

  /**
   * Static value for ackTimedOut.
   */  
  public static final BSendCemiMessageResultEnum ackTimedOut = new BSendCemiMessageResultEnum(ACK_TIMED_OUT);

  /**
   * Static value for ackError.
   */  
  public static final BSendCemiMessageResultEnum ackError = new BSendCemiMessageResultEnum(ACK_ERROR);

  /**
   * Static value for confirmTimedOut.
   */  
  public static final BSendCemiMessageResultEnum confirmTimedOut = new BSendCemiMessageResultEnum(CONFIRM_TIMED_OUT);

  /**
   * Static value for confirmError.
   */  
  public static final BSendCemiMessageResultEnum confirmError = new BSendCemiMessageResultEnum(CONFIRM_ERROR);

  /**
   * Static value for exception.
   */  
  public static final BSendCemiMessageResultEnum exception = new BSendCemiMessageResultEnum(EXCEPTION);

  /**
   * Static value for pending.
   */  
  public static final BSendCemiMessageResultEnum pending = new BSendCemiMessageResultEnum(PENDING);

  /**
   * Static value for good.
   */  
  public static final BSendCemiMessageResultEnum good = new BSendCemiMessageResultEnum(GOOD);

  /**
   * Return the BSendCemiMessageResultEnum with the specified ordinal.
   */
  public static final BSendCemiMessageResultEnum make(int ordinal)
  {
    // The lookup is made through the range of notConnected, the ordinal-0 instance. An ordinal
    // outside 0 to 8 is left to the range lookup with the false argument.
    return (BSendCemiMessageResultEnum)notConnected.getRange().get(ordinal, false);
  }

  /**
   * Return the BSendCemiMessageResultEnum with the specified tag.
   */
  public static final BSendCemiMessageResultEnum make(String tag)
  {
    // The tag must be one of the field names, for example "ackTimedOut" or "good".
    return (BSendCemiMessageResultEnum)notConnected.getRange().get(tag);
  }

  /** Default instance of this enum. */ 
  public static final BSendCemiMessageResultEnum DEFAULT = notConnected;

  ////////////////////////////////////////////////////////////////
  // Meta
  ////////////////////////////////////////////////////////////////

  /**
   * Private constructor for the fixed instances.
   */
  private BSendCemiMessageResultEnum(int ordinal)
  {
    // Ordinals 0 to 8 list the failure outcomes first, then pending at 7 and good at 8. DEFAULT is
    // notConnected, at 0. Inserting a value in the middle would shift every later ordinal and the
    // values stored with them.
    super(ordinal);
  }

 /**
  * @return the <code>Type</code> this class represents.
  */
  public final Type getType() { return TYPE; }

 /**
  * <code>Type</code> instance of this class.
  */
  public static final Type TYPE = Sys.loadType(BSendCemiMessageResultEnum.class);

}
