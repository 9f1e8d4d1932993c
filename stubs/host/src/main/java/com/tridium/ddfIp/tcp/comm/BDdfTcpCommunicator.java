// Stand-in for the host framework's ddf TCP communicator: its line is a client socket that its socket
// manager keeps, on its own thread, to the address of the TCP helper (the slot named "tcpIpComm").
package com.tridium.ddfIp.tcp.comm;

import java.io.IOException;

import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfTcpCommunicator extends BDdfCommunicator
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTcpCommunicator.class);

  public BDdfTcpHelper getTcpIpComm() { return (BDdfTcpHelper)get("tcpIpComm"); }

  public TcpSocketManager getTcpSocketManager() { return socketManager; }

  protected TcpSocketManager makeSocketManager() { return new TcpSocketManager(this); }

  /** Makes the socket manager and starts its thread. */
  protected void initSocketManager()
  {
    socketManager = makeSocketManager();
    socketManagerThread = new Thread(socketManager, getName() + ".socketManager");
    socketManagerThread.setDaemon(true);
    socketManagerThread.start();
  }

  protected void openLine() throws Exception
  {
    initSocketManager();
    socketManager.startSocketManager();
  }

  protected void closeLine()
  {
    if (socketManager != null) socketManager.terminate();
    socketManager = null;
    socketManagerThread = null;
  }

  public int readByte() throws Exception
  {
    TcpSocketManager m = socketManager;
    if (m == null) throw new IOException("communicator not started");
    return m.readByte();
  }

  public void writeBytes(byte[] bytes) throws Exception
  {
    TcpSocketManager m = socketManager;
    if (m == null) throw new IOException("communicator not started");
    m.writeOutputStream(bytes, 0, bytes.length);
  }

  protected TcpSocketManager socketManager;
  protected Thread socketManagerThread;
}
