/*
 * Lets listeners register and unregister for multicast traffic, sends search requests, and exposes
 * the local interface used.
 */
package com.tridium.knxnetIp.comms;

import java.io.IOException;

public interface IMulticastProvider
{
  public void registerMulticastListener( IMulticastListener listener );

  public void unregisterMulticastListener( IMulticastListener listener );

  public void sendSearchRequest() throws IOException;

  public BLocalInterface getLocalInterface();
}
