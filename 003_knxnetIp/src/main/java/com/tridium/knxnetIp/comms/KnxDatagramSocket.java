/*
 * Datagram socket subtype for KNX traffic that adds no behaviour of its own.
 */
package com.tridium.knxnetIp.comms;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Datagram socket used for KNX communication.
 *
 */
public class KnxDatagramSocket extends DatagramSocket
{
///////////////////////////////////////////////////////////////////////////
// Constructors
///////////////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   */
  public KnxDatagramSocket()  throws SocketException
  {
    // The no-argument DatagramSocket constructor binds to a free local port on the wildcard
    // address and throws SocketException if the socket cannot be opened.
    super();
  }

}
