package com.tridium.resolVBus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.OutputStream;

/**
 * A request that writes no bytes and whose response carries no values.
 */
public class ResolVBusReadRequest extends ResolVBusMessage
{
  /**
   * Creates and returns a new response from the passed in request
   */
  public Message toResponse(ReceivedMessage resp)
  {
    // Throws ClassCastException if the received message is not a ResolVBusReceivedMessage.
    ResolVBusReceivedMessage respMsg = (ResolVBusReceivedMessage)resp;
    ResolVBusReadResponse respMessage = new ResolVBusReadResponse((ResolVBusReadRequest)this);
    // getLength is taken from the array itself, so a received message with null data throws here.
    respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
    respMsg = null;

    return respMessage;
  }

  /**
   * writes the message to the stream
   */
  public void write( OutputStream out )
  {
    try{
	  // Nothing is written into this buffer, so an empty byte array goes to the output stream.
	  ResolVBusOutputStream outStream = new ResolVBusOutputStream();

	  //write the data
	  out.write( outStream.toByteArray() );
	  // Any IOException from the stream is swallowed, so write never reports failure.
	  outStream = null;
    }catch( Exception e ){}
  }
  
  /**
   * Debug string form of this request; empty.
   */
  public String toDebugString()
  {
    StringBuffer sb = new StringBuffer();
    return sb.toString();
  }
}
