package com.tridium.micros.messages;

import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.micros.frame.Frame;
import com.tridium.micros.frame.MicrosFrameParser;

/**
 * MicrosReceivedMessage holds the raw bytes of a received Micros message.
 *
 */
public final class MicrosReceivedMessage extends ReceivedMessage
{

  public final byte[] getBytes() { return( data ); }
  public final int getLength() { return( len ); }

    /**
     * Get the debug string associated with this message.
     *
     * @return A debug string.  
     */
    public final String toDebugString()
    {
    	// Only the first len bytes are meaningful; the buffer may be larger than that.
    	return( new String( data, 0, len ) );
    }

    /**
     * Get the debug string associated with this message.
     *
     * @return A debug string.  
     */
    public final String toString()
    {
    	return( toDebugString() );
    }

    /**
     * Get the frame associated with this message.
     *
     * @return The frame of this message.
     */
    public final Frame getFrame() throws Exception
    {
    	// The frame is parsed lazily on the first call and cached. A parse that throws is tried
    	// again on the next call.
    	if( frame == null )
    		frame = MicrosFrameParser.parse( data, len );
    		
      return( frame );
    }
  
  // Attributes

    private byte[] data;
    private int len;
    private Frame frame;

  // Initialization / Construction

  private final void init()
  {
    frame = null;
  }

	public MicrosReceivedMessage( byte[] data, int len )
	{
    init();

		// The buffer is kept by reference, so the caller must not reuse it before this message is
		// parsed.
		this.data = data;
		this.len  = len;
	}
}
