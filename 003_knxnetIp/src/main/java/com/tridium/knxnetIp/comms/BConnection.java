package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.cemi.CemiMessage;
import com.tridium.knxnetIp.comms.enums.BConnectionErrorsEnum;
import com.tridium.knxnetIp.comms.enums.BKnxIpFrameValidationResultEnum;
import com.tridium.knxnetIp.comms.enums.BSendCemiMessageResultEnum;
import com.tridium.knxnetIp.comms.enums.BWrongSequenceNumberReactionEnum;
import com.tridium.knxnetIp.comms.frames.BKnxIpFrameTypeEnum;
import com.tridium.knxnetIp.comms.frames.ConnectedAckIpFrame;
import com.tridium.knxnetIp.comms.frames.ConnectedIpFrame;
import com.tridium.knxnetIp.comms.frames.ConnectedRequestIpFrame;
import com.tridium.knxnetIp.comms.frames.CoreConnectResponse;
import com.tridium.knxnetIp.comms.frames.CoreConnectionStateRequest;
import com.tridium.knxnetIp.comms.frames.CoreConnectionStateResponse;
import com.tridium.knxnetIp.comms.frames.CoreDisconnectRequest;
import com.tridium.knxnetIp.comms.frames.CoreDisconnectResponse;
import com.tridium.knxnetIp.comms.frames.KnxIpFrame;
import com.tridium.knxnetIp.comms.frames.parts.ConnectionHeader;
import com.tridium.knxnetIp.comms.frames.parts.ConnectionResponseData;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.knxSpec.BKnxConnectionTypeEnum;
import com.tridium.knxnetIp.knxSpec.BKnxErrorCodesEnum;
import com.tridium.knxnetIp.util.BIIncludeInTrace;
import com.tridium.knxnetIp.util.BKnxWorker;
import com.tridium.knxnetIp.util.CatchAll;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.QueueFullException;

