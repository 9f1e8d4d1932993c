/*
 * Models the connection state request frame: a channel ID, a status value and an endpoint, read
 * and written in that order with no branch on the status. The value-based constructor sets the
 * channel and endpoint and leaves the status at its reset value of 0. toStream refuses to write a
 * frame without a channel ID or with an incomplete endpoint.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.frames.parts.HostProtocolAddressInformation;
import com.tridium.knxnetIp.knxSpec.BKnxErrorCodesEnum;

import java.io.IOException;
import java.net.InetAddress;

public final class CoreConnectionStateRequest
  extends KnxIpFrame
{
  ////////////////////////////////////////////////////////////////
  // KnxIpFrame methods
  ////////////////////////////////////////////////////////////////
  
  protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
  {
    return BKnxIpFrameTypeEnum.coreConnectionStateRequest;
  }
  
  protected final int getMinimumFrameLength()
  {
    return 8 * 2;
  }
  
  protected final void fromStream( KnxInputStream ks )
    throws IOException
  {
    try
    {
      // Unlike the connect response, all three parts are read unconditionally, whatever the status
      // value.
      this.channelId  = ks.read();
      this.status     = ks.read();
      this.hpai       = new HostProtocolAddressInformation( ks );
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
    // Channel -1 is the reset value and means none was set, so a frame built by the no-argument
    // constructor is rejected here. An endpoint with a null address or port -1 is rejected too,
    // and all checks run before the first write.
    if( channelId == -1 )
      throw new IOException( "channelId == KnxSpec.NO_CHANNEL_ID (-1)" );
    if( hpai.getAddress() == null )
      throw new IOException( "endpoint address is null" );
    if( hpai.getPort() == -1 )
      throw new IOException( "endpoint Port port == Constants.NO_IP_PORT_NUMBER (-1)" );
    
    ks.write( channelId );
    ks.write( status   );
    hpai.toStream( ks );
  }
  
  protected final void toLogString( StringBuffer sb )
  {
    sb.append( "Channel_ID = " + channelId );
    // The status appears as its number plus the display tag of the matching error code entry.
    sb.append( ", Status = " + status
             + " - " + BKnxErrorCodesEnum.make( status ).getDisplayTag( null )
             );
    sb.append( ", HPAI = " + hpai.getLogString() );
  }
  
  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  
  private int channelId;
  private int status;
  private HostProtocolAddressInformation    hpai;
  
  ////////////////////////////////////////////////////////////////
  // Access
  ////////////////////////////////////////////////////////////////
  
  public final int getChannelId()
  {
    return this.channelId;
  }
  
  public final HostProtocolAddressInformation getHpai()
  {
    return this.hpai;
  }
  
  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////
  
  private final void resetFields()
  {
    this.channelId = -1;
    this.status    = 0;
  }
  
  public CoreConnectionStateRequest()
  {
    resetFields();
  }

  public CoreConnectionStateRequest( EmptyKnxIpFrame src )
    throws IOException
  {
    super( src );
    
    // Fields are reset before parsing so the parsed values survive.
    resetFields();
    fromStream( src.inputStream );
  }
  
  public CoreConnectionStateRequest( int         channelId,
                                 InetAddress hostAddress,
                                 int         port
                               )
  {
    resetFields();
    
    // Status stays at 0 from resetFields, so a request built this way always goes out with status
    // 0.
    this.channelId  = channelId;
    this.hpai       = new HostProtocolAddressInformation( hostAddress, port );
  }
}
