// Stand-in for the host framework's ddf TCP helper: where a TCP communicator connects to, and the socket it makes.
package com.tridium.ddfIp.tcp.comm;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.tridium.ddfIp.comm.BDdfIpAddressPort;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfTcpHelper extends BComponent
{
  public static final Property destinationAddress = newProperty(0, new BDdfIpAddressPort(), null);
  public BDdfIpAddressPort getDestinationAddress() { return (BDdfIpAddressPort)get("destinationAddress"); }

  public static final Property socketConnectionTimeout = newProperty(0, BRelTime.makeSeconds(5), null);
  public BRelTime getSocketConnectionTimeout() { return (BRelTime)get(socketConnectionTimeout); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTcpHelper.class);

  /** A socket to the destination's port. */
  public Socket createSocket() throws IOException
  {
    return makeLocalHostSocket(getDestinationAddress().getIpPort());
  }

  /** A socket from any local adapter, connected to the destination address at the port. */
  protected Socket makeLocalHostSocket(int port) throws IOException
  {
    Socket s = new Socket();
    s.connect(new InetSocketAddress(getDestinationAddress().getIpAddress(), port), (int)getSocketConnectionTimeout().getMillis());
    return s;
  }
}
