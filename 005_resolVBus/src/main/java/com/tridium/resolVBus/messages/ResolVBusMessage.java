package com.tridium.resolVBus.messages;

import com.tridium.basicdriver.message.Message;

/**
 * ResolVBusMessage is the base of the ResolVBus messages.
 */
public abstract class ResolVBusMessage 
  extends Message 
{
  /**
   * Debug string form of this message; empty.
   */
  public String toDebugString()
  {
    // Always yields an empty string; subclasses override to add detail.
    StringBuffer sb = new StringBuffer();
    return sb.toString();
  }
}
