package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.udp.UdpMulticastMessage;
import com.tridium.platBacnet.BacnetEthernetAdapter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;

/**
 * Multicast socket which can alternatively send through a UDP adapter.
 *
 */
public final class KnxMulticastSocket extends MulticastSocket
{
///////////////////////////////////////////////////////////////////////////
// Attributes
///////////////////////////////////////////////////////////////////////////

  private final SocketAddress           localKnxSocketAddress,
                                        remoteKnxSocketAddress;
  private final InetAddress             localInetAddress;

  private final BacnetEthernetAdapter   udpAdapter;

  private byte[] macAddress;

///////////////////////////////////////////////////////////////////////////
// Access
///////////////////////////////////////////////////////////////////////////

  /**
   * Sends a datagram packet from this socket. The <code>DatagramPacket</code> includes information indicating the
   * data to be sent, its length, the IP address of the remote host, and the port number on the remote host.
   * @param knxStreamDatagram individual knx telegram for transport
   * @throws IOException
   */
  public final void send( DatagramPacket knxStreamDatagram ) throws IOException
  {
    // With no adapter the packet goes through the normal multicast socket; otherwise a full frame
    // is built and sent raw through the adapter.
    if( udpAdapter == null )
    {
      super.send( knxStreamDatagram );
    }
    else
    {
      // The adapter's MAC is read on the first send and cached. If that read fails, the 6-byte
      // buffer stays assigned, so later sends skip the lookup and use whatever bytes it holds.
      if( macAddress == null )
      {
        macAddress = new byte[6];
        try
        {
          udpAdapter.getAddress( macAddress );
        }
        catch( Exception e )
        {
          e.printStackTrace();
          throw new IOException("unable to determine adapter's mac address");
        }
      }
      byte[] localIp,
             remoteIp;
      localIp = localInetAddress.getAddress();
      remoteIp = knxStreamDatagram.getAddress().getAddress();
      // The packet's one port is used as both source and destination port. The whole backing array
      // is passed, not just getLength() bytes.
      UdpMulticastMessage mcm = new UdpMulticastMessage(
                                        macAddress,
                                        (byte) 0x08,
                                        localIp,
                                        remoteIp,
                                        null,
                                        knxStreamDatagram.getPort(),
                                        knxStreamDatagram.getPort(),
                                        knxStreamDatagram.getData(),
                                        false);

      byte[] msg = mcm.getBytes();
      // A null message cannot be sent, so it is reported as an IOException rather than passed on
      // to the adapter.
      if( msg == null )
      {
        throw new IOException("null UdpMulticastMessage message - cannot send");
      }
      try
      {
        udpAdapter.sendPacket( msg );
      }
      catch( Exception e )
      {
        // Adapter failures are rethrown as IOException so callers of send handle a single
        // exception type.
        throw new IOException("Error sending UdpMulticastMessage packet: " + e);
      }
    }
  }

  /**
   * Puts KnxMulticastSocket into string representation.
   * @return string representation of the instance
   */
  public final String toString()
  {
    return  super.toString() +
            ", localKnxSocketAddress = " + localKnxSocketAddress +
            ", remoteKnxSocketAddress = " + remoteKnxSocketAddress;
  }

  /**
   * @return the localInetAddress
   */
  public final InetAddress getLocalInetAddress()
  {
    return this.localInetAddress;
  }

  /**
   * @return the localKnxSocketAddress
   */
  public final SocketAddress getLocalKnxSocketAddress()
  {
    return this.localKnxSocketAddress;
  }

  /**
   * @return the remoteKnxSocketAddress
   */
  public final SocketAddress getRemoteKnxSocketAddress()
  {
    return this.remoteKnxSocketAddress;
  }

  /**
   * @return the udpAdapter
   */
  public final BacnetEthernetAdapter getUdpAdapter()
  {
    return this.udpAdapter;
  }

  /**
   * @return the macAddress
   */
  public final byte[] getMacAddress()
  {
    return this.macAddress;
  }

///////////////////////////////////////////////////////////////////////////
// Constructors
///////////////////////////////////////////////////////////////////////////

  /**
   * @param port                        Local port to bind to
   * @param giveThisAddress             local knx socket address
   * @param sendToThisAddress           remote knx socket address
   * @param udpNetworkInterfaceFrame    adapter to send through, or null to send through this socket
   * @param localMachineIp              local ip used when sending through the adapter
   * @throws IOException if a socket could not be created
   */
  public KnxMulticastSocket( int port,
                             SocketAddress giveThisAddress,
                             SocketAddress sendToThisAddress,
                             BacnetEthernetAdapter udpNetworkInterfaceFrame,
                             InetAddress localMachineIp ) throws IOException
  {
    // Binds the multicast socket to the given port even when sends go through the adapter.
    super( port );

    localKnxSocketAddress = giveThisAddress;
    remoteKnxSocketAddress = sendToThisAddress;

    udpAdapter = udpNetworkInterfaceFrame;

    localInetAddress = localMachineIp;
  }

}
