package com.tridium.resolVBus.comm;

import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.resolVBus.messages.ResolVBusReceivedMessage;
import com.tridium.resolVBus.utils.Checksum;

import javax.baja.io.ByteBuffer;

public class ResolVBusCommReceiver
   extends CommReceiver
{
  /**
   * Clears the receive buffer before a new message is received.
   */
  public void initReceiveState(Message msg)
  {
    resetReceiveBuffer();
  }
  
  /**
	 * Reads one ResolVBus message from the input stream.
   * @return ReceivedMessage
   * @throws Exception
   */
	protected ReceivedMessage receive()
	  throws Exception 
	{
    boolean finished = false;  
    
    int count = 0;
    int value = 0;
    int newCount;
    byte[] valid;
    
    // This is the total number of bytes expected. It stays 9, the header length, until byte 8
    // gives the frame count.
    int exemptQty = 9; //header length; updated once the frame count is known
     
    while(!finished)
    {
      int newValue = getInputStream().read();
      boolean received = false;
      
      // A read of -1 means no data. It is skipped and the loop keeps reading.
      if (newValue != -1)
      {
        received = true;
      }
      
      value = newValue & 0xff;
      
      if(received) 
      {
        // A byte above 0x7f is not stored. If it arrives part way through a message, the previous
        // msg object is returned, or a 9-byte zero message if there is none, flagged unsuccessful.
        if(value > 0x7f) //A ResolVBus byte is not greater than 7f
        {
          if(count > 0)
          {
            valid = new byte[9];
            
            if(msg == null)
              msg = new ResolVBusReceivedMessage(valid);
             
            msg.setUnsolicited(true);
            msg.setSuccessfulResponse(false);
            resetReceiveBuffer();
            return msg;
          }
          else
          {
            resetReceiveBuffer();
            continue;
          }
        }
        else
        {
          newCount = count + 1;
          rcvBuffer.writeByte(value);
          
          // newCount is the 1-based position of the byte. Byte 5 holds the protocol and byte 8
          // holds the frame count.
          if (newCount == 5)
            protocol = value;
          else if (newCount == 8)
          {
            frameQty = (value);
            
            // For example, 3 frames with protocol 0x10 give 3*6+9 = 27 bytes; any other protocol
            // gives (3+1)*6+9 = 33.
            if(protocol == 0x10)
              exemptQty = (frameQty * 6) + 9;
            else
              exemptQty = ((frameQty + 1) * 6) + 9;
          }
            
          if(++count >= exemptQty)
            finished = true;
        } //values less than or equal to 7f
      } //Data was received
    } // resolVBus message was completed
    
    correctedBuffer = new byte[count];
    
    byte[] validateArray = rcvBuffer.getBytes();        
    
    for(int i = 0; i < correctedBuffer.length; i++)
      correctedBuffer[i] = validateArray[i];
    
    checksumMsg = new ResolVBusReceivedMessage(correctedBuffer);
    
    // Checksums are checked on the bytes as received, before applySeptettBits changes them.
    boolean success = validateMessage(checksumMsg);
    
    msg = new ResolVBusReceivedMessage(applySeptettBits(checksumMsg));
    
    msg.setUnsolicited(true);
    msg.setProtocolCode(protocol);
    msg.setFrameQty(frameQty);
    // A checksum failure still returns the message; it is only flagged as unsuccessful.
    msg.setSuccessfulResponse(success);   
    resetReceiveBuffer();
    return msg;
  }
  
  /**
   * Resets the receive buffer.
   */
  public synchronized void resetReceiveBuffer()
  {
    // This is synchronized because both transmit and receive call it.
    this.rcvBuffer.reset();
  }
  
  /**
   * Used to validate the ResolVBus checksum for both the VBus header and individual frames
   */
  private final boolean validateMessage(ResolVBusReceivedMessage msg)
  { 
    boolean checksum = true;
    byte[] data = msg.getBytes();
    int frameLength = 6;  //6 bytes for each frame in resolVBus, this is fixed
    // protocol and frameQty are the values left by the latest receive, so this must run after
    // receive has set them.
    int count = frameQty;
    int pos = 0;
    int[] frame = new int[frameLength]; //currently all resolVBus frames are of length 6
                                  
    // For protocol 0x10 only the first 9 bytes form the header. Otherwise all bytes go to one
    // checksum, and pos ends at data.length, so the frame loop does not run.
    if(protocol == 0x10)
      header = new int[9];
    else
      header = new int[data.length]; //checksum contains all previous frames
    
    for(pos = 0; pos < header.length; pos++)
      header[pos] = data[pos];
    
    if(checksum && Checksum.resolVBus(header))
      checksum = true;
    else
      checksum = false;
    
    // The bound stops the loop when frameQty claims more frames than bytes were received.
    for(int i = 0; i < count && pos + ((i + 1) * frameLength) <= data.length; i++) //Increment through each frame
    {
      for(int j = 0; j < frameLength; j++) //Fill temporary array with frame data
        frame[j] = data[pos + (i * frameLength) + j];
      
      // Once one checksum fails, the result stays false.
      if(checksum && Checksum.resolVBus(frame))
        checksum = true;
      else
        checksum = false;
    }
    
    return checksum;
  }
  
  //The 5th byte of each ResolVBus data frame holds the most significant bits
  //of the first four bytes. These bits are put back into those bytes so
  //they can be read correctly.
  private final byte[] applySeptettBits(ResolVBusReceivedMessage msg)
  {
    byte masks = 0x00;
    byte[] data = msg.getBytes();
    int count = frameQty;
    int pos;
    int frameLength;
    
    if(protocol == 0x10)
    {
      pos = 9; //First 9 bytes are the header
      frameLength = 6;  //6 bytes for each frame in resolVBus, this is fixed
      
      for(int i = 0; i < count; i++)
      {
        // Frame i starts after the 9-byte header; for example, frame 1 starts at offset 15.
        pos = (i * frameLength) + 9;
        // Bits 0 to 3 of the mask byte set bit 7 of bytes 0 to 3 in the frame; for example, a mask
        // of 0x05 sets bit 7 in bytes 0 and 2.
        masks = data[pos + 4];  //Get mask byte  
        if((masks & (1 << 0)) != 0)
          data[pos] = (byte)(data[pos] | (byte)(1 << 7));
        if((masks & (1 << 1)) != 0)
          data[pos + 1] = (byte)(data[pos + 1] | (byte)(1 << 7));
        if((masks & (1 << 2)) != 0)
          data[pos + 2] = (byte)(data[pos + 2] | (byte)(1 << 7));
        if((masks & (1 << 3)) != 0)
          data[pos + 3] = (byte)(data[pos + 3] | (byte)(1 << 7));
      }
      return data;
    }
    else //other protocols are returned unchanged
      return data;
  }
  
  /** The ResolVBus data buffer that receives all incoming data. */
  private ByteBuffer rcvBuffer;
  /**
   * msg is kept between calls, and a later interrupted message reuses it.
   */
  private ResolVBusReceivedMessage msg;
  private ResolVBusReceivedMessage checksumMsg;
  private byte[] correctedBuffer;
  private int protocol;
  private int frameQty;
  
  /** The header bytes used for checksum validation. */
  private int[] header;
  
/**
 * Resets the fields to their defaults.
 */
private final void initFields()
{ 
  rcvBuffer = new ByteBuffer();
  msg = null;
  checksumMsg = null;
  correctedBuffer = null;
  protocol = 0x00;
  frameQty = 0x00;
  header = null;
}
/**
 * Constructor for ResolVBusCommReceiver
 */
public ResolVBusCommReceiver() 
{
	super();
	initFields();
}
}
