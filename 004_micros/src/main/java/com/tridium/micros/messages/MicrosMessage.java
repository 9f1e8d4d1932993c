/*
 * Wraps an outgoing Frame as a basic-driver Message. The factories set the frame, whether a
 * response is expected, and which response types count as expected. write serializes the frame
 * through MicrosFrameBuilder onto the output stream. toResponse turns the driver's received
 * message into a MicrosResponseMessage that holds its parsed frame, and toDebugString shows the
 * frame's wire text.
 */
package com.tridium.micros.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.micros.frame.Frame;
import com.tridium.micros.frame.MicrosFrameBuilder;

import java.io.OutputStream;

/**
 * MicrosMessage(s) define the messaging between the driver and remote devices.
 *  
 */
public final class MicrosMessage
	extends Message
{

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static final MicrosMessage makeNoResponse( Frame frame )
  {
  	// The constructor's init leaves the frame null and the expected responses an empty array, so a
  	// message made by makeNoResponse returns an empty array from getExpectedResponses, not null.
  	MicrosMessage message = new MicrosMessage();
  
  	message.frame = frame;
  	message.setResponseExpected( false );
  
  	return( message );
  }

  public static final MicrosMessage make( Frame frame, String expectedResponse )
  {
  	MicrosMessage message = new MicrosMessage();
  
  	message.frame             = frame;
  	// A single expected response is wrapped in a one-element array, so callers read both kinds of
  	// message through the same array accessor.
  	message.expectedResponses = new String[] { expectedResponse };
  	message.setResponseExpected( true );
  
  	return( message );
  }

  public static final MicrosMessage make( Frame frame, String[] expectedResponses )
  {
  	MicrosMessage message = new MicrosMessage();
  
  	message.frame             = frame;
  	// The caller's array is stored as given, so later changes to it are seen by this message.
  	message.expectedResponses = expectedResponses;
  	message.setResponseExpected( true );
  
  	return( message );
  }

  
////////////////////////////////////////////////////////////////
// Parse Response
////////////////////////////////////////////////////////////////

  /** 
   * Parses a received Micros message and turns it into a MicrosResponseMessage.
   */
  public final Message toResponse( ReceivedMessage response )
  {  	
    MicrosResponseMessage returnVal = null;
      
    try
    {      
    	// The received message must be a MicrosReceivedMessage, or the cast throws. Its frame is
    	// parsed lazily inside getFrame, so a parse error also lands in the catch below.
    	returnVal = new MicrosResponseMessage(
			( ( MicrosReceivedMessage )response ).getFrame() );
      returnVal.setSuccessfulResponse( true );
    }
    catch ( Exception ioe )
    {
    	System.out.println("Error in received frame...");
    	ioe.printStackTrace();

      // On failure the flag is set on this outgoing message, not on a response, and null is
      // returned to the caller.
      setSuccessfulResponse( false );
    }
    
    return returnVal;
  }  


////////////////////////////////////////////////////////////////
// Write
////////////////////////////////////////////////////////////////

  /**
   * Write the message to an outputstream.
   * @param out The outputstream to write to.
   */
  public final void write( OutputStream out )
  {
	  	try
		{
			// Build errors and stream write errors are both caught and printed here, so nothing
			// reaches the caller and a failed write looks the same as a successful one.
			out.write( MicrosFrameBuilder.build( frame ) );
		}
		catch (Exception e)
		{			
			System.out.println("Error writing Micros frame...");
			e.printStackTrace();
		}
  }
 

////////////////////////////////////////////////////////////////
// Debug
////////////////////////////////////////////////////////////////

  /** 
   * Build a debug string for this message.
   */
  public final String toDebugString()
  {
  	try
  	{
  	  // With no frame, or when the build throws, the debug text is an empty string.
  	  if( frame != null )
    	  return( new String( MicrosFrameBuilder.build( frame ) ) );
    	else
    		return( "" );
  	}
  	catch( Exception e )
  	{
  		return( "" );
  	}
  }


////////////////////////////////////////////////////////////////
// Accessor
////////////////////////////////////////////////////////////////

	/**
	 * Get the array of expected responses.
	 * @return The array of expected responses.
	 */
	public final String[] getExpectedResponses() { return( expectedResponses ); }

	
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

	private Frame    frame;
	private String[] expectedResponses;


////////////////////////////////////////////////////////////////
// Initialization / Construction
////////////////////////////////////////////////////////////////
  
  /** Init instance method */
  private final void init()
  {
		frame             = null;
		expectedResponses = new String[ 0 ];
  }


////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  
  private MicrosMessage() { init(); }

}
