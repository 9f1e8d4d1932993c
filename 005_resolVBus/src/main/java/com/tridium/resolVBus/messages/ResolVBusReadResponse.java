package com.tridium.resolVBus.messages;

/**
 * Every value getter returns a fixed default regardless of the bytes read.
 */
public class ResolVBusReadResponse 
  extends ResolVBusResponse
  implements ResolVBusMessageConst
{    
  
  /**
   * Package-private; stays null when the no-argument constructor is used.
   */
  ResolVBusReadRequest request;
  
  /**
   * Takes a response to a read request; no value is extracted.
   */
  public void readResponse( byte [] response, int len)
  {
  }
  
  /**
   * returns the boolean value of the response
   */
  public boolean getBooleanValue()
  {
    // Always false, as readResponse stores nothing.
    return(false);
  }
  
  /**
   * returns the integer value of the response
   */
  public int getIntValue()
  {
    // Always 0, as readResponse stores nothing.
    return(0);
  }    
  
  /**
   * returns the float value of the response
   */
  public float getFloatValue()
  {
    // Always 0.0f, as readResponse stores nothing.
    return((float)0.0);
  }   
  
  /**
   * returns the string value of the response
   */
  public String getStringValue()
  {
    // Always the empty string, never null.
    return("");
  }  

  
  /**
   * String form of this response; empty.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    return(sb.toString());
  }  
  
  /**
   * Debug string form of this response; empty.
   */
  public String toDebugString()
  {
    StringBuffer sb = new StringBuffer();
    return sb.toString();
  }
  
  

  /**
   * constructor
   */
  public ResolVBusReadResponse()
  {
    
  }
  
  /**
   * constructor that requires the read request
   * that was sent
   */
  public ResolVBusReadResponse(ResolVBusReadRequest request)
  {
    // Keeps the originating request so a response can be matched to what was sent.
    this.request = request;
  }
}
