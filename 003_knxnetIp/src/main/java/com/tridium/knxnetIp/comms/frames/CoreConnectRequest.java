/*
 * Models the connect request frame: a control endpoint, a data endpoint and connection request
 * information, read and written in that order. A frame is built either by parsing the body of an
 * untyped received frame or, for sending, from a host address, two ports and a CRI. toStream
 * validates all three parts before writing any byte, so a rejected frame leaves the output
 * untouched.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.frames.parts.ConnectionRequestInformation;
import com.tridium.knxnetIp.comms.frames.parts.HostProtocolAddressInformation;

import java.io.IOException;
import java.net.InetAddress;

public final class CoreConnectRequest
  extends KnxIpFrame
{
  ////////////////////////////////////////////////////////////////
  // KnxIpFrame methods
  ////////////////////////////////////////////////////////////////
  
  protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
  {
    return BKnxIpFrameTypeEnum.coreConnectRequest;
  }
  
  protected final int getMinimumFrameLength()
  {
    return 8 * 3;
  }
  
  protected final void fromStream( KnxInputStream ks )
    throws IOException
  {
    try
    {
      this.controlHpai = new HostProtocolAddressInformation( ks );
      this.dataHpai    = new HostProtocolAddressInformation( ks );
      // The order matters because each part consumes its bytes from the same stream. The CRI comes
      // from a factory method rather than a constructor, and any failure becomes an IOException
      // with the original text.
      this.cri         = ConnectionRequestInformation.makeFromStream( ks );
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
    // A null address or a port of -1, the no-port marker named in the message, in either endpoint
    // aborts the write. The endpoint objects themselves must already exist, because only their
    // contents are checked.
    if( controlHpai.getAddress() == null )
      throw new IOException( "controlHpai address is null" );
    if( controlHpai.getPort() == -1 )
      throw new IOException( "controlHpai port == Constants.NO_IP_PORT_NUMBER (-1)" );
    if( dataHpai.getAddress() == null )
      throw new IOException( "dataHpai address is null" );
    if( dataHpai.getPort() == -1 )
      throw new IOException( "dataHpai port == Constants.NO_IP_PORT_NUMBER (-1)" );
    if( cri == null )
      throw new IOException( "ConnectionRequestInformation is null" );
    
    // Writes in the same order that fromStream reads, so the layout matches what the parsing side
    // expects.
    controlHpai.toStream( ks );
    dataHpai.toStream   ( ks );
    cri.toStream        ( ks );
  }
  
  protected final void toLogString( StringBuffer sb )
  {
    sb.append( "Control HPAI = " + controlHpai.getLogString() );
    sb.append( ", Data HPAI = " + dataHpai.getLogString() );
    sb.append( ", Connection Request Information = " + cri.getLogString() );
  }
  
  ////////////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////////////
  
  private HostProtocolAddressInformation    controlHpai;
  private HostProtocolAddressInformation    dataHpai;
  private ConnectionRequestInformation cri;
  
  ////////////////////////////////////////////////////////////////
  // Access
  ////////////////////////////////////////////////////////////////
  
  public final HostProtocolAddressInformation getControlHpai()
  {
    return controlHpai;
  }
  
  public final HostProtocolAddressInformation getDataHpai()
  {
    return dataHpai;
  }
  
  public final ConnectionRequestInformation getCri()
  {
    return this.cri;
  }
  
  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////
  
  private final void resetFields()
  {
    controlHpai = null;
    dataHpai    = null;
    cri         = null;
  }
  
  public CoreConnectRequest()
  {
    resetFields();
  }

  public CoreConnectRequest( EmptyKnxIpFrame src )
    throws IOException
  {
    super( src );
    
    // resetFields runs before parsing so the parsed values are not overwritten, and a parse
    // failure propagates out of the constructor.
    resetFields();
    fromStream( src.inputStream );
  }
  
  public CoreConnectRequest( InetAddress hostAddress,
                             int         controlPort,
                             int         dataPort,
                             ConnectionRequestInformation cri
                           )
  {
    resetFields();
    
    // Both endpoints share the host address and differ only in port; for example, control port
    // 5000 and data port 5001 give two HPAIs on the same host.
    this.controlHpai = new HostProtocolAddressInformation( hostAddress, controlPort );
    this.dataHpai    = new HostProtocolAddressInformation( hostAddress, dataPort    );
    this.cri         = cri;
  }
}
