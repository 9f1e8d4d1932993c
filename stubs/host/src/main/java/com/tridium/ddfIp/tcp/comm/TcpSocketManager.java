// Stand-in for the host framework's ddf TCP socket manager: on its own thread it connects to the TCP
// helper's destination when there is something to send, reads what the socket gives into a pipe that the
// receiver reads byte by byte, and reconnects when the socket is lost.
package com.tridium.ddfIp.tcp.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;
import java.net.SocketException;

import com.tridium.ddf.comm.singleTransaction.BIDdfSingleTransactionMgr;
import com.tridium.ddfIp.comm.BDdfIpAddressPort;
import com.tridium.platform.tcpip.BPingArgs;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import javax.baja.log.Log;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;

public class TcpSocketManager implements Runnable
{
  protected static final int STATE_IDLE = 0;
  protected static final int STATE_NO_SOCKET = 1;
  protected static final int STATE_GOT_SOCKET = 2;

  public TcpSocketManager(BDdfTcpCommunicator communicator)
  {
    ddfTcpCommunicator = communicator;
    // What is written to the pipe is handed to the waiting receiver at once.
    bos = new PipedOutputStream()
    {
      public void write(byte[] b, int off, int len) throws IOException { super.write(b, off, len); flush(); }
    };
    try { bin = new PipedInputStream(bos, 4096); }
    catch (IOException e) { throw new IllegalStateException(e); }
  }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public void startSocketManager() { running = true; switchState(STATE_NO_SOCKET); }
  public void stopSocketManager() { switchState(STATE_IDLE); }

  /** Ends the thread, the socket and the pipe. */
  void terminate()
  {
    running = false;
    switchState(STATE_IDLE);
    closeSocket();
    try { bin.close(); } catch (IOException e) { }
    notifyReceiveMonitor();
    notifyConnectMonitor();
  }

  public void run()
  {
    while (running) finiteStateMachine();
  }

  protected void finiteStateMachine()
  {
    switch (state)
    {
      case STATE_IDLE:
        doIdle();
        break;
      case STATE_NO_SOCKET:
        if (ddfTcpCommunicator.getDdfTransactionMgr() instanceof BIDdfSingleTransactionMgr) waitForeverForSend();
        if (state == STATE_NO_SOCKET && running) initSocketConnection();
        break;
      case STATE_GOT_SOCKET:
        if (ddfTcpCommunicator.getDdfTransactionMgr() instanceof BIDdfSingleTransactionMgr) waitLittleWhileForSend();
        readMessage();
        break;
      default:
        break;
    }
  }

  protected void switchState(int newState)
  {
    if (isTraceOn()) trace("state " + state + " -> " + newState);
    if (state == newState) return;
    state = newState;
    if (newState == STATE_NO_SOCKET) numConnectionFailures = 0;
    synchronized (idleMonitor) { idleMonitor.notifyAll(); }
  }

  protected void doIdle()
  {
    closeSocket();
    nullStreams();
    synchronized (idleMonitor)
    {
      try { if (state == STATE_IDLE && running) idleMonitor.wait(5000L); }
      catch (InterruptedException e) { }
    }
  }

  protected boolean isConnected() { return state == STATE_GOT_SOCKET; }
  protected boolean isConnecting() { return state == STATE_NO_SOCKET; }
  protected boolean isConnectingFirstTime() { return isConnecting() && numConnectionFailures == 0; }

////////////////////////////////////////////////////////////////
// Connect
////////////////////////////////////////////////////////////////

  protected synchronized void initSocketConnection()
  {
    try
    {
      nullStreams();
      closeSocket();
      connectSocket();
      createStreams();
      successSocketConnectionInit();
    }
    catch (Exception e)
    {
      failureSocketConnectionInit(e);
      try { Thread.sleep(1000L); } catch (InterruptedException ie) { }
    }
  }

  protected void connectSocket() throws Exception
  {
    String ip = getDestAddress();
    if (ip == null || ip.length() == 0 || ip.equals(BDdfIpAddressPort.ipAddress.getDefaultValue().toString()))
      throw new SocketException("Could not conclude that the IP address [" + ip + "] is valid.");
    if (!icmpPing(ip)) throw new IOException("Device did not respond to ping");
    commSocket = ddfTcpCommunicator.getTcpIpComm().createSocket();
  }

  protected void createStreams() throws IOException
  {
    inStream = commSocket.getInputStream();
    outStream = commSocket.getOutputStream();
  }

  protected void nullStreams() { inStream = null; outStream = null; }

  protected void closeSocket()
  {
    Socket s = commSocket;
    if (s != null) try { s.close(); } catch (Exception e) { }
  }

  protected void successSocketConnectionInit()
  {
    switchState(STATE_GOT_SOCKET);
    numOutstandingRequests = 0;
    notifyConnectMonitor();
  }

  protected void failureSocketConnectionInit(Exception e)
  {
    if (isTraceOn()) trace("cannot connect to " + getDestAddress() + ": " + e);
    numConnectionFailures++;
    nullStreams();
    closeSocket();
  }

