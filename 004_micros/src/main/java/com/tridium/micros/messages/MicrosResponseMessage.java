package com.tridium.micros.messages;

import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.micros.frame.Frame;

/**
 * MicrosResponseMessage(s) define the response to a message which was sent
 *  
 */
public final class MicrosResponseMessage
	extends ReceivedMessage
{

////////////////////////////////////////////////////////////////
// Accessors
////////////////////////////////////////////////////////////////

	/**
	 * Get the frame in this response.
	 * @return The frame in this response.
	 */
	public final Frame getFrame()
	{
		return( frame );
	}


////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private Frame frame;

  
////////////////////////////////////////////////////////////////
// Initialization / Construction
////////////////////////////////////////////////////////////////
  
  /** Init instance method. */
  private final void init() { frame = null; }

  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  
  /** Construct a MicrosResponseMessage. */
  public MicrosResponseMessage( Frame frame )
  {
  	init();

  	// The frame is stored as given and may be null; getFrame then returns null.
  	this.frame = frame;
  }

}
