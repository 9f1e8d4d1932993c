/*
 * Models the connection state response frame, which consists only of a channel ID and a status,
 * read and written in that order. Unlike the other frame classes here, fromStream is public, so
 * code outside the class hierarchy can call it directly. The status is logged as its number
 * together with the display tag of the matching error code entry.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BKnxErrorCodesEnum;

import java.io.IOException;

public final class CoreConnectionStateResponse
  extends KnxIpFrame
{
  ////////////////////////////////////////////////////////////////
  // KnxIpFrame methods
  ////////////////////////////////////////////////////////////////
  
  protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
  {
    return BKnxIpFrameTypeEnum.coreConnectionStateResponse;
  }
  
  protected final int getMinimumFrameLength()
  {
    return 8;
  }
  
  public final void fromStream( KnxInputStream ks )
    throws IOException
  {
    try
    {
      // Reads one value each for channel and status; any exception becomes an IOException with the
      // original text.
      this.channelId  = ks.read();
      this.status     = ks.read();
    }
    catch( Exception e )
    {
      if( getLog().isTraceOn() )
        e.printStackTrace();
      throw new IOException( e.toString() );
    }
  }
  
  protected final void toStream( KnxOutputStream ks )
    throws IOException
  {
    // Channel -1 is the reset value meaning none was set, so only a frame with an assigned or
    // parsed channel can be written. The status is written as it is.
    if( channelId == -1 )
      throw new IOException( "channelId == KnxSpec.NO_CHANNEL_ID (-1)" );
    
    ks.write( channelId );
    ks.write( status   );
  }
  
  protected final void toLogString( StringBuffer sb )
  {
    sb.append( "Channel_ID = " + channelId );
    sb.append( ", Status = " + status
             + " - " + BKnxErrorCodesEnum.make( status ).getDisplayTag( null )
             );
  }
    
  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  
  private int channelId;
  private int status;
  
  ////////////////////////////////////////////////////////////////
  // Access
  ////////////////////////////////////////////////////////////////
  
  public final int getChannelId()
  {
    return this.channelId;
  }
  
  public final int getStatus()
  {
    return this.status;
  }
  
  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////
  
  private final void resetFields()
  {
    this.channelId = -1;
    this.status    = 0;
  }
  
  public CoreConnectionStateResponse()
  {
    resetFields();
  }

  public CoreConnectionStateResponse( EmptyKnxIpFrame src )
    throws IOException
  {
    super( src );
    
    // Resetting first keeps the parsed values; for example, a body holding channel 5 and status 0
    // leaves getChannelId returning 5.
    resetFields();
    fromStream( src.inputStream );
  }
  
  public CoreConnectionStateResponse( int channelId,
                                      int status
                                    )
  {
    resetFields();
    
    this.channelId = channelId;
    this.status    = status;
  }
}
