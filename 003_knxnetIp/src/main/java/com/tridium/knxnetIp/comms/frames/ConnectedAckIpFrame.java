/*
 * Marks acknowledgement frames as a subtype of ConnectedIpFrame, adding only pass-through
 * constructors.
 */
package com.tridium.knxnetIp.comms.frames;

public abstract class ConnectedAckIpFrame
  extends ConnectedIpFrame
{
  public ConnectedAckIpFrame()
  {
  }

  public ConnectedAckIpFrame( EmptyKnxIpFrame src )
  {
    super( src );
  }
}
