package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.enums.BCommsStateEnum;
import com.tridium.knxnetIp.comms.frames.KnxIpFrame;
import com.tridium.knxnetIp.util.BIIncludeInTrace;
import com.tridium.knxnetIp.util.CatchAll;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A KNXnet/IP communications end point bound to a local interface.
 */
public final class BEndPoint
  extends BComponent
  implements BIIncludeInTrace {

  /*#[ DEFINITION BLOCK ]#*/


  /*+ ------------------------------------------------------------
      BEGIN BENDPOINT PROPERTIES
      ------------------------------------------------------------ */
  /**
   * The <code>endPointState</code> is the state of the end point.
   */
  public static final Property endPointState = newProperty(3, BCommsStateEnum.DEFAULT, null);

  /**
   * Get the <code>endPointState</code> property.
   *
   * @return the value of the property.
   * @see #endPointState
   */
  public final BCommsStateEnum getEndPointState() {
    return (BCommsStateEnum) get(endPointState);
  }

  /**
   * Set the <code>endPointState</code> property.
   *
   * @param value the <code>endPointState</code> value.
   * @see #endPointState
   */
  public final void setEndPointState(final BCommsStateEnum value) {
    set(endPointState, value, null);
  }

  /**
   * The <code>localIPAddress</code> is the local ip address of the end point.
   */
  public static final Property localIPAddress = newProperty(3, "", null);

  /**
   * Get the <code>localIPAddress</code> property.
   *
   * @return the value of the property.
   * @see #localIPAddress
   */
  public final String getLocalIPAddress() {
    return getString(localIPAddress);
  }

  /**
   * Set the <code>localIPAddress</code> property.
   *
   * @param value the <code>localIPAddress</code> value.
   * @see #localIPAddress
   */
  public final void setLocalIPAddress(final String value) {
    setString(localIPAddress, value, null);
  }

  /**
   * The <code>localPort</code> is the local port of the end point.
   */
  public static final Property localPort = newProperty(3, -1, null);

  /**
   * Get the <code>localPort</code> property.
   *
   * @return the value of the property.
   * @see #localPort
   */
  public final int getLocalPort() {
    return getInt(localPort);
  }

  /**
   * Set the <code>localPort</code> property.
   *
   * @param value the <code>localPort</code> value.
   * @see #localPort
   */
  public final void setLocalPort(final int value) {
    setInt(localPort, value, null);
  }

  /**
   * The <code>remoteIPAddress</code> is the remote ip address of the end point.
   */
  public static final Property remoteIPAddress = newProperty(3, "", null);

  /**
   * Get the <code>remoteIPAddress</code> property.
   *
   * @return the value of the property.
   * @see #remoteIPAddress
   */
  public final String getRemoteIPAddress() {
    return getString(remoteIPAddress);
  }

  /**
   * Set the <code>remoteIPAddress</code> property.
   *
   * @param value the <code>remoteIPAddress</code> value.
   * @see #remoteIPAddress
   */
  public final void setRemoteIPAddress(final String value) {
    setString(remoteIPAddress, value, null);
  }

  /**
   * The <code>remotePort</code> is the remote port of the end point.
   */
  public static final Property remotePort = newProperty(3, -1, null);

  /**
   * Get the <code>remotePort</code> property.
   *
   * @return the value of the property.
   * @see #remotePort
   */
  public final int getRemotePort() {
    return getInt(remotePort);
  }

  /**
   * Set the <code>remotePort</code> property.
   *
   * @param value the <code>remotePort</code> value.
   * @see #remotePort
   */
  public final void setRemotePort(final int value) {
    setInt(remotePort, value, null);
  }

  /**
   * The <code>maxPacketSize</code> is the max packet size of the end point.
   */
  public static final Property maxPacketSize = newProperty(0, 128, BFacets.makeInt(128, 512));

  /**
   * Get the <code>maxPacketSize</code> property.
   *
   * @return the value of the property.
   * @see #maxPacketSize
   */
  public final int getMaxPacketSize() {
    return getInt(maxPacketSize);
  }

  /**
   * Set the <code>maxPacketSize</code> property.
   *
   * @param value the <code>maxPacketSize</code> value.
   * @see #maxPacketSize
   */
  public final void setMaxPacketSize(final int value) {
    setInt(maxPacketSize, value, null);
  }

  /**
   * The <code>commsCounters</code> are the communication counters of the end point.
   */
  public static final Property commsCounters = newProperty(65540, new BEndPointCommsCounters(), null);

  /**
   * Get the <code>commsCounters</code> property.
   *
   * @return the value of the property.
   * @see #commsCounters
   */
  public final BEndPointCommsCounters getCommsCounters() {
    return (BEndPointCommsCounters) get(commsCounters);
  }

  /**
   * Set the <code>commsCounters</code> property.
   *
   * @param value the <code>commsCounters</code> value.
   * @see #commsCounters
   */
  public final void setCommsCounters(final BEndPointCommsCounters value) {
    set(commsCounters, value, null);
  }

  /**
   * The <code> includeInTrace </code> flag enables trace output for the end point.
   */
  public static final Property includeInTrace = newProperty(65540, true, null);

  /**
   * Get the <code>includeInTrace</code> property.
   *
   * @return the value of the property.
   * @see #includeInTrace
   */
  public boolean getIncludeInTrace() {
    return getBoolean(includeInTrace);
  }

  /**
   * Set the <code>includeInTrace</code> property.
   *
   * @param value the <code>includeInTrace</code> value.
   * @see #includeInTrace
   */
  public void setIncludeInTrace(final boolean value) {
    setBoolean(includeInTrace, value, null);
  }

  /**
   * The <code> dumpSocket </code> is the action for end point.
   */
  public static final Action dumpSocket = newAction(4, null);

  /**
   * Invoke the <code>dumpSocket</code> action.
   *
   * @see #dumpSocket
   */
  public final void dumpSocket() {
    invoke(dumpSocket, null, null);
  }

  /*
                   ------------------------------------------------------------
                          END BENDPOINT PROPERTIES
                   ------------------------------------------------------------ 	*/
  /*+ ------------------------------------------------------------
      BEGIN BENDPOINT TYPE
      ------------------------------------------------------------ */
  public static final Type TYPE = Sys.loadType(BEndPoint.class);

  /**
   * @return the <code>Type</code> instance for BEndPoint object
   */
  public Type getType() {
    return TYPE;
  }

  /*
                   ------------------------------------------------------------
                          END BENDPOINT TYPE
                   ------------------------------------------------------------ 	*/
  /*+ ------------------------------------------------------------
      BEGIN BENDPOINT CONSTRUCTOR
      ------------------------------------------------------------ */

  /**
   * Public no-arg constructor.
   */
  public BEndPoint() {
    initFields();
  }

  /*
                   ------------------------------------------------------------
                          END BENDPOINT CONSTRUCTOR
                   ------------------------------------------------------------ 	*/
  /*+ ------------------------------------------------------------
      BEGIN BENDPOINT LOGIC
      ------------------------------------------------------------ */

  public boolean isParentLegal(final BComponent parent) {
    return false;
  }

  public boolean isChildLegal(final BComponent child) {
    return false;
  }

  /**
   * Refresh the receiver thread name when the local or remote port changes.
   */
  public void changed(final Property property, final Context context) {
    super.changed(property, context);

    // Renaming only matters while running; until then no receiver thread has been started.
    if (!isRunning()) {
      return;
    }

    if (property.equals(localPort)) {
      // A port of -1 means unset, which is written during close, so no rename is done then.
      if (getLocalPort() != -1) {
        synchronized (this.endPointStateMonitor) {
          if (this.packetRxThread != null) {
            this.packetRxThread.updateThreadName();
          }
        }
      }
    }

    if (property.equals(remotePort)) {
      if (getRemotePort() != -1) {
        synchronized (this.endPointStateMonitor) {
          if (this.packetRxThread != null) {
            this.packetRxThread.updateThreadName();
          }
        }
      }
    }
  }

  public String toString(final Context context) {
    final StringBuffer stringBuffer = new StringBuffer(super.toString(context));
    stringBuffer.append(": state=");
    stringBuffer.append(getEndPointState());
    return stringBuffer.toString();
  }

  /**
   * Writes to standard output, not to the log.
   */
  public void doDumpSocket() {
    synchronized (this.endPointStateMonitor) {
      if (this.packetRxThread == null) {
        System.out.println("packetRxThread == null");
      } else {
        this.packetRxThread.dumpSocket();
      }
    }
  }

  /**
   * Method to open the EndPoint.
   *
   * @param listener receiver of incoming frames
   * @param localInterface the local interface supplying the socket
   * @param localInetAddress the local address
   * @param remoteInetAddress the remote address
   * @param localPort the local port
   * @param remotePort the remote port
   * @throws IllegalStateException
   * @throws SocketException
   */
  public final void openEndPoint(final IEndPointListener listener, final BAbstractLocalInterface localInterface,
                                 final InetAddress localInetAddress, final InetAddress remoteInetAddress,
                                 final int localPort, final int remotePort)
    throws SocketException {
    // validate incoming parameters.
    if (listener == null) {
      return;
    }
    if (localInetAddress == null) {
      return;
    }
    if (remoteInetAddress == null) {
      return;
    }
    // go get the 'synchronized mutex'.
    synchronized (this.openEndPointLock) {
      // An already open end point is reused only when the local address is unchanged; a new local
      // address forces a full close before reopening.
      if (getEndPointState().equals(BCommsStateEnum.open)) {
        // this EndPoint is already OPEN.
        // can't open it again but we can re-use it if the local IP address is the same.
        if (localInetAddress.equals(this.localInetAddress)) {
          // same local address so re-use this already-opened EndPoint.
          return;
        } else {
          // new local adapter so must close the EndPoint so new Endpoint can be opened.
          closeEndPoint();
        }
      }
      // wait until the state allows the EndPoint to be opened.
      boolean okToOpen = false;
      for (int i = 0; i < MAX_OPEN_END_POINT_TRIES; i++) {
        synchronized (this.endPointStateMonitor) {
          // Only ordinals 0 and 4 let an open proceed; any other state is waited on for up to
          // three one-second waits (about 3 s in all) before giving up with IllegalStateException.
          switch (getEndPointState().getOrdinal()) {
            case 0:
            case 4:
              okToOpen = true;
              // Setting the counter to the limit ends the loop after this pass without a labelled
              // break, since a plain break would only leave the switch.
              i = MAX_OPEN_END_POINT_TRIES;
              break;
            default:
              try {
                this.endPointStateMonitor.wait(WAIT_FOR_END_POINT_STATE_TIMEOUT_MILLIS);
              } catch (InterruptedException ie) {
                ie.printStackTrace();
              }
              break;
          }
        }
      }
      if (!okToOpen) {
        throw new IllegalStateException("Cannot open EndPoint '" + getEndPointName() + "' - " +
          "State seems stuck at '" + getEndPointState().getTag() + '\'');
      }
      // if we get here, we can open the Endpoint if it is CLOSED
      // OR it is using a different IP address than that of the current EndPoint.
      if (!getEndPointState().equals(BCommsStateEnum.open)) {
        try {
          // The ports and addresses are set before the receiver thread starts, because the thread
          // reads them to name itself and to choose and open its socket.
          setEndPointState(BCommsStateEnum.opening);
          this.listener = listener;
          this.localInterface = localInterface;
          setLocalInetAddress(localInetAddress);
          setRemoteInetAddress(remoteInetAddress);
          setLocalPort(localPort);
          setRemotePort(remotePort);
          synchronized (this.endPointStateMonitor) {
            // The thread is started while this monitor is held, so its endPointOpened notify
            // cannot arrive before this thread calls wait() below; wait() releases the monitor and
            // lets the receiver in.
            this.packetRxThread = new PacketReceiverThread();
            this.packetRxThread.start();
            // Try for MAX_OPEN_END_POINT_TRIES to open the EndPoint.
            for (int i = 0; i < MAX_OPEN_END_POINT_TRIES; i++) {
              if (getEndPointState().equals(BCommsStateEnum.open)) {
                i = MAX_OPEN_END_POINT_TRIES;
              } else {
                try {
                  this.endPointStateMonitor.wait(WAIT_FOR_END_POINT_STATE_TIMEOUT_MILLIS);
                } catch (InterruptedException ie) {
                  ie.printStackTrace();
                  // stop waiting once interrupted.
                  i = MAX_OPEN_END_POINT_TRIES;
                } catch (Throwable t) {
                  CatchAll.throwable(t);
                }
              }
            }
            // This SocketException is caught just below, which moves the state to fault and
            // rethrows it as a new SocketException carrying the original text.
            if (!getEndPointState().equals(BCommsStateEnum.open)) {
              throw new SocketException("unable to open the EndPoint");
            }
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          setEndPointState(BCommsStateEnum.fault);
          throw new SocketException(ex.toString());
        } catch (Throwable t) {
          CatchAll.throwable(t);
        }
      }
    }
  }

  public final String getEndPointName() {
    return getPropertyInParent().getName();
  }

  /**
   * Blocks until the receiver thread has exited, rejoining every 1.5 s, so the socket is released
   * before this returns; the local port is reset by closeSocket, not here.
   */
  public final void closeEndPoint() {
    synchronized (this.openEndPointLock) {
      if (getEndPointState().equals(BCommsStateEnum.open)) {
        // Only an open end point moves to closing; endPointClosed changes the state to closed only
        // from closing, so an end point in any other state keeps it.
        setEndPointState(BCommsStateEnum.closing);
      }
      if (this.packetRxThread != null) {
        try {
          this.packetRxThread.requestClose();
          while (this.packetRxThread.isAlive()) {
            try {
              this.packetRxThread.join(1500);
            } catch (InterruptedException ie) {
              ie.printStackTrace();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        this.packetRxThread = null;
      } else {
        // A missing receiver thread is expected only in the closed state; any other state is
        // reported and forced to fault.
        if (!getEndPointState().equals(BCommsStateEnum.closed)) {
          getLog().error("packetRxThread == null AND endPointState [ '" + getEndPointState().getTag() +
            "' ] != closed");
          setEndPointState(BCommsStateEnum.fault);
        }
      }
      setLocalInetAddress(null);
      setRemoteInetAddress(null);
      setRemotePort(-1);
    }
  }

  public final InetAddress getLocalInetAddress() {
    return this.localInetAddress;
  }

  private final void setLocalInetAddress(final InetAddress inetAddress) {
    this.localInetAddress = inetAddress;
    this.setLocalIPAddress((inetAddress == null) ? "" : inetAddress.getHostAddress());
  }

  public final InetAddress getRemoteInetAddress() {
    return this.remoteInetAddress;
  }

  private final void setRemoteInetAddress(final InetAddress inetAddress) {
    this.remoteInetAddress = inetAddress;
    this.setRemoteIPAddress((inetAddress == null) ? "" : inetAddress.getHostAddress());
  }

  public final boolean isEndPointOpen() {
    return getEndPointState().equals(BCommsStateEnum.open);
  }

  /**
   * Moves opening to open and wakes the thread waiting in openEndPoint; any other state is left as
   * is, but the waiter is still woken.
   */
  private final void endPointOpened() {
    synchronized (this.endPointStateMonitor) {
      if (getEndPointState().equals(BCommsStateEnum.opening)) {
        setEndPointState(BCommsStateEnum.open);
      }
      this.endPointStateMonitor.notify();
    }
  }

  /**
   * Called both when the socket fails and when the thread exits, so it may run twice; the closing
   * check keeps the second call from changing the state.
   */
  private final void endPointClosed() {
    synchronized (this.endPointStateMonitor) {
      if (getEndPointState().equals(BCommsStateEnum.closing)) {
        setEndPointState(BCommsStateEnum.closed);
      }
      this.endPointStateMonitor.notify();
    }
  }

  /**
   * The frame is stamped with the interface and socket it arrived on before it is validated, so
   * the listener can tell where it came from.
   */
  private final void receiveDatagramPacket(final DatagramPacket packet, final DatagramSocket ipSocket) {
    final KnxIpFrame frame;
    frame = KnxIpFrame.make(packet);
    frame.rxInterfaceId = this.localInterface.getLocalInterfaceId();
    frame.rxLocalAddress = ipSocket.getLocalAddress();
    frame.rxLocalPort = ipSocket.getLocalPort();
    getCommsCounters().incCounter(BEndPointCommsCounters.packetsReceived);
    if (getIncludeInTrace() && getLog().isTraceOn()) {
      getLog().trace(
        getEndPointName() +
          " rx packet [ " +
          ByteArrayUtil.toHexString(packet.getData(), packet.getOffset(), packet.getLength(), " ") +
          " ] from Device " +
          packet.getAddress().getHostAddress() + ':' + packet.getPort() +
          " via LocalInterfaceId " + frame.rxInterfaceId + ' ' + frame.rxLocalAddress.getHostAddress() +
          ':' + frame.rxLocalPort);
    }
    // Ordinal 7 is the only result handed to the listener; ordinal 3 is counted separately and
    // logs the protocol version; every other result counts as an invalid header.
    switch (frame.validationResult.getOrdinal()) {
        case 7:
        // valid frame: hand it to the listener.
        if (this.listener != null) {
          this.listener.receiveFrame(frame);
        } else {
          // Frames received while no listener is set are dropped and counted, not queued.
          getCommsCounters().incCounter(BEndPointCommsCounters.framesLostBecauseListenerIsNull);
          if (getIncludeInTrace() && getLog().isTraceOn()) {
            getLog().trace("listener == null");
          }
        }
        break;
        case 3:
        getCommsCounters().incCounter(BEndPointCommsCounters.framesReceivedWithUnsupportedProtocolVersion);
        getLog().error("Invalid Frame Header Received - " + frame.validationResult.getTag() + " - " + frame.frameHeader.protocolVersion);
        break;
        default:
        getCommsCounters().incCounter(BEndPointCommsCounters.invalidFrameHeaders);
        getLog().error("Invalid Frame Header Received - " + frame.validationResult.getTag());
        break;
    }
  }

  /**
   * Ports outside 0..65535 are rejected here, before DatagramPacket would reject them. When the
   * receiver thread is gone the packet is silently not sent and not counted.
   */
  public final void send(final KnxIpFrame request, final InetAddress remoteInetAddress, int remotePortNumber) throws IllegalArgumentException, IOException {
    if (request == null) {
      throw new IllegalArgumentException("'request' is NULL");
    }
    if (remoteInetAddress == null) {
      throw new IOException("'remoteAddress' is NULL");
    }
    if ((remotePortNumber < 0) || (remotePortNumber > 65535)) {
      throw new IllegalArgumentException("'remotePortNumber' = " + remotePortNumber + " is NOT valid.");
    }
    if (!isEndPointOpen()) {
      throw new IOException("EndPoint is CLOSED");
    }
    final byte[] bytes = request.getBytes();
    final DatagramPacket packet = new DatagramPacket(bytes, bytes.length, remoteInetAddress, remotePortNumber);
    if (this.packetRxThread != null) {
      getCommsCounters().incCounter(BEndPointCommsCounters.packetsSent);
      this.packetRxThread.send(packet);
    }
  }

  /**
   * Sends to the remote address and port stored by openEndPoint; after closeEndPoint the address
   * is null and this throws IOException.
   */
  public final void send(KnxIpFrame request) throws IOException {
    send(request, this.remoteInetAddress, getRemotePort());
  }

  public final void transmit(final KnxIpFrame request, final long minimumMilliSecondsBetweenMessages) throws IOException {
    if (request == null) {
      throw new IllegalArgumentException("'request' is NULL");
    }
    if (this.remoteInetAddress == null) {
      throw new IOException("'remoteInetAddress is NULL");
    }
    if (!isEndPointOpen()) {
      throw new IOException("EndPoint is CLOSED");
    }
    final byte[] bytes = request.getBytes();
    final DatagramPacket packet = new DatagramPacket(bytes, bytes.length, this.remoteInetAddress, getRemotePort());
    transmit(packet, minimumMilliSecondsBetweenMessages);
  }

  /**
   * The transmit lock serialises the delay and send, so two callers cannot both pass the delay
   * check and send back to back.
   */
  private final void transmit(final DatagramPacket packet, final long minimumMilliSecondsBetweenMessages) throws IOException {
    synchronized (this.transmitLock) {
      performInterMessageDelay(minimumMilliSecondsBetweenMessages);
      if (this.packetRxThread == null) {
        getLog().error("cannot transmit packet because 'packetRxThread' is NULL");
        throw new IOException("cannot transmit packet because 'packetRxThread' is NULL");
      } else {
        try {
          getCommsCounters().incCounter(BEndPointCommsCounters.packetsSentWithInterMessageDelay);
          this.packetRxThread.send(packet);
          // The timestamp is taken only after a successful send, so a failed send does not delay
          // the next one.
          this.lastTxMessageTicks = Clock.ticks();
        } catch (BindException e) {
          getLog().error(packet.getAddress().getHostAddress() + ' ' + e.getMessage());
          throw new IOException(e.toString());
        } catch (Exception e) {
          e.printStackTrace();
          throw new IOException(e.toString());
        }
      }
    }
  }

  /**
   * The gap is never below 15 ms. For example, with a 50 ms minimum and 40 ms since the last send
   * it sleeps 10 ms raised to 15 ms; with 60 ms already passed it returns at once.
   */
  private final void performInterMessageDelay(long minimumMilliSecondsBetweenMessages) {
    // set it to AT LEAST the minimum inter-message time of 15 ms.
    minimumMilliSecondsBetweenMessages = Math.max(minimumMilliSecondsBetweenMessages, 15L);
    // lastTxMessageTicks starts at 0, so the first transmit normally sees a large gap and does not
    // sleep.
    final long actualInterMessageTime = Clock.ticks() - this.lastTxMessageTicks;
    // check to see if actualInterMessageTime >= minimumMilliSecondsBetweenMessages.
    if (actualInterMessageTime >= minimumMilliSecondsBetweenMessages) {
      return;
    }
    // we have to sleep at least this long.
    long sleepTime = minimumMilliSecondsBetweenMessages - actualInterMessageTime;
    // just be sure not to snooze less than the minimum inter-message time.
    sleepTime = Math.max(sleepTime, 15L);
    try {
      Thread.sleep(sleepTime);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
                   ------------------------------------------------------------
                          END BENDPOINT LOGIC
                   ------------------------------------------------------------
     */
  /*+ ------------------------------------------------------------
      BEGIN BENDPOINT CONTAINED CLASSES
      ------------------------------------------------------------ */
  final class PacketReceiverThread
    extends Thread {

    final BEndPoint endPoint;

    /**
     * Reads both inet addresses, so it must only run while they are set, i.e. between openEndPoint
     * and closeEndPoint.
     */
    public final void updateThreadName() {
      setName(this.endPoint.getEndPointName() +
        "PktRx" +
        this.endPoint.getLocalInetAddress().getHostAddress() + 'P' + this.endPoint.getLocalPort() +
        "Rmt" + this.endPoint.getRemoteInetAddress().getHostAddress() + "Port" +
        this.endPoint.getRemotePort()
      );
    }

    @Override
    public final void run() {
      updateThreadName();
      this.pktReceiverAlive = true;
      // Loop until a socket open fails or requestClose is called; a failed open ends the thread
      // rather than retrying.
      while (this.pktReceiverAlive && !this.mustClose) {
        if (!this.goodSocket) {
          try {
            openSocket();
            this.goodSocket = true;
            // The pause gives the socket time to settle before the end point is reported open and
            // the opener is released.
            Thread.sleep(1000);
            this.endPoint.endPointOpened();
          } catch (IOException e) {
            this.pktReceiverAlive = false;
          } catch (InterruptedException e) {
            e.printStackTrace();
            this.pktReceiverAlive = false;
          } catch (Throwable t) {
            t.printStackTrace();
            this.pktReceiverAlive = false;
          }
        } else {
          try {
            // A new buffer of maxPacketSize bytes (128..512) is made for each datagram; longer
            // datagrams are truncated by receive().
            final byte[] data = new byte[this.endPoint.getMaxPacketSize()];
            final DatagramPacket packet = new DatagramPacket(data, data.length);
            this.ipSocket.receive(packet);
            // Packets whose source is this adapter's own address are counted and dropped; this is
            // only set for unicast sockets, so nothing is filtered on multicast.
            if (!packet.getAddress().equals(this.ignoreInetAddress)) {
              this.endPoint.receiveDatagramPacket(packet, this.ipSocket);
            } else {
              this.endPoint.getCommsCounters().incCounter(BEndPointCommsCounters.rxOwnPacketsIgnored);
              if (this.endPoint.getIncludeInTrace() && getLog().isTraceOn()) {
                getLog().trace("received packet was sent by this EndPoints adapter, so ignore it.");
              }
            }
          } catch (NullPointerException e) {
            if (this.ipSocket == null) {
              BEndPoint.getLog().error("DatagramSocket is null");
            }
            e.printStackTrace();
            break;
          } catch (SocketTimeoutException e) {
            // ignore
          } catch (InterruptedIOException e) {
            getLog().message("InterruptedIOException: " + e.toString());
          } catch (SocketException e) {
            e.printStackTrace();
            // A socket error releases the socket and marks it bad so the next pass reopens it; the
            // state goes to closed only from closing.
            if (this.pktReceiverAlive) {
              this.goodSocket = false;
              releaseSocket();
              this.endPoint.endPointClosed();
            }
          } catch (IOException e) {
            e.printStackTrace();
            BEndPoint.getLog().error("Error receiving KNXnet/IP packet!", e);
          } catch (Throwable t) {
            BEndPoint.getLog().error("Unknown exception in KNXnet/IP End Point:", t);
          }
        }
      }
      // Runs on every exit path, so the socket is returned to the local interface and the end
      // point is marked closed.
      closeSocket();
      this.endPoint.endPointClosed();
    }

    final void dumpSocket() {
      synchronized (this.ipSocketLock) {
        if (this.ipSocket == null) {
          System.out.println("ipSocket == null");
        } else {
          DumpComms.dumpSocket(this.ipSocket);
        }
      }
    }

    /**
     * Releases the socket and resets the local port; the listener and interface are cleared even
     * when no socket was open.
     */
    private final void closeSocket() {
      synchronized (this.ipSocketLock) {
        if (this.ipSocket != null) {
          releaseSocket();
          this.endPoint.setLocalPort(-1);
        }
        this.endPoint.listener = null;
        this.endPoint.localInterface = null;
        this.ignoreInetAddress = null;
      }
    }

    /**
     * Returns the socket to the local interface but keeps the listener, interface and port, so the
     * socket can be opened again. Multicast and unicast sockets are returned through different
     * calls on the local interface, chosen by the remote address.
     */
    private final void releaseSocket() {
      synchronized (this.ipSocketLock) {
        if (this.ipSocket != null) {
          if (this.endPoint.remoteInetAddress.isMulticastAddress()) {
            this.endPoint.localInterface.releaseAMulticastSocket(this.ipSocket);
          } else {
            if (this.ipSocket.isConnected()) {
              this.ipSocket.disconnect();
            }
            this.endPoint.localInterface.releaseALocalSocket(this.ipSocket);
          }
          this.ipSocket = null;
        }
      }
    }

    /**
     * Throws if a socket is already held, so the receive loop cannot hold two sockets at once.
     */
    private final void openSocket()
      throws SocketException {
      synchronized (this.ipSocketLock) {
        if (this.ipSocket != null) {
          final StringBuffer stringBuffer = new StringBuffer("Socket is ALREADY OPEN");
          stringBuffer.append(" - ");
          stringBuffer.append(this.ipSocket.getLocalAddress().getHostAddress());
          stringBuffer.append(":");
          stringBuffer.append(this.ipSocket.getLocalPort());
          throw new SocketException(stringBuffer.toString());
        }
        DatagramSocket socket = null;
        // if the remote IP Address is a Multicast Group Address
        // then we are dealing with a MulticastSocket.
        if (this.endPoint.remoteInetAddress.isMulticastAddress()) {
          try {
            socket = this.endPoint.localInterface.obtainAMulticastSocket(this.endPoint.remoteInetAddress,
              this.endPoint.getRemotePort());
          } catch (SocketException e) {
            getLog().error("unable to obtain the 'Multicast' socket.", e);
            throw new SocketException("unable to obtain the 'Multicast' socket");
          } catch (Throwable t) {
            CatchAll.throwable(t);
          }
          if (this.endPoint.getIncludeInTrace() && getLog().isTraceOn()) {
            getLog().trace(
              new StringBuffer("setting EndPoint socket, EndPoint Port=")
                .append((socket == null) ? "null" : Integer.toString(socket.getLocalPort())).toString());
          }
          this.ipSocket = socket;
        } else {
          try {
            // For unicast the requested local port is passed in and the port actually bound is
            // written back, so a requested port may be replaced by the one the interface gave.
            socket = this.endPoint.localInterface.obtainALocalSocket(this.endPoint.getLocalPort());
            if (this.endPoint.getIncludeInTrace() && getLog().isTraceOn()) {
              getLog().trace(
                new StringBuffer("setting EndPoint socket, EndPoint Port=")
                  .append(socket.getLocalPort()).toString());
            }
            this.endPoint.setLocalPort(socket.getLocalPort());
          } catch (SocketException e) {
            getLog().error("unable to create an EndPoint socket.", e);
            throw e;
          } catch (Throwable t) {
            CatchAll.throwable(t);
          }
          this.ipSocket = socket;
          // Unicast only: datagrams from this address are the end point's own and are ignored on
          // receipt.
          this.ignoreInetAddress = this.endPoint.localInterface.getLocalAddress();
        }
        // Any failure swallowed by CatchAll leaves the socket null, which is turned into a
        // SocketException here.
        if (this.ipSocket == null) {
          throw new SocketException("unable to open the local port " + this.endPoint.getLocalPort());
        }
        if (this.endPoint.getIncludeInTrace() && getLog().isTraceOn()) {
          getLog().trace("using port " + this.endPoint.getLocalPort());
        }
      }
    }

    /**
     * Sends on the receiver's socket under the socket lock, so a send cannot overlap closeSocket.
     */
    final void send(final DatagramPacket packet) throws IllegalArgumentException, IOException {
      if (packet == null) {
        throw new IllegalArgumentException("'packet' is NULL");
      }
      synchronized (this.ipSocketLock) {
        if (this.ipSocket == null) {
          throw new IOException("'ipSocket' is NULL");
        }
        if (!this.ipSocket.isBound()) {
          throw new IOException("'ipSocket' is NOT BOUND");
        }
        if (this.ipSocket.isClosed()) {
          throw new IOException("'ipSocket' is CLOSED");
        }
        if (this.endPoint.getIncludeInTrace() && getLog().isTraceOn()) {
          getLog().trace(
            this.endPoint.getEndPointName() +
              " tx packet [ " +
              ByteArrayUtil.toHexString(packet.getData(), " ") +
              " ] to Device " +
              packet.getAddress().getHostAddress() + ':' + packet.getPort() +
              " via LocalInterface " +
              this.ipSocket.getLocalAddress().getHostAddress() + ':' +
              this.ipSocket.getLocalPort());
        }
        if (this.ipSocket != null) {
          try {
            this.ipSocket.send(packet);
          } catch (IOException e) {
            throw e;
          } catch (Throwable t) {
            CatchAll.throwable(t);
            // ThreadDeath is rethrown so that stopping the thread still works after it has been
            // logged.
            if (t instanceof ThreadDeath) {
              throw ((ThreadDeath) t);
            }
          }
        }
      }
    }

    /**
     * The interrupt only wakes blocking waits; the loop ends by seeing mustClose on its next pass.
     */
    final void requestClose() {
      this.mustClose = true;
      this.interrupt();
    }

    private boolean pktReceiverAlive;
    private boolean goodSocket;
    private boolean mustClose;
    private InetAddress ignoreInetAddress;
    private DatagramSocket ipSocket;
    private Object ipSocketLock;

    private final void initFields() {
      this.pktReceiverAlive = false;
      this.goodSocket = false;
      this.mustClose = false;
      this.ignoreInetAddress = null;
      this.ipSocket = null;
      this.ipSocketLock = new Object();
    }

    PacketReceiverThread() {
      this.endPoint = BEndPoint.this;
      initFields();
    }
  }
  /**
   * Three tries of one second each bound both the wait for a usable state and the wait for the
   * open.
   */
  private static final int MAX_OPEN_END_POINT_TRIES = 3;
  private static final int WAIT_FOR_END_POINT_STATE_TIMEOUT_MILLIS = 1000;
  private static final Log logEndPoint = Log.getLog(TYPE.getModule().getModuleName() + ".comms.endpoint");

  /*
                   ------------------------------------------------------------
                          END BENDPOINT CONTAINED CLASSES
                   ------------------------------------------------------------ 	*/
  private static final Log getLog() {
    return logEndPoint;
  }

  private Object openEndPointLock;
  private Object endPointStateMonitor;
  private BAbstractLocalInterface localInterface;
  private InetAddress localInetAddress;
  private InetAddress remoteInetAddress;
  private Object transmitLock;
  private long lastTxMessageTicks;
  private PacketReceiverThread packetRxThread;
  private IEndPointListener listener;

  /**
   * The locks are created once per instance and never replaced, so every thread synchronises on
   * the same objects.
   */
  private final void initFields() {
    this.openEndPointLock = new Object();
    this.endPointStateMonitor = new Object();
    this.localInterface = null;
    this.localInetAddress = null;
    this.remoteInetAddress = null;
    this.transmitLock = new Object();
    this.lastTxMessageTicks = 0L;
    this.packetRxThread = null;
    this.listener = null;
  }
}
