package com.tridium.resolVBus.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * ResolVBusResponse
 */
public abstract class ResolVBusResponse 
  extends ReceivedMessage 
  implements ResolVBusMessageConst
{
  /**
   * Debug string form of this response; empty.
   */
  public String toDebugString()
  {
    // Always yields an empty string unless a subclass overrides it.
    StringBuffer sb = new StringBuffer();
    return sb.toString();
  } 
}
