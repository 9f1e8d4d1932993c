/*
 * Abstract base for frames whose body starts with a connection header: it parses that header from
 * the input stream, writes it back out and appends it to log text. The header is null after either
 * constructor until fromStream runs or a subclass assigns it. So toStream and toLogString need a
 * parsed or assigned header first.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.frames.parts.ConnectionHeader;

import java.io.IOException;

public abstract class ConnectedIpFrame
  extends KnxIpFrame
{
  protected void fromStream( KnxInputStream ks )
    throws IOException
  {
    try
    {
      this.connectionHeader = new ConnectionHeader( ks );
    }
    catch( Exception e )
    {
      if( getLog().isTraceOn() )
        e.printStackTrace();
      // Any failure while parsing, not only an I/O error, is rethrown as an IOException carrying
      // the original exception's text. The stack trace is printed only when trace logging is on.
      throw new IOException( e.toString() );
    }
  }
  
  protected void toStream( KnxOutputStream ks )
    throws IOException
  {
    this.connectionHeader.toStream( ks );
  }
  
  protected void toLogString( StringBuffer sb )
  {
    this.connectionHeader.toLogString( sb );
  }
  
  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  
  protected ConnectionHeader connectionHeader;
  
  ////////////////////////////////////////////////////////////////
  // Access
  ////////////////////////////////////////////////////////////////
  
  public final ConnectionHeader getConnectionHeader()
  {
    return this.connectionHeader;
  }
  
  /////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////

  private final void resetFields()
  {
    this.connectionHeader = null;
  }
  
  public ConnectedIpFrame()
  {
    resetFields();
  }

  public ConnectedIpFrame( EmptyKnxIpFrame src )
  {
    super( src );
    resetFields();
  }
}
