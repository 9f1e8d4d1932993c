package com.tridium.resolVBus.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.util.ByteArrayUtil;

/**
 * ResolVBusReceivedMessage
 */
public class ResolVBusReceivedMessage extends ReceivedMessage 
{
  /**
   * Held by reference; callers that change the passed array change this message.
   */
  private byte[]            data;
  
  /**
   * Gets the message data bytes.
   */
  public byte[] getBytes()
  {
    // Returns the internal array itself, not a copy.
    return this.data;
  }

  /**
   * Sets the message data bytes.
   */
  public void setBytes(byte [] data)
  {
    // A null array is accepted here but makes getLength and toDebugString throw.
    this.data = data;
  }

  /**
   * Gets the message data length.
   */
  public int getLength() 
  { 
    // Always the full array length; there is no separate used-length field.
    return data.length; 
  }
  
  /**
   * Hex dump of all data bytes for debug output.
   */
  public String toDebugString()
  {
    return ( ByteArrayUtil.toHexString(data, 0, data.length));
  }
  
  /**
   * Return the message's protocol code
   */
  public int getProtocolCode()
  {
    // Zero until setProtocolCode is called.
    return this.protocol;
  }
  
  /**
   * Set the message's protocol code
   */
  public void setProtocolCode(int input)
  {
    this.protocol = input;
  }
  
  /**
   * Zero until setFrameQty is called.
   */
  public int getFrameQty()
  {
  	return this.frameQty;
  }
  
  // Sets number of frames to be expected from vbus to complete a protocol packet
  public void setFrameQty(int input)
  {
  	this.frameQty = input;
  }

  /**
   * Performs common initialization for this object.
   */
  private final void init()
  {
    // Both codes start at zero before the data is set.
    this.protocol = 0; 
    this.frameQty = 0;
  }
  
  /**
   * Constructs a new ResolVBusReceivedMessage
   * @param data bytes of the message's data field.
   */
  public ResolVBusReceivedMessage(byte [] data)
  {
    // Runs before setBytes so the constructor leaves protocol and frameQty at zero.
    init();
    setBytes(data);
  }

  private int protocol;
  private int frameQty;
}
