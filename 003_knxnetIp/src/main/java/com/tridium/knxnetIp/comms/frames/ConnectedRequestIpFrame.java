/*
 * Abstract supertype for connection-header frames that carry a CemiMessage, which each subclass
 * must supply through getCemi.
 */
package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.cemi.CemiMessage;

public abstract class ConnectedRequestIpFrame
  extends ConnectedIpFrame
{
  public abstract CemiMessage getCemi();
  
  public ConnectedRequestIpFrame()
  {
  }

  public ConnectedRequestIpFrame( EmptyKnxIpFrame src )
  {
    super( src );
  }
}