public
abstract class BConnection
  extends    BComponent
  implements BIIncludeInTrace
           , ICommsConnection
           , IEndPointListener
{
  //region Constants
  /**
   * Base name used to create the instance of the BKnxWorker used to process
   * received Data EndPoint packets for an ICommsConnection instance.
   */
  private static final String RX_PACKET_WORKER_BASE_NAME = "DataRxPktWrkr";
  //endregion

  //region Constructors
  /**
   * The default constructor.
   */
  public BConnection() { initialize(); }

  private final void initialize()
  {
    rxPacketWorkerLock = new Object();
    rxPacketWorker = null;
    sendMonitor = new Object();
    isAckReceived = false;
    receivedAckHeader = null;
    connectionClientsLock = new Object();
    connectionClients = null;

    timeOfLastHeartBeat      = 0L;
    lastRxConnectStatus      = 0;
    lastRxConnectionStateStatus = 0;
    lastRxDisconnectStatus   = 0;

    device = null;
    this.connected = false;
    this.mustClose = false;
    delayReconnectUntilTicks = 0L;
    rxSequenceCounter = new SequenceCounter();
    txSequenceCounter = new SequenceCounter();
  }
  //endregion

  //region Property "maximumReceivedPacketsQueSize"
  /**
   * Slot for the {@code maximumReceivedPacketsQueSize} property.
   * Defines the maximum Received Packets Que Size.
   * Higher values should never be necessary.
   * A very high value could possibly lead to a source of 'memory leak' should the system stops processing Rx packets
   * at a rate that would require that much 'Que' size.
   * This setting applies only to 'Received Packets'.
   * When a 'Received Frame' is passed to a Connection, it is wrapped (around a Runnable object) and is submitted to the Connection's Data Rx Packet Worker ('rxPacketWorker').
   * If the rxPacketWorker's queue is full, the packet is simply discarded.
   * Changing this value closes the connection.
   * @see IEndPointListener#receiveFrame(KnxIpFrame frame)
   */
  public static final Property maximumReceivedPacketsQueSize = newProperty(0, 1000, BFacets.make("min", 2));

  /**
   * Get the {@code maximumReceivedPacketsQueSize} property.
   * Defines the maximum Received Packets Que Size.
   * A very high value could possibly lead to a source of 'memory leak' should the system stops processing Rx packets
   * at a rate that would require that much 'Que' size.
   * If the rxPacketWorker's queue is full, the packet is simply discarded.
   * @see IEndPointListener#receiveFrame(KnxIpFrame frame)
   */
  public int getMaximumReceivedPacketsQueSize() { return getInt(maximumReceivedPacketsQueSize); }

  /**
   * Set the {@code maximumReceivedPacketsQueSize} property.
   * Defines the maximum Received Packets Que Size.
   * A very high value could possibly lead to a source of 'memory leak' should the system stops processing Rx packets
   * at a rate that would require that much 'Que' size.
   * If the rxPacketWorker's queue is full, the packet is simply discarded.
   * @see IEndPointListener#receiveFrame(KnxIpFrame frame)
   */
  public void setMaximumReceivedPacketsQueSize(int v) { setInt(maximumReceivedPacketsQueSize, v, null); }
  //endregion

  //region Property "interMessageDelay"
  /**
   * Slot for the {@code interMessageDelay} property.
   * The number of milliseconds to wait after sending a request before sending
   * the next request to a device.
   */
  public static final Property interMessageDelay =
    newProperty(0, 15, BFacets.makeInt(BUnit.getUnit("millisecond"), 15, 5000));

  /**
   * Get the {@code interMessageDelay} property.
   * The number of milliseconds to wait after sending a request before sending
   * the next request to a device.
   */
  public int getInterMessageDelay() { return getInt(interMessageDelay); }

  /**
   * Set the {@code interMessageDelay} property.
   * The number of milliseconds to wait after sending a request before sending
   * the next request to a device.
   */
  public void setInterMessageDelay(int v) { setInt(interMessageDelay, v, null); }
  //endregion

  //region Property "remoteControlHpai"
  /**
   * Slot for the {@code remoteControlHpai} property.
   * The hpai to use for control communications.
   */
  public static final Property remoteControlHpai =
    newProperty(3, new BKnxHpai(), null);

  /**
   * Get the {@code remoteControlHpai} property.
   * The hpai to use for control communications.
   */
  public BKnxHpai getRemoteControlHpai() { return (BKnxHpai)get(remoteControlHpai); }

  /**
   * Set the {@code remoteControlHpai} property.
   * The hpai to use for control communications.
   */
  public void setRemoteControlHpai(BKnxHpai v) { set(remoteControlHpai, v, null); }
  //endregion

  //region Property "dataEndPoint"
  /**
   * Slot for the {@code dataEndPoint} property.
   */
  public static final Property dataEndPoint =
    newProperty(1, new BEndPoint(), null);

  /**
   * Get the {@code dataEndPoint} property.
   */
  public BEndPoint getDataEndPoint() { return (BEndPoint)get(dataEndPoint); }

  /**
   * Set the {@code dataEndPoint} property.
   */
  public void setDataEndPoint(BEndPoint v) { set(dataEndPoint, v, null); }
  //endregion

  //region Property "lastConnectError"
  /**
   * Slot for the {@code lastConnectError} property.
   * The error status returned with last non-zero CONNECT_RESPONSE frame.
   * @see BConnectionErrorsEnum
   */
  public static final Property lastConnectError =
    newProperty(3, BConnectionErrorsEnum.DEFAULT, null);

  /**
   * Get the {@code lastConnectError} property.
   * The error status returned with last non-zero CONNECT_RESPONSE frame.
   * @see BConnectionErrorsEnum
   */
  public BConnectionErrorsEnum getLastConnectError() { return (BConnectionErrorsEnum)get(lastConnectError); }

  /**
   * Set the {@code lastConnectError} property.
   * The error status returned with last non-zero CONNECT_RESPONSE frame.
   * @see BConnectionErrorsEnum
   */
  public void setLastConnectError(BConnectionErrorsEnum v) { set(lastConnectError, v, null); }
  //endregion

  //region Property "channelId"
  /**
   * Slot for the {@code channelId} property.
   * The channel id of the current connection.
   */
  public static final Property channelId =
    newProperty(3, -1, BFacets.makeInt(null, 0, 255, 10));

  /**
   * Get the {@code channelId} property.
   * The channel id of the current connection.
   */
  public int getChannelId() { return getInt(channelId); }

  /**
   * Set the {@code channelId} property.
   * The channel id of the current connection.
   */
  public void setChannelId(int v) { setInt(channelId, v, null); }
  //endregion

  //region Property "channelStatus"
  /**
   * Slot for the {@code channelStatus} property.
   * text status of the current connection channel
   */
  public static final Property channelStatus =
    newProperty(3, "no connection", null);

  /**
   * Get the {@code channelStatus} property.
   * text status of the current connection channel
   */
  public String getChannelStatus() { return getString(channelStatus); }

  /**
   * Set the {@code channelStatus} property.
   * text status of the current connection channel
   */
  public void setChannelStatus(String v) { setString(channelStatus, v, null); }
  //endregion

  //region Property "allwaysSendHeartBeats"
  /**
   * Slot for the {@code allwaysSendHeartBeats} property.
   * if set a 'CONNECTION_STATE_REQUEST' frame will be sent every 'CROD Heartbeat delay' period ... otherwise
   * those frames will only be sent if no 'ACK' was received during the previous period.
   */
  public static final Property allwaysSendHeartBeats =
    newProperty(0, true, null);

  /**
   * Get the {@code allwaysSendHeartBeats} property.
   * if set a 'CONNECTION_STATE_REQUEST' frame will be sent every 'CROD Heartbeat delay' period ... otherwise
   * those frames will only be sent if no 'ACK' was received during the previous period.
   */
  public boolean getAllwaysSendHeartBeats() { return getBoolean(allwaysSendHeartBeats); }

  /**
   * Set the {@code allwaysSendHeartBeats} property.
   * if set a 'CONNECTION_STATE_REQUEST' frame will be sent every 'CROD Heartbeat delay' period ... otherwise
   * those frames will only be sent if no 'ACK' was received during the previous period.
   */
  public void setAllwaysSendHeartBeats(boolean v) { setBoolean(allwaysSendHeartBeats, v, null); }
  //endregion

  //region Property "wrongSeqNumberReaction"
  /**
   * Slot for the {@code wrongSeqNumberReaction} property.
   * The reaction to a Request frame received with an incorrect Incoming Sequence Number
   * @see BWrongSequenceNumberReactionEnum
   */
  public static final Property wrongSeqNumberReaction =
    newProperty(4, BWrongSequenceNumberReactionEnum.sendDisconnectRequest, null);

  /**
   * Get the {@code wrongSeqNumberReaction} property.
   * The reaction to a Request frame received with an incorrect Incoming Sequence Number
   * @see BWrongSequenceNumberReactionEnum
   */
  public BWrongSequenceNumberReactionEnum getWrongSeqNumberReaction() { return (BWrongSequenceNumberReactionEnum)get(wrongSeqNumberReaction); }

  /**
   * Set the {@code wrongSeqNumberReaction} property.
   * The reaction to a Request frame received with an incorrect Incoming Sequence Number
   * @see BWrongSequenceNumberReactionEnum
   */
  public void setWrongSeqNumberReaction(BWrongSequenceNumberReactionEnum v) { set(wrongSeqNumberReaction, v, null); }
  //endregion

  //region Property "includeInTrace"
  /**
   * Slot for the {@code includeInTrace} property.
   * If true, rx and tx Frames on this Channel are traced to the connection log.
   */
  public static final Property includeInTrace =
    newProperty(65540, true, null);

  /**
   * Get the {@code includeInTrace} property.
   * If true, rx and tx Frames on this Channel are traced to the connection log.
   */
  public boolean getIncludeInTrace() { return getBoolean(includeInTrace); }

  /**
   * Set the {@code includeInTrace} property.
   * If true, rx and tx Frames on this Channel are traced to the connection log.
   */
  public void setIncludeInTrace(boolean v) { setBoolean(includeInTrace, v, null); }
  //endregion

  //region Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConnection.class);
  //endregion

  //region Parent/Child Relationships
  @Override
  public final boolean isParentLegal(BComponent c) { return c instanceof BDeviceExt; }

  @Override
  public final boolean isChildLegal(BComponent c) { return false; }
  //endregion

  //region Property Changes
  @Override
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    // Property changes seen while the component is not running, such as during loading, must not
    // close the connection.
    if (!this.isRunning()) { return; }

    if (p.equals(maximumReceivedPacketsQueSize))
    {
      // A new queue size only takes effect when the worker is rebuilt in openDataEndPoint, so the
      // connection is marked to close and reopen.
      getCommsCounters().incCounter(BConnectionCommsCounters.closedBecauseRxPacketQueueSizeChanged);
      setMustClose();
    }
  }


  //endregion

  //region Runnable to receive frames on rxPacketWorker
  private
  final
  class ReceivedFrame
    implements Runnable
  {
    public final void run()
    {
      if (frame != null)
      {
        try { owner.processRxFrame(frame); }
        catch (Exception e)
        {
          e.printStackTrace();
          getLog().error("An exception occurred while processing a received frame.", e);
        }
      }
      else { getLog().message("frame == NULL in ReceivedFrame, rxPacketWorker.getName() = "+ owner.rxPacketWorker.getName()); }
    }

    ReceivedFrame(KnxIpFrame frame)
    {
      super();
      this.frame = frame;
    }

    private final KnxIpFrame frame;
    final BConnection owner = BConnection.this;
  }
  //endregion

  //region Heart Beat
  public final boolean isHeartBeatNeeded()
  {
    // a heart beat is due 60 seconds after the last one
    if (timeOfLastHeartBeat + 60000L < Clock.ticks()) { return true; }
    return false;
  }

  /**
   * Setting 0 forces isHeartBeatNeeded to return true on its next call.
   */
  protected final void resetTimeOfLastHeartBeat() { timeOfLastHeartBeat = 0L; }
  protected final void setTimeOfLastHeartBeat() { timeOfLastHeartBeat = Clock.ticks(); }
  //endregion

  //region ICommsConnection interface
  public final boolean handleConnectResponse(CoreConnectResponse response)
    throws IllegalArgumentException
         , IOException
  {
    if (response == null)
    {
      String msg = "handleConnectResponse() called with - response == null";
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }

    lastRxConnectStatus = response.getStatus();
    if (lastRxConnectStatus == 0)
    {
      // Type and address are checked before any state changes, so a mismatched response leaves
      // channel id, port and counters as they were.
      if (response.getCrd().getConnectionType().getOrdinal() != this.getTypeCode().getOrdinal())
      {
        String msg = "received Connection Type '"+
                     response.getCrd().getConnectionType() +
                     "' does not match the expected '"+
                     this.getTypeCode() +
                     '\'';
        IOException ioe = new IOException(msg);
        throw ioe;
      }
      // The response must name the same host the data endpoint already targets; only its port is
      // taken over.
      if (response.getHpai().getAddress().equals(this.getDataEndPoint().getRemoteInetAddress()) == false)
      {
        String msg = "received Ip Address  '"+
                     response.getHpai().getAddress() +
                     "' does not match the expected '"+
                     this.getDataEndPoint().getRemoteInetAddress() +
                     '\'';
        IOException ioe = new IOException(msg);
        throw ioe;
      }
      this.setChannelId(response.getChannelId());
      // The device chooses the data port, so the endpoint's remote port is replaced with the one
      // in the HPAI.
      this.getDataEndPoint().setRemotePort(response.getHpai().getPort());
      this.handleConnectResponseData(response.getCrd());
      // A new channel always starts both sequence counters from their reset value, so counts from
      // an earlier channel cannot cause false repeats.
      this.resetSequenceCounters();
      this.setChannelStatus(BKnxErrorCodesEnum.make(lastRxConnectStatus).getDisplayTag(null));

      return true;
    }

    // A non-zero status returns false without touching the channel id or counters; the status text
    // is the only record here.
    this.setChannelStatus(BKnxErrorCodesEnum.make(lastRxConnectStatus).getDisplayTag(null));

    return false;
  }

  public final boolean handleConnectionStateRequest(CoreConnectionStateRequest request) throws IllegalArgumentException
  {
    if (request == null)
    {
      String msg = "handleDisconnectRequest() called with a NULL request";
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }
    // State requests are answered only on a connected channel with the same channel id; a match
    // counts as a heart beat.
    if (this.isConnected() == false) { return false; }
    if (request.getChannelId() != this.getChannelId()) { return false; }

    this.setTimeOfLastHeartBeat();
    return true;
  }

  public final boolean handleDisconnectRequest(CoreDisconnectRequest request) throws IllegalArgumentException
  {
    if (request == null)
    {
      String msg = "handleDisconnectRequest() called with a NULL request";
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }
    if (this.isConnected() == false) { return false; }
    if (request.getChannelId() != this.getChannelId()) { return false; }

    // after a DISCONNECT_REQUEST, wait a while before any attempt to reconnect the channel.
    mustClose = true;
    this.setConnected(false);
    this.setChannelStatus("DISCONNECT_REQUEST Received");
    // The 2000 ms delay is checked by isReadyToOpen, which refuses to reopen until Clock.ticks
    // passes this value.
    delayReconnectUntilTicks = Clock.ticks() + 2000L;

    return true;
  }

  public final boolean handleDisconnectResponse(CoreDisconnectResponse response) throws IllegalArgumentException
  {
    if (response == null)
    {
      String msg = "handleDisconnectResponse() called with a NULL reponse";
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }
    // Disconnect responses are accepted whether or not the connection is still marked connected,
    // since the local side may already have cleared it.
    if (response.getChannelId() == this.getChannelId())
    {
      lastRxDisconnectStatus = response.getStatus();
      if (lastRxDisconnectStatus == 0)
      {
        this.setChannelStatus("Disconnected - NO_ERROR");
        return true;
      }
      else { this.setChannelStatus(BKnxErrorCodesEnum.make(lastRxDisconnectStatus).getDisplayTag(null)); }
    }
    return false;
  }

  public final boolean handleConnectionStateResponse(CoreConnectionStateResponse response) throws IllegalArgumentException
  {
    if (response == null)
    {
      String msg = "handleConnectionStateResponse() called with a NULL reponse";
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }
    if (this.isConnected() == false) { return false; }
    int channelId = this.getChannelId();
    if (response.getChannelId() != channelId) { return false; }

    lastRxConnectionStateStatus = response.getStatus();

    if (lastRxConnectionStateStatus == 0)
    {
      this.setTimeOfLastHeartBeat();
      return true;
    }
    this.setChannelStatus(BKnxErrorCodesEnum.make(lastRxConnectionStateStatus).getDisplayTag(null));
    // Any non-zero connection state status marks the connection for closing; only status 0
    // refreshes the heart beat time.
    this.mustClose = true;
    return false;
  }

  public abstract ConnectionResponseData getConnectionResponseData();

  /**
   * Handles the connection response data received with a successful CONNECT_RESPONSE.
   */
  protected abstract void handleConnectResponseData(ConnectionResponseData crd);
  //endregion

  //region Connection handling
  /**
   * Opens the Data endpoint on the given local interface and starts the received packet worker.
   * @param localInterface the interface to use to communicate with the device.
   * @param remoteInetAddress address of the InetAddress of the remote device.
   */
  public void openDataEndPoint(BLocalInterface localInterface, InetAddress remoteInetAddress) throws SocketException
  {
    // -1 for both ports is passed straight to openEndPoint, which decides what a negative port
    // means.
    this.openDataEndPoint(localInterface, remoteInetAddress, -1, -1);
  }

  /**
   * Opens the Data endpoint on the given local interface and starts the received packet worker.
   * @param localInterface the interface to use to communicate with the device.
   * @param remoteInetAddress address of the InetAddress of the remote device.
   * @param localPort the port to use on the local machine.
   * @param remotePort the port to use on the remote machine.
   */
  public void openDataEndPoint(BLocalInterface localInterface, InetAddress remoteInetAddress, int localPort, int remotePort) throws SocketException
  {
    if (localInterface == null) { throw new SocketException("No 'Local IP Interface' found for Device in openDataEndPoint()."); }

    this.getDataEndPoint().openEndPoint(
      this, localInterface, localInterface.getLocalAddress(), remoteInetAddress, localPort, remotePort);

    // The worker is started only when the endpoint really opened; otherwise received frames are
    // counted as lost with no worker.
    if (this.getDataEndPoint().isEndPointOpen())
    {
      synchronized (rxPacketWorkerLock)
      {
        // The worker name joins the base name, the remote host address and the type code, so each
        // device and connection type gets its own worker. The queue size is read only here, which
        // is why a change to it closes the connection.
        this.rxPacketWorker = BKnxWorker.make(RX_PACKET_WORKER_BASE_NAME + remoteInetAddress.getHostAddress() +'.'+ this.getTypeCode(), this.getMaximumReceivedPacketsQueSize());
        this.rxPacketWorker.start();
      }
    }
  }

  public void closeDataEndPoint()
  {
    // The worker is stopped and cleared before the endpoint closes, so frames still arriving are
    // counted as lost instead of queued to a stopped worker.
    synchronized (rxPacketWorkerLock)
    {
      if (this.rxPacketWorker != null) { this.rxPacketWorker.stop(); }
      this.rxPacketWorker = null;
    }
    this.getDataEndPoint().closeEndPoint();
  }

  /**
   * Get the Device which owns this BConnection instance, or null if the parent is not a BDeviceExt.
   */
  private final BDevice getDevice()
  {
    BComplex parent = this.getParent();
    if (parent instanceof BDeviceExt) { return ((BDeviceExt)parent).getDevice(); }
    return null;
  }
  //endregion

  //region IEndPointListener interface
  /**
   * Wrap the frame in a ReceivedFrame job and post it on the rxPacketWorker's queue.
   */
  @Override
  public void receiveFrame(KnxIpFrame frame) {
    // The lock keeps rxPacketWorker from being stopped and cleared by closeDataEndPoint between
    // the null test and post.
    synchronized (rxPacketWorkerLock){
      if(rxPacketWorker != null){
        try {
          // Posting hands processing to the worker thread so the endpoint's receive path is not
          // held up; when the queue set by maximumReceivedPacketsQueSize is full the frame is
          // counted and dropped, not retried.
          rxPacketWorker.post(new ReceivedFrame(frame));
        } catch (QueueFullException e) {
          getCommsCounters().incCounter(BFrameReceiverCommsCounters.rxFramesLostQueueFull);
          getLog().error(this.getDataEndPoint().getEndPointName()+" Received Packet Lost - Queue Full - packet [ "+ frame.getHexString() +" ] from "+ frame.packet.getAddress().getHostAddress() +" srcPort = "+ frame.packet.getPort(), e);
        } catch (Throwable t) {
          CatchAll.throwable(t);
          // ThreadDeath is rethrown after CatchAll so a thread being stopped still ends; every
          // other Throwable is swallowed here.
          if (t instanceof ThreadDeath) { throw (ThreadDeath)t; }
        }
      } else {
        // Frames arriving before the endpoint is opened, or after it is closed, are counted and
        // discarded.
        getCommsCounters().incCounter(BFrameReceiverCommsCounters.rxFramesLostNoPacketWorker);
      }
    }
  }
  //endregion

  //region Rx frame processing
  private final void processRxFrame(KnxIpFrame frame)
  {
    getCommsCounters().incCounter(BConnectionCommsCounters.framesReceived);
    if (getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace("rx frame "+ frame.getLogString()); }

    InetAddress rxInetAddress = frame.packet.getAddress();
    // Frames from any address other than the data endpoint's remote address are dropped before
    // validation, so they never touch sequence counters.
    if (rxInetAddress.equals(getDataEndPoint().getRemoteInetAddress()) == false)
    {
      getCommsCounters().incCounter(BConnectionCommsCounters.framesReceivedWrongSourceIpAddress);
      if (getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace(rxInetAddress.getHostAddress() +" does not map to this device "+ getDataEndPoint().getRemoteInetAddress().getHostAddress()); }
      return;
    }
    if (frame.validationResult.equals(BKnxIpFrameValidationResultEnum.packetIsValid) == false)
    {
      getCommsCounters().incCounter(BConnectionCommsCounters.invalidFramesReceived);
      // Ordinal 3 of the validation result is the only case that also logs the frame header's
      // protocol version.
      switch (frame.validationResult.getOrdinal())
      {
        case 3:
        {
          getLog().error("Invalid Frame Header Received - "+ frame.validationResult.getTag() +" - "+ frame.frameHeader.protocolVersion);
          break;
        }
        default:
        {
          getLog().error("Invalid Frame Header Received - "+ frame.validationResult.getTag());
          break;
        }
      }
      return;
    }

    // Is this packet supported?

    if (frame.frameHeader.getServiceType() == this.getTypeCode().getOrdinal())
    {
      // The frame's service type matches this connection's type.
      this.processRxChannelFrame(frame);
    }

    else
    {
      // A Core Level Frame with a Service Type other than the supported ones.

      getCommsCounters().incCounter(BConnectionCommsCounters.rxWrongServiceTypeFrames);

      if (getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace("rx "+ frame.toLogString() +" - Not Supported on a '"+ this.getTypeCode() +"' channel 'Data' EndPoint"); }
    }
  }
  //endregion

  //region Connection Specific Handling
  /**
   * Called when a connected REQUEST frame with the expected sequence number has been received
   * and acknowledged.
   */
  protected abstract void processReceivedRequest(ConnectedRequestIpFrame request);

  /**
   * Factory method that creates an appropriate REQUEST for this Connection type with the given sequence and message.
   * @param txSequenceCounter the sequence counter to send with the request.
   * @param message the cEMI message to carry.
   * @return the request frame.
   */
  protected abstract ConnectedRequestIpFrame makeRequestFrame(int txSequenceCounter, CemiMessage message);
  protected abstract ConnectedAckIpFrame makeAckFrame(int txSequenceCounter, BKnxErrorCodesEnum status);

  public abstract BKnxConnectionTypeEnum getTypeCode();
  protected abstract int getChannelRequestRetries();
  protected abstract long getChannelAckTimeoutMillis();
  protected abstract void connectionClosed();
  //endregion

  //region Message Sending

  public final BSendCemiMessageResultEnum sendAckedChannelRequest(CemiMessage message)
  {
    // Holding sendMonitor for the whole exchange keeps acked requests on this connection one at a
    // time, and keeps isAckReceived and receivedAckHeader tied to the request being waited on.
    synchronized (sendMonitor)
    {
      if (this.isConnected() == false) { return BSendCemiMessageResultEnum.notConnected; }
      if (this.getMustClose() == true) { return BSendCemiMessageResultEnum.connectionMustClose; }
      try
      {
        // The same sequence number is reused on every retry, and the tx counter advances only
        // after a matching good ack, so a resent request looks like a repeat to the device rather
        // than a new message.
        final int seq = this.getTxSequenceCounter().get();
        // The loop runs retries + 1 times: with a retry count of 2 the request is sent at most 3
        // times, each followed by one ack timeout.
        for (int retryCount = 0; retryCount <= this.getChannelRequestRetries(); retryCount++)
        {
          isAckReceived = false;
          receivedAckHeader = null;
          this.sendChannelRequest(message, seq);

          // Releases sendMonitor while waiting, so the rx worker can enter processReceivedAck and
          // call notifyAll; connectionClosing also calls notifyAll, which ends the wait early with
          // no ack recorded and falls through to the next retry.
          sendMonitor.wait(this.getChannelAckTimeoutMillis());

          // An ack only counts if it echoes this request's sequence number with no error; a late
          // ack for an older request sets isAckReceived but fails the sequence test, so the loop
          // sends again.
          if (isAckReceived == true && receivedAckHeader.getSequenceCounter() == seq && receivedAckHeader.getStatus().equals(BKnxErrorCodesEnum.eNoError))
          {
            this.getTxSequenceCounter().increment();
            break;
          }
        }
        // Success needs a good ack carrying this request's sequence number, the same test that
        // advanced the tx counter in the loop.
        if (isAckReceived == true && receivedAckHeader.getSequenceCounter() == seq && receivedAckHeader.getStatus().equals(BKnxErrorCodesEnum.eNoError))
        {
          getCommsCounters().incCounter(BConnectionCommsCounters.goodAckReceived);
          // When heart beats are only sent after a quiet period, a good ack counts as proof the
          // link is alive and pushes the next heart beat back.
          if (this.getAllwaysSendHeartBeats() == false) { this.setTimeOfLastHeartBeat(); }
          return BSendCemiMessageResultEnum.good;
        }
        // Any failure to get a good ack marks the connection for closing; setMustClose has no
        // effect unless the connection is currently connected.
        this.setMustClose();
        if (isAckReceived == true)
        {
          getCommsCounters().incCounter(BConnectionCommsCounters.closedBecauseAckErrorReceived);
          return BSendCemiMessageResultEnum.ackError;
        }
        getCommsCounters().incCounter(BConnectionCommsCounters.closedBecauseNoAckReceived);
        return BSendCemiMessageResultEnum.ackTimedOut;
      }
      catch (IOException e) { e.printStackTrace(); }
      catch (InterruptedException e) { e.printStackTrace(); }
      catch (NotRunningException e) { e.printStackTrace(); }
      // Reached only after an IOException, InterruptedException or NotRunningException; these
      // leave mustClose unchanged, unlike the timeout and ack-error paths.
      return BSendCemiMessageResultEnum.exception;
    }
  }

  protected final void sendChannelAck(int seq) throws IOException
  {
    this.sendChannelAck(seq, BKnxErrorCodesEnum.eNoError);
  }
  protected final void sendChannelAck(int seq, BKnxErrorCodesEnum errorCode) throws IOException
  {
    if (this.isConnected() == false) { throw new IOException(getTypeCode() +" Channel not connected"); }
    if (this.getMustClose() == true) { throw new IOException(getTypeCode() +" Channel connection must close"); }
    try
    {
      ConnectedAckIpFrame ack = makeAckFrame(seq, errorCode);
      getCommsCounters().incCounter(BConnectionCommsCounters.ackFramesSent);
      if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace("tx "+ ack.toLogString() + KnxIpFrame.getToDeviceLogString(getDataEndPoint())); }
      this.getDataEndPoint().send(ack);
    }
    catch (UnknownHostException e) { e.printStackTrace(); throw new IOException("unknown host"); }
  }

  private final void sendChannelRequest(CemiMessage message, int seq) throws IOException
  {
    if (this.isConnected() == false) { throw new IOException(getTypeCode() +" Channel not connected"); }
    if (this.getMustClose() == true) { throw new IOException(getTypeCode() +" Channel connection must close"); }
    try
    {
      ConnectedRequestIpFrame req = makeRequestFrame(seq, message);
      getCommsCounters().incCounter(BConnectionCommsCounters.requestFramesSent);
      if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace("tx "+ req.toLogString() + KnxIpFrame.getToDeviceLogString(getDataEndPoint())); }
      this.getDataEndPoint().transmit(req, this.getInterMessageDelay());
    }
    catch (UnknownHostException e) { e.printStackTrace(); throw new IOException("unknown host"); }
  }
  //endregion

  //region Incoming Channel Frames


  protected final void processRxChannelFrame(KnxIpFrame frame)
  {
    try
    {
      // The cast assumes makeTypedFrame returns a ConnectedIpFrame for this connection's service
      // type; any other result throws ClassCastException, which only an outer caller or the rx
      // worker would catch.
      ConnectedIpFrame tunnellingFrame = (ConnectedIpFrame)BKnxIpFrameTypeEnum.makeTypedFrame(frame);
      ConnectionHeader header          = tunnellingFrame.getConnectionHeader();

      // Frames for another channel are dropped before any sequence handling, so a stale channel
      // can never advance the rx counter or release a waiting sender.
      if (header.getChannelId() != this.getChannelId())
      {
        if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true)
        {
          if (tunnellingFrame instanceof ConnectedRequestIpFrame)
          {
            if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace("rx "+ tunnellingFrame.getLogString() +" with WRONG CHANNEL ID '"+ header.getChannelId() +"' was expecting '"+ this.getChannelId() +'\''); }
          }
          else if (tunnellingFrame instanceof ConnectedAckIpFrame)
          {
            if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace("rx "+ tunnellingFrame.getLogString() +" with WRONG CHANNEL ID '"+ header.getChannelId() +"' was expecting '"+ this.getChannelId() +'\''); }
          }
          else if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace("rx UNSUPPORTED "+ tunnellingFrame.getLogString() +" with WRONG CHANNEL ID '"+ header.getChannelId() +"' was expecting '"+ this.getChannelId() +'\''); }
        }

        getCommsCounters().incCounter(BConnectionCommsCounters.rxFramesWithWrongChannelId);
        getLog().error("rx "+ tunnellingFrame.getLogString() +" with WRONG CHANNEL ID '"+ header.getChannelId() +"' was expecting '"+ this.getChannelId() +'\'');
        return;
      }

      if (tunnellingFrame instanceof ConnectedRequestIpFrame)
      {
        try
        {
          ConnectedRequestIpFrame requestFrame = (ConnectedRequestIpFrame)tunnellingFrame;
          if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace("rx "+ requestFrame.toLogString()); }
          // Only a frame with exactly the expected rx sequence is acked, counted and passed on,
          // and the counter advances before processing so a resend of this frame lands in the
          // repeat branch.
          if (header.getSequenceCounter() == this.getRxSequenceCounter().get())
          {
            try
            {
              getCommsCounters().incCounter(BConnectionCommsCounters.rxFramesCorrectSequenceNumber);
              this.sendChannelAck(header.getSequenceCounter());
              this.getRxSequenceCounter().increment();
              this.processReceivedRequest(requestFrame);
            }
            catch (IOException e) { e.printStackTrace(); }
          }
          else if (header.getSequenceCounter() == this.getRxSequenceCounter().get() - 1)
          {
            // This is a repeated received frame.  Just re-ack it.
            getCommsCounters().incCounter(BConnectionCommsCounters.rxFramesRepeatedSequenceNumber);
            getLog().message("incoming seq of "+ header.getSequenceCounter() +
              " channel=" + header.getChannelId() +
              " from "+ frame.packet.getAddress().getHostAddress() +
              " is one less than expected");
            try { this.sendChannelAck(header.getSequenceCounter()); }
            catch (IOException e) { e.printStackTrace(); }
          }
          else
          {
            // The sequence number is neither the expected one nor a repeat.
            getCommsCounters().incCounter(BConnectionCommsCounters.rxFramesWrongSequenceNumber);
            getLog().message("incoming seq count of "+ header.getSequenceCounter() +
              " channel=" + header.getChannelId() +
              " from "+ frame.packet.getAddress().getHostAddress() +
              " does not equal expected value of "+ this.getRxSequenceCounter().get());

            // Ordinals follow BWrongSequenceNumberReactionEnum: 0 ignores the frame, 1 sends an
            // ack carrying eSequenceNumber, 2 marks the connection for closing. Reordering the
            // enum changes this behaviour.
            switch (this.getWrongSeqNumberReaction().getOrdinal())
            {
              case 0:
              {
                if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true)
                {
                  getLog().trace("Ignoring 'Wrong Incoming Sequence Number.");
                }
                break;
              }

              case 1:
              {
                if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true)
                {
                  getLog().trace("Sending ???_ACK response with E_SEQUENCE_NUMBER.");
                }
                // The error ack echoes the sequence number that was received, not the expected
                // one.
                try { this.sendChannelAck(header.getSequenceCounter(), BKnxErrorCodesEnum.eSequenceNumber); }
                catch (IOException e) { e.printStackTrace(); }
                break;
              }

              case 2:
              {
                if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true)
                {
                  getLog().trace("Closing the connection.");
                }

                getCommsCounters().incCounter(BConnectionCommsCounters.closedBecauseDebugRxWrongSequenceNumber);
                this.setMustClose();

                break;
              }

              default:
              {
                getLog().error("Unknown 'BWrongSequenceNumberReactionEnum' value - \""+ this.getWrongSeqNumberReaction().getOrdinal() +'"');
                break;
              }
            }
          }
        }
        catch (Exception e) { e.printStackTrace(); }
      } // if (tunnellingFrame instanceof ConnectedRequestIpFrame)

      else if (tunnellingFrame instanceof ConnectedAckIpFrame)
      {
        getCommsCounters().incCounter(BConnectionCommsCounters.rxAckFrames);
        try
        {
          ConnectedAckIpFrame ackFrame = (ConnectedAckIpFrame)tunnellingFrame;
          if (this.getIncludeInTrace() == true && getLog().isTraceOn() == true) { getLog().trace("rx "+ ackFrame.toLogString()); }
          this.processReceivedAck(header);
        }
        catch (Exception e) { e.printStackTrace(); }
      } // if (tunnellingFrame instanceof ConnectedAckIpFrame)

      else
      {
        // A ConnectedIpFrame with a Service Type other than the supported ones.
        // Neither a CONNECTED REQUEST nor an ACK.
        
        getCommsCounters().incCounter(BConnectionCommsCounters.rxUnknownChannelSubService);
        getLog().error("rx UNSUPPORTED "+ tunnellingFrame.getLogString());
      }
    }
    catch (IOException e) { e.printStackTrace(); }
  }
  
  
  protected final void processReceivedAck(ConnectionHeader header)
  {
    // Must take the same monitor as sendAckedChannelRequest so the two ack fields are written and
    // read together and the waiting sender is woken.
    synchronized (sendMonitor)
    {
      isAckReceived = true;
      receivedAckHeader = header;
      sendMonitor.notifyAll();
    }
  }
  //endregion

  //region Client Registration

  @Override
  public final void registerClient(IConnectionClient client)
  {
    synchronized (connectionClientsLock)
    {
      // Duplicates are never added, so one unregister call removes a client; the while loop also
      // covers a client added twice by other means.
      if (connectionClients == null) { connectionClients = new Vector(1, 1); }
      if (connectionClients == null) { throw new IllegalStateException("connectionClients == null"); }
      if (connectionClients.contains(client) == false) { connectionClients.add(client); }
    }
  }

  @Override
  public final void unregisterClient(IConnectionClient client)
  {
    synchronized (connectionClientsLock)
    {
      if (connectionClients != null)
      {
        while (connectionClients.contains(client) == true) { connectionClients.remove(client); }
        // Removing the last client drops the list and marks the connection for closing;
        // isReadyToOpen then stays false until a client registers again.
        if (connectionClients.size() == 0)
        {
          connectionClients = null;
          getCommsCounters().incCounter(BConnectionCommsCounters.closedBecauseAllClientsUnregistered);
          setMustClose();
        }
      }
    }
  }
  //endregion

  //region Status
  @Override
  public final boolean isConnected() { return this.connected; }

  public final boolean getMustClose() { return this.mustClose; }

  public final void setMustClose() { if (this.connected == true) { this.mustClose = true; } }

  public final boolean isReadyToOpen()
  {
    // Both the reconnect delay must have passed and at least one client must be registered before
    // the connection may open.
    if (delayReconnectUntilTicks < Clock.ticks())
    {
      synchronized (connectionClientsLock) { if(connectionClients != null && connectionClients.size() > 0) { return true; } }
    }
    return false;
  }

  public final void setConnected(boolean connected)
  {
    this.connected = connected;
    if (this.connected)
    {
      // The device is kept so the disconnect log can name it after the parent link may have
      // changed.
      this.device = this.getDevice();
      if (this.device instanceof BKnxDevice)
      {
        this.getLog().message(
            "device '"+ SlotPath.unescape(this.device.getName()) +
            "' (" + this.getDataEndPoint().getRemoteIPAddress() +
            ") is connected on channel "+ this.getChannelId());
      }

      setTimeOfLastHeartBeat();
      // Clients are called on a copy taken under the lock, so a client may register or unregister
      // from its callback without ConcurrentModificationException.
      IConnectionClient[] clients = this.getConnectionClients();
      for (int i = 0; i < clients.length; i++)
      {
        IConnectionClient client = clients[i];
        try { client.connectionOpened(); }
        catch (Throwable t)
        {
          CatchAll.throwable(t);
          if (t instanceof ThreadDeath) { throw (ThreadDeath)t; }
        }
      }
    }
    else
    {
      if (this.device instanceof BKnxDevice)
      {
        this.getLog().message(
        "device '"+ SlotPath.unescape(this.device.getName()) +
        "' (" + this.getDataEndPoint().getRemoteIPAddress() +
        ") disconnected from channel "+ this.getChannelId());
      }

      // Channel id 0 is used once disconnected, while the property's default is -1; connected
      // checks use isConnected, not the id.
      setChannelId(0);
      setChannelStatus("no connection");
      connectionClosed();
      this.device = null;
      // mustClose is cleared last so a later connection starts clean; connectionClosed runs first
      // while device is still set.
      this.mustClose = false;
    }
  }
  //endregion



  //region Client Fanout
  private final IConnectionClient[] getConnectionClients()
  {
    IConnectionClient[] connectionClientsCopy = new IConnectionClient[0];
    synchronized (connectionClientsLock)
    { if (connectionClients != null) { connectionClientsCopy = (IConnectionClient[])connectionClients.toArray(new IConnectionClient[connectionClients.size()]); } }
    return connectionClientsCopy;
  }

  public final void doConnectionClosing()
  {
    connectionClosing();
    IConnectionClient[] clients = this.getConnectionClients();
    for (int i = 0; i < clients.length; i++)
    {
      IConnectionClient client = clients[i];
      try { client.connectionClosing(); }
      catch (Throwable t)
      {
        CatchAll.throwable(t);
        if (t instanceof ThreadDeath) { throw (ThreadDeath)t; }
      }
    }
  }

  /**
   * If you override this method(to do some cleanup) you should call super at the beginning of your overriding method.
   */
  protected void connectionClosing()
  {
    // Wakes any sender blocked in sendAckedChannelRequest so it does not sit out the whole ack
    // timeout while the connection closes.
    try { synchronized (sendMonitor) { sendMonitor.notifyAll(); } }
    catch (Throwable t) { CatchAll.throwable(t); }
  }

  /**
   * Each client gets the frame in turn; a failing client is logged by CatchAll and does not stop
   * the others.
   */
  protected final CemiMessage processCemiMessage(ConnectedRequestIpFrame cemiFrame) {
    IConnectionClient[] clients = this.getConnectionClients();
    for (int i = 0; i < clients.length; i++) {
      IConnectionClient client = clients[i];
      try {
        client.processCemiMessage(this, cemiFrame);
      } catch (Throwable t) {
        CatchAll.throwable(t);
        if (t instanceof ThreadDeath) { throw (ThreadDeath)t; }
      }
    }
    // Always returns null; client results are not gathered.
    return null;
  }
  //endregion

  //region Sequence Counters
  public final SequenceCounter getRxSequenceCounter() { return this.rxSequenceCounter; }

  public final SequenceCounter getTxSequenceCounter() { return this.txSequenceCounter; }

  public final void resetSequenceCounters()
  {
    this.rxSequenceCounter.reset();
    this.txSequenceCounter.reset();
  }

  public abstract BConnectionCommsCounters getCommsCounters();
  //endregion

  //region Data Members
  private Object               rxPacketWorkerLock;
  private BKnxWorker rxPacketWorker;
  
  private Object sendMonitor;
  private boolean isAckReceived;
  private ConnectionHeader receivedAckHeader;

  private Object connectionClientsLock;
  private Vector connectionClients;


  private long timeOfLastHeartBeat;
  private int lastRxConnectStatus;
  private int lastRxConnectionStateStatus;
  private int lastRxDisconnectStatus;

  protected BDevice device;
  private boolean connected;
  private boolean mustClose;
  private long delayReconnectUntilTicks;

  private SequenceCounter rxSequenceCounter;
  private SequenceCounter txSequenceCounter;


  //endregion

  //region Logging

  private static final Log getLog() { return log; }
  private static final Log log = Log.getLog(BConnection.TYPE.getModule().getModuleName() + ".comms.connection");

  protected static final void commsTrace(BKnxDevice dev, String msg){ BKnxNetwork.commsTrace(TYPE, dev, msg); }
  protected static final void commsTrace(String msg){ BKnxNetwork.commsTrace(TYPE, msg); }

  //endregion
}
