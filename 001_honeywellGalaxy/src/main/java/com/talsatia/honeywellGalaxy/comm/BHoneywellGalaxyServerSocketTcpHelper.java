package com.talsatia.honeywellGalaxy.comm;

import com.tridium.ddfIp.comm.BDdfIpAdapter;
import com.tridium.ddfIp.tcp.comm.BDdfTcpHelper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyServerSocketTcpHelper is a TCP helper whose socket
 * factory methods return unconnected sockets.
 */
public class BHoneywellGalaxyServerSocketTcpHelper
    extends BDdfTcpHelper
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  ServerSocket serverSocket;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Type for this object.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyServerSocketTcpHelper.class);

  /**
   * Get the type for this object.
   */
  public Type getType() {
    return TYPE;
  }

  /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

  protected Socket makeLocalHostSocket(int port) throws IOException {
    // Returns an unconnected socket and ignores the port. Anything that uses it must connect it
    // first, or I/O on it fails.
    return new Socket();
  }

  /**
   * The destination and port are ignored here too, the same as makeLocalHostSocket.
   */
  protected Socket makeFullySpecifiedSocket(BDdfIpAdapter dest, int port) throws IOException {
    return new Socket();
  }

  // Private Methods
  private final void initialize() {
    // Stays null until a server socket is opened elsewhere; code that uses it must handle null.
    serverSocket = null;
  }

  /////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////
  public BHoneywellGalaxyServerSocketTcpHelper() {
    initialize();
  }

}