  /** The platform's ping of the address; true when it answered. */
  protected boolean icmpPing(String ip)
  {
    try
    {
      BTcpIpPlatformService tcp = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
      tcp.lease();
      BInteger r = tcp.ping(new BPingArgs(ip, 500));
      return r.getInt() >= 0;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  protected String getDestAddress() { return ddfTcpCommunicator.getTcpIpComm().getDestinationAddress().getIpAddress(); }
  protected int getConnectionTimeout() { return (int)ddfTcpCommunicator.getTcpIpComm().getSocketConnectionTimeout().getMillis(); }

  protected long getResponseTimeout()
  {
    long t = ddfTcpCommunicator.getReceiver().getResponseTimeout().getMillis();
    return t < 100L ? 100L : t;
  }

////////////////////////////////////////////////////////////////
// Read
////////////////////////////////////////////////////////////////

  protected void readMessage()
  {
    reading = inStream;
    setNextReadTimeout();
    readMessageFromStream();
  }

  protected void setNextReadTimeout()
  {
    try { commSocket.setSoTimeout((int)getResponseTimeout()); }
    catch (Exception e) { }
  }

  protected void readMessageFromStream()
  {
    byte[] buffer = new byte[261];
    try
    {
      int n = inStream.read(buffer, 0, buffer.length);
      if (n == -1) switchState(STATE_NO_SOCKET);
      else
      {
        timeRxEnd = System.currentTimeMillis();
        numOutstandingRequests = 0;
        bos.write(buffer, 0, n);
      }
    }
    catch (Exception e)
    {
      processReadStreamException(e);
    }
    considerReinitialize();
  }

  protected void processReadStreamException(Exception e)
  {
    // A socket that was replaced meanwhile (a reconnect) failing says nothing of the current one.
    if (reading != inStream) return;
    if (e instanceof SocketException) switchState(STATE_NO_SOCKET);
    else if (e instanceof IOException && !(e instanceof InterruptedIOException) && running) switchState(STATE_NO_SOCKET);
  }

  protected void considerReinitialize()
  {
    if (numOutstandingRequests > 1) switchState(STATE_NO_SOCKET);
  }

  /** The next byte that the socket gave, blocking. */
  public int readByte() throws Exception { return bin.read(); }

////////////////////////////////////////////////////////////////
// Write
////////////////////////////////////////////////////////////////

  public void writeOutputStream(byte[] buffer, int ofs, int len) throws Exception
  {
    if (isConnecting())
    {
      synchronized (connectMonitor)
      {
        notifyReceiveMonitor();
        if (isConnectingFirstTime()) waitAWhileForConnect();
        else waitForConnect(getResponseTimeout());
      }
    }
    if (!isConnected()) throw new SocketException("not connected to " + getDestAddress());
    numOutstandingRequests++;
    outStream.write(buffer, ofs, len);
    outStream.flush();
    timeTxEnd = System.currentTimeMillis();
    notifyReceiveMonitor();
  }

  protected void waitForeverForSend()
  {
    if (!messageSent) synchronized (readMonitor) { try { readMonitor.wait(); } catch (InterruptedException e) { } }
  }

  protected void waitLittleWhileForSend()
  {
    if (!messageSent) synchronized (readMonitor) { try { readMonitor.wait(1000L); } catch (InterruptedException e) { } }
  }

  protected void waitAWhileForConnect()
  {
    waitForConnect(Math.max(getConnectionTimeout(), 5000L));
  }

  protected void waitForConnect(long timeout)
  {
    synchronized (connectMonitor) { try { connectMonitor.wait(timeout); } catch (InterruptedException e) { } }
  }

  protected void notifyReceiveMonitor() { synchronized (readMonitor) { readMonitor.notifyAll(); } }
  protected void notifyConnectMonitor() { synchronized (connectMonitor) { connectMonitor.notifyAll(); } }

////////////////////////////////////////////////////////////////
// Trace
////////////////////////////////////////////////////////////////

  protected Log getLog() { return ddfTcpCommunicator.getLog(); }
  protected boolean isTraceOn() { return getLog().isTraceOn(); }
  protected void trace(String s) { getLog().trace(s); }
  protected String getDebugCurTimeSecAndMs() { return BAbsTime.now().toString(); }

  protected final Object idleMonitor = new Object();
  protected final Object connectMonitor = new Object();
  protected final Object readMonitor = new Object();
  protected volatile int state = STATE_IDLE;
  protected volatile boolean running = true;
  protected int numOutstandingRequests;
  protected int numConnectionFailures;
  protected boolean messageSent;
  protected long timeTxEnd;
  protected long timeRxEnd;
  protected Socket commSocket;
  protected InputStream inStream;
  private InputStream reading;
  protected OutputStream outStream;
  protected PipedOutputStream bos;
  protected PipedInputStream bin;
  protected BDdfTcpCommunicator ddfTcpCommunicator;
}
