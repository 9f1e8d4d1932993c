/*
 * Models the connect response frame: a channel ID and a status, followed by an endpoint and
 * connection response data only when the status is zero. fromStream and toStream both branch on
 * that status, so a non-zero status makes a frame of just the two leading values. The two-argument
 * constructor fits that error case, while the five-argument one builds a full success response.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.frames.parts.ConnectionResponseData;
import com.tridium.knxnetIp.comms.frames.parts.HostProtocolAddressInformation;
import com.tridium.knxnetIp.knxSpec.BKnxErrorCodesEnum;

import java.io.IOException;
import java.net.InetAddress;

public final class CoreConnectResponse
  extends KnxIpFrame
{
  ////////////////////////////////////////////////////////////////
  // KnxIpFrame methods
  ////////////////////////////////////////////////////////////////
  
  protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
  {
    return BKnxIpFrameTypeEnum.coreConnectResponse;
  }
  
  protected final int getMinimumFrameLength()
  {
    return 8;
  }
  
  protected final void fromStream( KnxInputStream ks )
    throws IOException
  {
    try
    {
      // One value is read for the channel ID and one for the status. Status 0 goes on to parse the
      // HPAI and CRD, while any other status stops after these two reads and leaves both unset.
      this.channelId  = ks.read();
      this.status     = ks.read();
      // HPAI and CRD only follow when there is no error
      if( status == 0 )
      {
        this.hpai = new HostProtocolAddressInformation( ks );
        this.crd  = ConnectionResponseData.makeFromStream( ks );
      }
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
    // The two leading values are written before the status check, so they appear in every
    // response. For status 0 the endpoint and CRD are then validated and appended, and a failed
    // check throws after the two values are already written.
    ks.write( channelId );
    ks.write( status   );
    if( status == 0 )
    {
      if( hpai.getAddress() == null )
        throw new IOException( "HPAI address is null" );
      if( hpai.getPort() == -1 )
        throw new IOException( "HPAI port == Constants.NO_IP_PORT_NUMBER (-1)" );
      if( crd == null )
        throw new IOException( "ConnectionResponseData is null" );
      
      hpai.toStream( ks );
      crd.toStream ( ks );
    }
  }
  
  protected final void toLogString( StringBuffer sb )
  {
    sb.append( "Channel_ID = " + channelId );
    // The status is shown as its number and as the display tag of the matching BKnxErrorCodesEnum
    // entry. Endpoint and CRD are shown only for status 0 and print as null when unset.
    sb.append( ", Status = " + status
             + " - " + BKnxErrorCodesEnum.make( status ).getDisplayTag( null )
             );
    if( status == 0 )
    {
      sb.append( ", HPAI = " + (hpai == null ? "null" : hpai.getLogString()) );
      sb.append( ", CRD = { " + (crd == null ? "null" : crd.getLogString()) + " }" );    
    }
  }
  
  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  
  private int channelId;
  private int status;
  private HostProtocolAddressInformation    hpai;
  private ConnectionResponseData crd;
  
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
  
  public final HostProtocolAddressInformation getHpai()
  {
    return this.hpai;
  }
  
  public final ConnectionResponseData getCrd()
  {
    return this.crd;
  }
  
  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////
  
  private final void resetFields()
  {
    // Channel -1 marks that no channel is set and status 0 is the success value, so these are the
    // values a frame has before parsing or assignment.
    this.channelId = -1;
    this.status    = 0;
    this.hpai      = null;
  }
  
  public CoreConnectResponse()
  {
    resetFields();
  }

  public CoreConnectResponse( EmptyKnxIpFrame src )
    throws IOException
  {
    super( src );
    
    // Resetting before fromStream keeps the parsed values; resetting after it would discard them.
    resetFields();
    fromStream( src.inputStream );
  }
  
  public CoreConnectResponse( int channelId,
                              int status
                            )
  {
    resetFields();
    
    this.channelId = channelId;
    this.status    = status;
  }
  
  public CoreConnectResponse( int                channelId,
                              int                status,
                              InetAddress        hostAddress,
                              int                port,
                              ConnectionResponseData crd
                            )
  {
    resetFields();
    
    this.channelId = channelId;
    this.status    = status;
    // The endpoint is built from the given address and port, while the CRD is stored as the caller
    // passed it.
    this.hpai      = new HostProtocolAddressInformation( hostAddress, port );
    this.crd       = crd;
  }
}
