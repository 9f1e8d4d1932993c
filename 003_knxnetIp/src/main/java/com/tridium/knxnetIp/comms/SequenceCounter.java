package com.tridium.knxnetIp.comms;

/**
 * Sequence counter
 * SequenceCounter is used for sequence numbers from <i>0, 255</i> by KNX/IP devices while communicating between them.
 *
 */
public final
class SequenceCounter
{

  /**
   * sequence counter
   */
  private int sequenceCounter;

///////////////////////////////////////////////////////////////////////////
// Specific functions used for sequence counter
///////////////////////////////////////////////////////////////////////////

  /**
   * Resets of counter to 0
   */
  public final void reset()
  {
     sequenceCounter = 0;
  }


  /**
   * Gets actual value of sequence counter.
   * @return Actual value of sequence counter
   */
  public final int get()
  {
    return sequenceCounter;
  }

  /**
   * Increments of sequence by 1, wrapping from 255 to 0.
   */
  public final void increment()
  {
    // Stays within 0..255: incrementing from 255 gives 0.
    if( ++sequenceCounter >= 256 )
      sequenceCounter = 0;
  }

///////////////////////////////////////////////////////////////////////////
// Constructors
///////////////////////////////////////////////////////////////////////////

  /**
   * Initialization of class.
   */
  private void init()
  {
    sequenceCounter = 0;
  }

  /**
   * Constructor
   */
  public SequenceCounter()
  {
    init();
  }

}
