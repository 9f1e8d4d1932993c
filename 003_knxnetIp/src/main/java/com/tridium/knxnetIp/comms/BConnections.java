/*
 * Manages the KNXnet/IP control-channel conversation with one KNX device. The component holds the
 * control end point, the receive-queue size and the tunnelling connection, and it owns a private
 * state-machine thread that opens the control port, fetches the device description, and then
 * opens, heartbeats and closes each child connection. checkConnections creates, restarts or stops
 * that thread from the device's current settings, and closeConnections stops it and waits for it
 * to end. The thread and its receive worker share connectionsState under connectionsStateLock: the
 * thread sends a request and waits on the lock, and the worker, handling frames from the control
 * end point, advances the state and notifies the thread. Multicast search responses reach the
 * thread through the installation listener so it can learn the device's IP address or control port
 * when either is unknown.
 */
package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.comms.enums.BConnectionErrorsEnum;
import com.tridium.knxnetIp.comms.enums.BConnectionsStateEnum;
import com.tridium.knxnetIp.comms.enums.BKnxIpFrameValidationResultEnum;
import com.tridium.knxnetIp.comms.frames.BKnxIpFrameTypeEnum;
import com.tridium.knxnetIp.comms.frames.CoreConnectRequest;
import com.tridium.knxnetIp.comms.frames.CoreConnectResponse;
import com.tridium.knxnetIp.comms.frames.CoreConnectionStateRequest;
import com.tridium.knxnetIp.comms.frames.CoreConnectionStateResponse;
import com.tridium.knxnetIp.comms.frames.CoreDescriptionRequest;
import com.tridium.knxnetIp.comms.frames.CoreDescriptionResponse;
import com.tridium.knxnetIp.comms.frames.CoreDisconnectRequest;
import com.tridium.knxnetIp.comms.frames.CoreDisconnectResponse;
import com.tridium.knxnetIp.comms.frames.CoreSearchResponse;
import com.tridium.knxnetIp.comms.frames.KnxIpFrame;
import com.tridium.knxnetIp.comms.frames.parts.TunnellingCri;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.knxSpec.BTunnellingLayerEnum;
import com.tridium.knxnetIp.util.BIIncludeInTrace;
import com.tridium.knxnetIp.util.BKnxWorker;
import com.tridium.knxnetIp.util.CatchAll;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.baja.driver.BDeviceExt;
import javax.baja.log.Log;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.QueueFullException;

/**
 * BConnections<br>
 */
final public class BConnections
    extends BDeviceExt
    implements BIIncludeInTrace
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "maximumReceivedPacketsQueSize"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the maximumReceivedPacketsQueSize property. <br>
   * Maximum size of the received packets queue.
   * Must be greater than or equal to 2.
   * @see com.tridium.knxnetIp.comms.BConnections#getMaximumReceivedPacketsQueSize
   * @see com.tridium.knxnetIp.comms.BConnections#setMaximumReceivedPacketsQueSize
   */
  public static final Property maximumReceivedPacketsQueSize = newProperty(0, 5, BFacets.make("min", 2));
  
  /**
   * Read only when the processing thread builds its receive worker, and compared against that
   * worker's queue size in hasConfigChanged, so a new value takes effect only after the thread is
   * restarted.
   */
  public final int getMaximumReceivedPacketsQueSize() { return getInt(maximumReceivedPacketsQueSize); }
  public final void setMaximumReceivedPacketsQueSize(int v) { setInt(maximumReceivedPacketsQueSize, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "controlEndPoint"
  ////////////////////////////////////////////////////////////////  
  
  /**
   * Slot for the controlEndPoint property. <br>
   * The control end point used for the description, connect,
   * connection state and disconnect frames exchanged with the device.
   * @see com.tridium.knxnetIp.comms.BConnections#getControlEndPoint
   * @see com.tridium.knxnetIp.comms.BConnections#setControlEndPoint
   */
  public static final Property controlEndPoint = newProperty(1, new BEndPoint(), null);
  
  /**
   * The same end point object is opened and closed by the processing thread and used by every send
   * method here, so it is only valid for sending while the thread has it open.
   */
  public final BEndPoint getControlEndPoint() { return (BEndPoint)get(controlEndPoint); }
  public final void setControlEndPoint(BEndPoint v) { set(controlEndPoint, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "commsCounters"
  ////////////////////////////////////////////////////////////////  
    
  /**
   * Slot for the commsCounters property.
   * @see com.tridium.knxnetIp.comms.BConnections#getCommsCounters
   * @see com.tridium.knxnetIp.comms.BConnections#setCommsCounters
   */
  public static final Property commsCounters = newProperty(65540, new BConnectionsCommsCounters(), null);
  
  public final BCommsCounters getCommsCounters() { return (BCommsCounters)get(commsCounters); }
  public final void setCommsCounters(BCommsCounters v) { set(commsCounters, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "includeInTrace"
  ////////////////////////////////////////////////////////////////  
  
 /**
  * Slot for the includeInTrace property.   
  * When true, the frames sent and received on the control end point
  * are traced, provided that trace is on for the connections log.
  * @see com.tridium.knxnetIp.comms.BConnections#getIncludeInTrace
  * @see com.tridium.knxnetIp.comms.BConnections#setIncludeInTrace
  */
  public static final Property includeInTrace = newProperty(65540, true, null);
  
  public final boolean getIncludeInTrace() { return getBoolean(includeInTrace); }
  public final void setIncludeInTrace(boolean v) { setBoolean(includeInTrace, v, null); }
      
  ////////////////////////////////////////////////////////////////
  // Property "tunnelConn"
  ////////////////////////////////////////////////////////////////  
  
  /**
   * Slot for the tunnelConn property. <br>
   * The tunnelling connection to the device.
   * @see com.tridium.knxnetIp.comms.BConnections#getTunnelConn
   * @see com.tridium.knxnetIp.comms.BConnections#setTunnelConn
   */
  public static final Property tunnelConn = newProperty(0, new BTunnelConnection(), null);
  
  /**
   * This is the only connection that getConnectionByChannelId resolves, so channel-addressed
   * responses and disconnect requests can only be matched to it.
   */
  public final BTunnelConnection getTunnelConn() { return (BTunnelConnection)get(tunnelConn); }
  public final void setTunnelConn(BTunnelConnection v) { set(tunnelConn, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE =
      Sys.loadType(BConnections.class);

  @Override
  public final Type getType() { return TYPE; }
    
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  /**
   * returns true if the specified component is a legal parent for this component.
   *<br><br>
   * @param c The component to check.
   * @return true if <code>c</code> is a BKnxDevice.
   */
  @Override
  public final boolean isParentLegal(BComponent c)
  {
  	// Restricts this extension to KNX devices because getDevice() is cast to BKnxDevice throughout
  	// this class.
  	return c instanceof BKnxDevice;
  }

  /**
   * returns true if the specified component is a legal child for this component.
   *<br><br>
   * @param c The component to check.
   * @return true if <code>c</code> is a BConnection.
   */
  @Override
  public final boolean isChildLegal(BComponent c)
  {
  	// Only BConnection children are accepted, which lets getConnections cast the typed child array
  	// without a check.
  	return c instanceof BConnection;
  }

  @Override
  public final void changed(Property p, Context cx)
  {
    // The superclass is notified first so normal property handling happens even when the component
    // is not yet running.
    super.changed(p, cx); 
    if (isRunning() == false) return;
    // A new queue size does not resize the running worker; checkConnections detects the mismatch
    // through hasConfigChanged and asks the thread to close so a later call can restart it with
    // the new size.
    if (p.equals(maximumReceivedPacketsQueSize)) checkConnections();
  }
  
  @Override
  public final void updateStatus()
  {
    if (!Sys.isStationStarted()) return;
    // Connections are managed here only for the connection method whose ordinal is 0; for any
    // other method the periodic status update leaves the processing thread untouched.
    if (((BKnxDevice)getDevice()).getConnectionMethod().getOrdinal() == 0) checkConnections();
  }
  
  private final BConnection[] getConnections()
  {
    // The component class is loaded once from its array type name, reduced to its component type
    // by loadClass, and cached in the static bConnectionClass, then used to fetch only the
    // children of that class.
    return (BConnection[])getChildren((bConnectionClass == null) ? (bConnectionClass = loadClass("[Lcom.tridium.knxnetIp.comms.BConnection;", false)):bConnectionClass);
  }
  
  private final BConnection getConnectionByChannelId(int channelId)
  {
    // Values outside 0..255 throw IllegalArgumentException; the frame handlers that call this
    // catch it as an Exception, print it and drop the frame.
    if ((channelId < 0) || (channelId > 255)) throw new IllegalArgumentException("channelId '"+channelId+"' is Out of Range (0 to 255)");
    // Only the tunnelling connection is matched, so any other channel id yields null and is
    // treated by callers as an unknown channel.
    if (channelId == getTunnelConn().getChannelId()) return getTunnelConn();
    return null;
  }
  
  public final void checkConnections()
  {
    BKnxDevice device = (BKnxDevice)getDevice();
    // A detached extension passes nulls so that any running thread is still told to close.
    if (device == null) checkConnections(null, null);
    else checkConnections(device, device.getKnxInstallationInstance());
  }
  
  /**
   * Each call moves the thread lifecycle at most one step. For example, after the device IP
   * changes: the first call finds the config changed and requests a close; a later call finds the
   * thread dead and clears the reference; the call after that starts a new thread with the new
   * settings.
   */
  private final void checkConnections(BKnxDevice device, BKnxInstallation knxInstallation)
  {
    if (!Sys.isStationStarted()) return;
    synchronized(connectionsProcessorThreadMonitor)
    {
      if (connectionsProcessorThread != null)
      {
        // A finished thread is only forgotten here, not replaced, so a new one is created on the
        // next call.
        if (connectionsProcessorThread.isAlive() == false)
        {
        	connectionsProcessorThread = null;
        	return;
        }
        // hasConfigChanged returns false once a close is already requested, so repeated calls do
        // not re-interrupt a closing thread.
        if (connectionsProcessorThread.hasConfigChanged(device, knxInstallation)) 
        {
        	connectionsProcessorThread.requestClose();
        	return;
        }
      }
    }
    // Reached only after the existing thread was checked, so a null device with no running thread
    // throws here rather than silently returning.
    if (device == null) throw new NullPointerException("device");
    // With no installation there is no multicast provider or local interface to build a thread
    // from, so nothing is started.
    if (knxInstallation == null) return;
    synchronized(connectionsProcessorThreadMonitor)
    {
      // A running thread is stopped as soon as the device or its installation is stopped, disabled
      // or in fault, and no new thread is started on that call.
      if ((connectionsProcessorThread != null) &&
          ((device.isRunning() == false) ||
           device.isDisabled() ||
           device.isFault() ||
           knxInstallation.getStatus().isDisabled() ||
           knxInstallation.getStatus().isFault()))
      {
      	connectionsProcessorThread.requestClose();
      	return;
      }
    }
    // The same health checks gate creation, so a thread is only started for a running, enabled,
    // non-faulty device on a healthy installation.
    if ((device.isRunning() == false) ||
        device.isDisabled() ||
        device.isFault() ||
        knxInstallation.getStatus().isDisabled() ||
        knxInstallation.getStatus().isFault())
    {
      return;
    }
    synchronized(connectionsProcessorThreadMonitor)
    {
      // Creation is done under the monitor so two concurrent callers cannot both start a thread
      // for this device.
      if (connectionsProcessorThread == null)
      {
      	connectionsProcessorThread = new ConnectionsProcessorThread(device, knxInstallation);
      	connectionsProcessorThread.start();
      }
    }
  }
  
  /**
   * Holding the monitor for the whole shutdown stops checkConnections from starting a replacement
   * until the old thread has fully ended and the reference is cleared.
   */
  public final void closeConnections()
  {
    synchronized(connectionsProcessorThreadMonitor)
    {
      if (connectionsProcessorThread != null)
      {
      	try
        {
          connectionsProcessorThread.requestClose(); // will set 'mustClose' & interrupt()
          // Joins in 500 ms slices until the thread has run its cleanup, which sends disconnect
          // requests and closes the end points, so this call can block for several seconds.
          while (connectionsProcessorThread.isAlive() == true)
          {
            try { connectionsProcessorThread.join(500L); }
            catch(InterruptedException inEx) { inEx.printStackTrace(); }
            catch(Throwable t) { CatchAll.throwable(t); }
          }
        }
        catch(Exception ex) { ex.printStackTrace(); }
      	finally { connectionsProcessorThread = null; }
      }
    }
  }
  
  /**
   * Closing the data end point is all that is needed locally once a connection is marked
   * disconnected, whether or not the device acknowledged the disconnect.
   */
  public static final void connectionClosed(BConnection connection)
  {
  	connection.closeDataEndPoint();
  }
  
  public final void sendDescriptionRequest()
    throws IOException
  {
    try
    {
  	  // The request carries the control end point's local address and port so the device knows
  	  // where to send its description response.
  	  KnxIpFrame frame = new CoreDescriptionRequest(getControlEndPoint().getLocalInetAddress(),
  	                                             getControlEndPoint().getLocalPort());
  		if (getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("tx "+frame.toLogString()+KnxIpFrame.getToDeviceLogString(getControlEndPoint())); }
      // The UnknownHostException from building the frame is rethrown as IOException so the
      // fetchingDescription state only has to handle one failure type when counting attempts.
      getControlEndPoint().send(frame); 
    } catch(UnknownHostException uhEx) { uhEx.printStackTrace(); throw new IOException("unknown host "+uhEx.toString()); }
  }
  
  public final void sendConnectRequest(BConnection connection)
  {
    // Returns without sending while the control end point is closed or its remote port is still
    // unknown (-1); the openingConnection state still waits and counts the attempt, so the request
    // times out instead.
    if (getControlEndPoint().isEndPointOpen() == false) return;
    if (getControlEndPoint().getRemotePort() == -1) return;
    try
    {
      // The connect request asks for a tunnelling connection at the link layer.
      TunnellingCri cri = new TunnellingCri();
      cri.setLayer(BTunnellingLayerEnum.linkLayer);
	    // The data end point's local port is included so the device sends the tunnelled data to
	    // that connection's own socket rather than to the control end point.
	    CoreConnectRequest request = new CoreConnectRequest(getControlEndPoint().getLocalInetAddress(),
	                                                        getControlEndPoint().getLocalPort(),
	                                                        connection.getDataEndPoint().getLocalPort(), 
	                                                        cri);
			if (getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("tx "+request.toLogString()+KnxIpFrame.getToDeviceLogString(getControlEndPoint())); }
	    // Send failures are printed and not propagated, so the caller's 10 second wait and attempt
	    // countdown still run after a failed send.
	    getControlEndPoint().send(request);
    }
    catch(UnknownHostException uhEx) { uhEx.printStackTrace(); }
    catch(IOException ioEx) { ioEx.printStackTrace(); }
    catch(NullPointerException npEx) { npEx.printStackTrace(); }
  }
      	  	
  public final void sendConnectionStateRequest(BConnection connection)
    throws IOException
  {
    try 
    {
      // The channel id tells the device which connection the heartbeat is for; its
      // CONNECTIONSTATE_RESPONSE is matched back through getConnectionByChannelId.
      KnxIpFrame frame =  new CoreConnectionStateRequest(connection.getChannelId(), 
                                                         getControlEndPoint().getLocalInetAddress(),
                                                         getControlEndPoint().getLocalPort());
			if (getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("tx "+frame.toLogString()+KnxIpFrame.getToDeviceLogString(getControlEndPoint())); }
      getControlEndPoint().send(frame);
    } 
    catch(UnknownHostException uhEx) { uhEx.printStackTrace(); throw new IOException("unknown host"); }
  }
  
  public final void sendDisconnectRequest(BConnection connection)
    throws IOException
  {
    try
    {
      // Like the other requests, the frame names the channel to close and the control end point's
      // local address and port for the device's DISCONNECT_RESPONSE.
      KnxIpFrame frame = new CoreDisconnectRequest(connection.getChannelId(), getControlEndPoint().getLocalInetAddress(), getControlEndPoint().getLocalPort());
			if (getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("tx "+frame.toLogString()+KnxIpFrame.getToDeviceLogString(getControlEndPoint())); }
      getControlEndPoint().send(frame);
    }
    catch(UnknownHostException uhEx) { uhEx.printStackTrace(); throw new IOException("unknown host"); }
  }

  /**
   *  Debug display
   */
  @Override
  public final void spy(SpyWriter out) throws Exception
  {
    super.spy(out);
    // Thread details are only shown while the component is running.
    if (isRunning() == false) return;  
    out.startProps();
    out.trTitle(TYPE.getTypeName(), 2);
    out.prop("connectionsProcessorThread", connectionsProcessorThread);
    if (connectionsProcessorThread != null)
    {
      // The property table is closed around the thread's own spy output, which opens and closes
      // its own table, and then reopened so the final endProps stays balanced.
      out.endProps();
      connectionsProcessorThread.spy(out);
      out.startProps();
    }
    out.endProps();
  }
  
  private static final Log getLog()
  {
    return logConnections;
  }
  
  /**
   * Routes control-channel trace text through the network's shared comms trace, tagged with this
   * type.
   */
  public static final void commsTrace(String s)
  {
    BKnxNetwork.commsTrace(TYPE, s);
  }
  
//////////////////////////////////////////////////////////////////////////////////  
///// Class fields and constructor
//////////////////////////////////////////////////////////////////////////////////  

  protected static final String RX_PACKET_WORKER_BASE_NAME = "CtrlRxPktWrkr";
  /**
   * A single log shared by all instances, named after the module with a ".comms.connections"
   * suffix; trace output from every send and receive path goes here.
   */
  protected static final Log logConnections = Log.getLog(TYPE.getModule().getModuleName()+".comms.connections");
  /**
   * Guards connectionsProcessorThread so creation, close requests and shutdown never race with
   * each other.
   */
  private Object connectionsProcessorThreadMonitor;
  /**
   * Null when no thread is running; otherwise at most one processing thread exists per instance.
   */
  private ConnectionsProcessorThread connectionsProcessorThread;
  
  /**
   * Called from the constructor so every instance starts with its own monitor and no thread.
   */
  private final void initFields()
  {
    connectionsProcessorThreadMonitor = new Object();
    connectionsProcessorThread = null;
  }
  
  public BConnections() { super(); initFields(); }
  
  /**
   * Runs the per-device connection state machine on its own thread and receives control-end-point
   * frames and multicast search responses as a listener. Settings are copied from the device when
   * the thread is made, so later device changes are only seen through hasConfigChanged.
   */
  private class ConnectionsProcessorThread
    extends Thread
    implements IDiscoveryListener, IEndPointListener
  {
    //////////////////////////////////////////////////////////////////////////////////  
    ///// Data members
    //////////////////////////////////////////////////////////////////////////////////
    
    /** The Device that this ConnectionsProcessorThread is designed to manage connections for.  */
    private BKnxDevice device;
    /**
     * A copy taken when the thread is made, compared in hasConfigChanged and used to match search
     * and description responses; an address of 0 means "not yet known" and is filled from the
     * device's replies.
     */
    private BIndividualDeviceAddress individualDeviceAddress;
    /**
     * Null while the device's IP address is not known, in which case the thread searches for the
     * device by multicast.
     */
    private InetAddress deviceInetAddress;
    /** The UDP Port on which the managed Device's 'Control End Point' is (or will be) listening. */
    private int deviceControlPortNumber;
    /**
     * Ordinal of the device's installation id when the thread was made, compared in
     * hasConfigChanged to restart after the device moves installation.
     */
    private int deviceKnxInstallationId;
    /** The MulticastProvider through which this ConnectionsProcessorThread sends and receives multicast frames.  */
    private IMulticastProvider knxInstallation;
    /**
     * Local interface address used to open the control end point and to detect an interface
     * change; it may be null and is filled later in openingControlPort.
     */
    private InetAddress interfaceInetAddress;
    /**
     * Every read or change of connectionsState happens while holding this lock; the run loop waits
     * on it and the frame handlers notify it when a response moves the state on.
     */
    private Object connectionsStateLock;
    /**
     * The current step of the state machine, switched on by ordinal in run and checked by each
     * response handler so only the reply the thread is waiting for is accepted.
     */
    private BConnectionsStateEnum connectionsState;
    /**
     * Set when run starts and checked by the main loop; the loop also ends when mustClose is set.
     */
    private boolean connectionsProcessorAlive;
    /**
     * Set by requestClose, by an address mismatch in the description response, or when a connect
     * response reports no more connections; once set, the run loop exits and cleanup closes
     * everything.
     */
    private boolean mustClose;
    /**
     * The one connection whose open, heartbeat or close is in progress, so responses are matched
     * to it and timeouts can be charged to it.
     */
    private BConnection connectionBeingChanged;
    /**
     * Counts down from 4 in each request/response state; with a 10 second wait per send, a silent
     * device is given up on after about 40 seconds.
     */
    private int attemptsRemaining;
    /**
     * Round-robin position into the connections array, kept between passes so each pass starts
     * after the last connection serviced.
     */
    private int lastUsedConnectionIdx;
    /**
     * Guards rxPacketWorker, which is replaced by the run thread and read by the end point's
     * receive callback on another thread.
     */
    private Object rxPacketWorkerLock;
    /**
     * Exists only while the control end point is open; frames arriving when it is null are counted
     * as lost.
     */
    private BKnxWorker rxPacketWorker;
    
    //////////////////////////////////////////////////////////////////////////////////  
    ///// Methods
    //////////////////////////////////////////////////////////////////////////////////
    
    boolean hasConfigChanged(BKnxDevice device, BKnxInstallation knxInstallation)
    {
      // Once a close is pending the thread is going away anyway, so no further change is reported.
      if (mustClose) return false;
      if (device == null) return true;
      if (knxInstallation == null) return true;
      // Every value the thread copied at construction is compared with the device's current value,
      // and any difference means the thread must be rebuilt.
      if (device.getIndividualDeviceAddress().getAddress() != individualDeviceAddress.getAddress()) return true;
      InetAddress deviceInetAddress = device.getDeviceInetAddress();
      // A device address going from known to unknown also counts as a change, since the thread
      // would then need to search for the device.
      if ((deviceInetAddress == null) && (this.deviceInetAddress != null)) return true;
      if ((deviceInetAddress != null) && (deviceInetAddress.equals(this.deviceInetAddress) == false)) return true;
      if (device.getControlPortNumber() != deviceControlPortNumber) return true;
      if (device.getKnxInstallation().getKnxInstallationIdEnum().getOrdinal() != deviceKnxInstallationId) return true;
      InetAddress interfaceInetAddress = knxInstallation.getLocalInterface().getLocalAddress();
      // No local interface address means the thread can't reliably use the interface, so a restart
      // is requested.
      if (interfaceInetAddress == null) return true;
      if (interfaceInetAddress.equals(this.interfaceInetAddress) == false) return true;
      // The worker's queue size can't be altered after creation, so a differing configured size
      // forces a restart.
      synchronized(rxPacketWorkerLock)
      {
        if ((rxPacketWorker != null) && 
            (rxPacketWorker.getMaxQueueSize() != BConnections.this.getMaximumReceivedPacketsQueSize())) return true;
      }
      return false;
    }
    
    public final void run()
    {
      
      // The name joins "DevCon", the device IP (or its friendly KNX address when the IP is
      // unknown), "Intrfc" and the interface IP (or the interface name), so each device/interface
      // pair shows a distinct thread.
      setName(new StringBuilder("DevCon").append((deviceInetAddress != null) ? deviceInetAddress.getHostAddress():individualDeviceAddress.getFriendlyAddress())
                                         .append("Intrfc").append((interfaceInetAddress != null) ? interfaceInetAddress.getHostAddress():knxInstallation.getLocalInterface().getName()).toString());
      connectionsProcessorAlive = true;
      // The whole loop runs holding connectionsStateLock; each wait(...) releases it so the
      // receive worker and the search listener can change the state and notify.
      synchronized(connectionsStateLock)
      {
        try
        {
      	  connectionsState = BConnectionsStateEnum.connectionsClosed;
          // A close request ends the loop after the current step; the interrupt from requestClose
          // cuts short any wait in progress.
          while ((connectionsProcessorAlive == true) && (mustClose == false))
          {
            // When a step leaves this true, the loop pauses one second at its end; steps that
            // already waited or want the next state at once set it false.
            boolean waited = true;
            switch(connectionsState.getOrdinal())
            {
              case 0: // connectionsClosed
              {
                // With both IP address and control port known there is nothing to discover, so the
                // control port is opened on the next pass without pausing.
                if ((deviceInetAddress != null) && (deviceControlPortNumber != -1))
                {
                  connectionsState = BConnectionsStateEnum.openingControlPort;
                  waited = false;
                  break;
                }
                // no device address or control port yet - search for the device
                commsTrace("Control End Point Remote Port Number = NO_IP_PORT_NUMBER (-1)");
                try
                {
                  // The state is set before the request goes out so a search response arriving
                  // during the wait is accepted by rcvSearchFrame.
                  connectionsState = BConnectionsStateEnum.fetchingControlPortNumber;
                  // Registered only for the search so unrelated multicast traffic is not delivered
                  // while connections are open.
                  knxInstallation.registerMulticastListener(this);
                  try
                  {
            	      knxInstallation.sendSearchRequest();
                    // rcvSearchFrame notifies this wait when the matching device answers; if no
                    // answer comes within 10 seconds the state stays fetchingControlPortNumber and
                    // the next pass reports the failure.
                    try { waited = false; connectionsStateLock.wait(10000L); }
                    catch(InterruptedException intEx) { }
                    catch(Throwable t) { CatchAll.throwable(t); }
                  }
                  catch(IOException ioEx) { ioEx.printStackTrace(); } 
                  catch(Throwable t) { CatchAll.throwable(t); }
                }
                finally
                {
                  // Unregistering in finally keeps the listener from staying attached after a
                  // timeout or a send error.
                  try { knxInstallation.unregisterMulticastListener(this); }
                  catch(Throwable t) { CatchAll.throwable(t); }
                }
              	break;
              }
              case 1: // fetchingControlPortNumber - the search timed out
              {
      	  	    // Reached when no search response matched, either after the 10 second wait or
      	  	    // after the search request failed to send; the device is marked as failing and the
      	  	    // search is retried after the one second pause.
      	  	    device.pingFail("No 'Search Response' received from device.");
              	connectionsState = BConnectionsStateEnum.connectionsClosed;
              	break;
              }
              case 2: // openingControlPort
              {
            	// The search branch can move here only after filling the port, so an unknown port
            	// is logged and the loop falls back to the closed state.
            	if (deviceControlPortNumber == -1)
            	{
            		BConnections.getLog().error(deviceInetAddress.getHostAddress()+":openConnections cannot process because device control port number is invalid.");
            		connectionsState = BConnectionsStateEnum.connectionsClosed;
            		break;
            	}
            	// The thread registers itself as the end point's listener, so every frame received
            	// on the control port arrives in receiveFrame.
            	try { BConnections.this.getControlEndPoint().openEndPoint(this, knxInstallation.getLocalInterface(), interfaceInetAddress, deviceInetAddress, -1, deviceControlPortNumber); }
            	catch(SocketException sEx) { sEx.printStackTrace(); }
            	// Open failure is detected by checking the end point rather than relying on the
            	// exception, which is only printed.
            	if (BConnections.this.getControlEndPoint().isEndPointOpen() == false)
            	{
            		device.pingFail("Unable to open 'Control End Point' - cable may be unplugged.");
            		connectionsState = BConnectionsStateEnum.connectionsClosed;
              	// An interface address missing when the thread was made is looked up again here so
              	// the next attempt and hasConfigChanged can use it.
              	if (interfaceInetAddress == null) { try { interfaceInetAddress = knxInstallation.getLocalInterface().getLocalAddress(); } catch(Exception ex) { ex.printStackTrace(); } }
            		break;
            	}
	            synchronized(rxPacketWorkerLock) 
	            { 
	              // The worker is named from its base name plus the device IP and control port,
	              // and sized from the configured maximum, so frame handling runs off the socket's
	              // receive path.
	              rxPacketWorker = BKnxWorker.make(RX_PACKET_WORKER_BASE_NAME+deviceInetAddress.getHostAddress()+"Port"+deviceControlPortNumber, BConnections.this.getMaximumReceivedPacketsQueSize()); 
	              rxPacketWorker.start(); 
	            } 
            	connectionsState = BConnectionsStateEnum.fetchingDescription;
            	// Four description attempts are allowed before the control port is closed again.
            	attemptsRemaining = 4;
            	waited = false;
            	break;
              }
              case 3: // fetchingDescription
              {
                // A count below 4 means at least one request has already timed out, so each retry
                // is traced with the attempts left.
                if ((attemptsRemaining < 4) && BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace(deviceInetAddress.getHostAddress()+":fetching description timeout - remaining attempts "+attemptsRemaining); }
            	  if (attemptsRemaining > 0)
            	  {
              	  attemptsRemaining--;
              	  try { BConnections.this.sendDescriptionRequest(); }
              	  catch(IOException ioEx) 
              	  { 
                    if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("Failed to send 'CORE_DESCRIPTION_REQUEST'", ioEx); }
                    // Only the last failed send abandons the description; earlier failures break
                    // out and retry after the one second pause.
                    if (attemptsRemaining == 0)
                    {
                  	  waited = false;
                  	  device.pingFail("Failed to send 'CORE_DESCRIPTION_REQUEST'. "+ioEx.getLocalizedMessage());
                    	connectionsState = BConnectionsStateEnum.closingControlPort;
                    }
                    break;
              	  }
              	  catch(Throwable t) { CatchAll.throwable(t); }
            	  }
            	  else
            	  {
            	  	// All four attempts timed out without a DESCRIPTION_RESPONSE, so the device is
            	  	// marked failing and the control port is closed.
            	  	device.pingFail("No 'Description Response' received from device.");
                	connectionsState = BConnectionsStateEnum.closingControlPort;
                	break;
            	  }
                // The DESCRIPTION_RESPONSE handler moves the state to descriptionFetched and calls
                // notifyAll, ending this wait early; otherwise the next pass counts a timeout.
                try { waited = false; connectionsStateLock.wait(10000L); }
                catch(InterruptedException intEx) { break; }
                catch(Throwable t) { CatchAll.throwable(t); }
                break;
              }
              case 4: // descriptionFetched - service the connections in turn
              {
            	// Each pass services at most one connection action, then returns to the loop so
            	// responses can be processed between actions.
            	BConnection[] connections = BConnections.this.getConnections();
            	// Example with 3 connections and lastUsedConnectionIdx 2: indices 2, 0 and 1 are
            	// visited in that order, so no connection is starved when one keeps needing work.
            	int idx = lastUsedConnectionIdx;
            	for(int i = 0; i < connections.length; i++)
            	{
            	  // Wraps to 0 both when the previous pass ended at the last connection and when
            	  // the children have shrunk since.
            	  if (idx >= connections.length) idx = 0;
            	  // Recorded before any action so the next pass starts with the following
            	  // connection even if this one breaks out.
            	  lastUsedConnectionIdx = idx + 1;
            	  BConnection connection = connections[idx];
            	  if (connection.isConnected())
            	  {
            	  	// A connection flagged to close is disconnected here, which sends the request
            	  	// and waits synchronously in closeConnection.
            	  	if (connection.getMustClose() == true)
            	  	{
            	  	  closeConnection(connection);
            	  	  waited = false;
            	  	  break;
            	  	}
            	  	// The heartbeat is sent by the fetchingConnectionState step; this only selects
            	  	// the connection and resets the attempt count.
            	  	if (connection.isHeartBeatNeeded() == true)
            	  	{
            	  		connectionBeingChanged = connection;
            	  		connectionsState = BConnectionsStateEnum.fetchingConnectionState;
            	  		attemptsRemaining = 4;
            	  		waited = false;
            	  		break;
            	  	}
            	  }
            	  else if (connection.isReadyToOpen())
            	  {
            		// The device's service families come from the description fetched earlier,
            		// which is why connections are only opened in this state.
            		if (device.getDIBs().getSupportedServiceFamilies().isServiceTypeSupported(connection.getTypeCode()) == false)
            		{
            			connection.setLastConnectError(BConnectionErrorsEnum.eConnectionTypeNotSupported);
            			// The unsupported type is recorded on the connection and the pass ends
            			// without trying the remaining connections, so the one second pause
            			// follows.
            			break;
            		}
            	  	connectionBeingChanged = connection;
            	  	getLog().message("starting connection from "+((interfaceInetAddress == null) ? "null":interfaceInetAddress.getHostAddress())+" to "+deviceInetAddress.getHostAddress());
            	  	// The data end point must be open before the connect request because its local
            	  	// port is sent in that request.
            	  	try { connection.openDataEndPoint(knxInstallation.getLocalInterface(), deviceInetAddress); }
            	  	catch(SocketException ioEx) 
            	    { 
            	  	  ioEx.printStackTrace();
            	  		connection.setLastConnectError(BConnectionErrorsEnum.eCantOpenDataEndPoint);
            	  		break;
            	    }
              		connectionsState = BConnectionsStateEnum.openingConnection;
              		attemptsRemaining = 4;
              		waited = false;
              		break;
            	  }
            	  idx++;
            	}
            	// When no connection needed work, waited stays true and the loop pauses one second
            	// before the next pass.
            	break;
              }
              case 5: // openingConnection
              {
                if ((attemptsRemaining < 4) && BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace(deviceInetAddress.getHostAddress()+":CONNECT_RESPONSE timeout - remaining attempts "+attemptsRemaining); }
            	  // Same 4 by 10 second retry scheme as the description fetch, charged to
            	  // connectionBeingChanged.
            	  if (attemptsRemaining > 0)
            	  {
              	  attemptsRemaining--;
              	  try 
              	  {
              	    BConnections.this.sendConnectRequest(connectionBeingChanged);
		                waited = false;
		                // The CONNECT_RESPONSE handler moves the state back to descriptionFetched
		                // and notifies, ending this wait early.
		                connectionsStateLock.wait(10000L);
                  }
                	catch(InterruptedException intEx) { break; }
                  catch(Throwable t) { CatchAll.throwable(t); }
            	  } 
            	  else
            	  {
            	    // After four unanswered connect requests the error is recorded and the data
            	    // end point closed, so the connection can be retried on a later pass.
            	    connectionBeingChanged.setLastConnectError(BConnectionErrorsEnum.eConnectResponseTimeout);
                	connectionBeingChanged.closeDataEndPoint();
                	connectionBeingChanged = null;
                	connectionsState = BConnectionsStateEnum.descriptionFetched;
                }
                break;
              }
              case 6: // fetchingConnectionState - heartbeat
              {
                if ((attemptsRemaining < 4) && BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace(deviceInetAddress.getHostAddress()+":CONNECTIONSTATE_RESPONSE timeout - remaining attempts "+attemptsRemaining); }
            	  // Heartbeat retries follow the same 4 by 10 second scheme; a send failure is
            	  // printed and waited stays true, so the next try comes after the one second
            	  // pause.
            	  if (attemptsRemaining > 0)
            	  {
            	    attemptsRemaining--;
            	    try { BConnections.this.sendConnectionStateRequest(connectionBeingChanged); waited = false; connectionsStateLock.wait(10000L); }
                  catch(InterruptedException intEx) { break; }
                  catch(IOException ioEx) { ioEx.printStackTrace(); }
                  catch(Throwable t) { CatchAll.throwable(t); }
            	  }
            	  else
            	  {
                	// After four missed heartbeat responses the connection is treated as lost: its
                	// error and counter are set and it is disconnected.
                	connectionBeingChanged.setLastConnectError(BConnectionErrorsEnum.eConnectionStateResponseTimeout);
                	BConnection connectionClosing = connectionBeingChanged;
                	connectionBeingChanged = null;
                	connectionsState = BConnectionsStateEnum.descriptionFetched;
                	connectionClosing.getCommsCounters().incCounter(BConnectionCommsCounters.closedBecauseConnectionStateResponseTimeout);
                	// The state is reset before closing because closeConnection moves it to
                	// closingConnection and waits for the disconnect response.
                	closeConnection(connectionClosing);
                	break;
                }
                break;
              }
              case 7: // closingConnections
              {
                // Entered after a disconnect completes; when no close was requested the loop goes
                // back to servicing connections.
                if (mustClose == false) connectionsState = BConnectionsStateEnum.descriptionFetched;
            	  break;
              }
              case 8: // closingConnection - the disconnect response timed out
              {
            	// closeConnection has already marked it disconnected; this records the missing
            	// DISCONNECT_RESPONSE as the connection's last error and clears the pending
            	// connection.
            	if (connectionBeingChanged != null)
            	{
            		connectionBeingChanged.setLastConnectError(BConnectionErrorsEnum.eDisconnectResponseTimeout);
            	  connectionBeingChanged.setConnected(false);
            	  connectionClosed(connectionBeingChanged);
            	  connectionBeingChanged = null;
            	}
            	// Goes through closingConnections so a pending close request still ends the loop
            	// before any connection is serviced.
            	connectionsState = BConnectionsStateEnum.closingConnections;
              	break;
              }
              case 9: // closingControlPort
              {
                // The worker is stopped before the end point is closed, and the reference is
                // cleared under its lock so receiveFrame counts later frames as lost instead of
                // posting to a stopped worker.
                synchronized(rxPacketWorkerLock) { if (rxPacketWorker != null) rxPacketWorker.stop(); rxPacketWorker = null; }
                BConnections.this.getControlEndPoint().closeEndPoint();
              	connectionsState = BConnectionsStateEnum.connectionsClosed;
            	  break;
              }
              default:
                break;
            }
            // A wake-up from the receive worker or an interrupt ends this pause early; an
            // interrupt does not by itself stop the loop, mustClose does.
            if (waited == true) { try { connectionsStateLock.wait(1000L); } catch(InterruptedException intEx) { } catch(Throwable t) { CatchAll.throwable(t); } }
          } // end while
        }
        catch(Throwable t) { CatchAll.throwable(t); }
        finally
        {
          // Clears the interrupt from requestClose so the waits in closeConnection below run their
          // full time instead of failing at once.
          try { Thread.interrupted(); } catch(Throwable t) { CatchAll.throwable(t); }
          BConnection[] connections = BConnections.this.getConnections();
          // Each connection is counted and disconnected on its own, so a failure on one does not
          // stop the others from closing.
          for(int i = 0; i < connections.length; i++) { try { connections[i].getCommsCounters().incCounter(BConnectionCommsCounters.closedBecauseConnectionsProcessorStopping); closeConnection(connections[i]); } catch(Throwable t) { CatchAll.throwable(t); } }          
          // Cleanup mirrors closingControlPort and then unregisters the multicast listener in case
          // the loop ended during a search.
          try { synchronized(rxPacketWorkerLock) { if (rxPacketWorker != null) rxPacketWorker.stop(); rxPacketWorker = null; } } catch(Throwable t) { CatchAll.throwable(t); }
          try { BConnections.this.getControlEndPoint().closeEndPoint(); } catch(Throwable t) { CatchAll.throwable(t); }
          try { knxInstallation.unregisterMulticastListener(this); } catch(Throwable t) { CatchAll.throwable(t); }
        }
      }
      // Clears the description taken from this device so it does not outlive the connection, then
      // drops the references this thread held.
      if (device != null) device.setHardwareAndServicesDIBs(null);
      device = null;
      knxInstallation = null;
    }
    
    /**
     * Only the first call sets mustClose and interrupts, so repeated close requests from
     * checkConnections are harmless.
     */
    void requestClose() 
    { 
      if (mustClose == false)
      {
        mustClose = true;
        // The interrupt breaks the thread out of any wait, so the close is seen within one loop
        // pass rather than after a full timeout.
        interrupt();
      }
    }

    /**
     * Must be called while holding connectionsStateLock, because it waits on that lock; every call
     * is made from run inside its synchronized block.
     */
    private final void closeConnection(BConnection connection)
    {
    	if (connection == null) throw new NullPointerException("connection");
    	// A connection that never connected only needs its data end point closed; no disconnect
    	// request is sent.
    	if (connection.isConnected() == false) { connectionClosed(connection); return; }
      // With the control end point closed no disconnect request can be sent, so the connection is
      // left as it is.
      if (BConnections.this.getControlEndPoint().isEndPointOpen() == false) return;
      // Flagged first so the servicing step will not try to reopen or heartbeat it while it is
      // closing.
      connection.setMustClose();
      if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("Closing Connection - "+connection); }
      try
      {
        connection.doConnectionClosing(); 
        connectionBeingChanged = connection;
        // Setting this state lets the DISCONNECT_RESPONSE handler accept the reply and notify the
        // wait below.
        connectionsState = BConnectionsStateEnum.closingConnection; 
        try
        {
          BConnections.this.sendDisconnectRequest(connection);
          // Waits at most 5 seconds; if no reply arrives the state stays closingConnection and the
          // run loop records the timeout on the next pass.
          connectionsStateLock.wait(5000L);
        }
        catch(InterruptedException intEx) { intEx.printStackTrace(); }
        catch(Exception ex) { ex.printStackTrace(); }
        catch(Throwable t) { CatchAll.throwable(t); }
        // The connection is marked disconnected and its data end point closed whether or not the
        // device answered.
        connection.setConnected(false);
        connectionClosed(connection);
      }
      catch(Exception ex) { ex.printStackTrace(); }
    }

    //////////////////////////////////////////////////////////////////////////////////  
    ///// IDiscoveryListener
    //////////////////////////////////////////////////////////////////////////////////

    @Override
    public void rcvSearchFrame(BKnxInstallation handlingKnxInstallation, KnxIpFrame frame) 
    	throws IOException 
    {
      // Only search responses are used; other multicast frames passed to this listener are
      // ignored.
      if (frame instanceof CoreSearchResponse)
      {
        CoreSearchResponse searchResponse = (CoreSearchResponse)frame;
        synchronized(connectionsStateLock)
        {
          // Responses are accepted only while a search is pending, so late replies after the 10
          // second timeout are dropped.
          if (connectionsState.equals(BConnectionsStateEnum.fetchingControlPortNumber))
          {
            if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("searchResponse = "+searchResponse); }
          	// A stopped or disabled device is not updated from a search reply.
          	if ((device == null) || (device.isRunning() == false) || device.isDisabled()) { return; }
            if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("searchResponse.getDeviceInfoDIB().getIndividualAddress() = "+searchResponse.getDeviceInfoDIB().getIndividualAddress().getFriendlyAddress()); }
            if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("device.getIndividualDeviceAddress() = "+device.getIndividualDeviceAddress().getFriendlyAddress()); }
            if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("searchResponse.hpai.getInetAddress() = "+searchResponse.getHpai().getAddress()); }
            if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("deviceInetAddress = "+((deviceInetAddress == null) ? "null":deviceInetAddress.getHostAddress())); }
          	// With no IP address known, the device is identified by its individual KNX address in
          	// the reply.
          	if (deviceInetAddress == null)
          	{
          		// An unknown address of 0 can't be matched, so the reply is ignored and the search
          		// eventually times out.
          		if (individualDeviceAddress.getAddress() == 0) return;
          		if (searchResponse.getDeviceInfoDIB().getIndividualAddress().getAddress() == individualDeviceAddress.getAddress())
          		{
          		  // The device's IP address is taken from the reply's HPAI; this thread's own copy
          		  // is left as it is.
          		  device.setIpAddress(searchResponse.getHpai().getAddress().getHostAddress());
          			// Returning to connectionsClosed and notifying ends the 10 second search wait
          			// early, so the step after the search sees the state no longer pending.
          			connectionsState = BConnectionsStateEnum.connectionsClosed;
          			if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("connectionsStateLock.notify();"); }
          			connectionsStateLock.notify();
          		}
          	}
          	else
          	{
          		// With the IP address known, only a reply from that address is used.
          		if (searchResponse.getHpai().getAddress().equals(deviceInetAddress) == false) return;
          		// An unknown individual address (0) is filled on the device from the reply's
          		// device information.
          		if (individualDeviceAddress.getAddress() == 0) device.getIndividualDeviceAddress().setAddress(searchResponse.getDeviceInfoDIB().getIndividualAddress().getAddress());
          		// The port is only learned when unknown, and written to the device only if its
          		// setting is still -1, so a configured port is never overwritten.
          		if (deviceControlPortNumber == -1)
          		{
          			deviceControlPortNumber = searchResponse.getHpai().getPort();
          			if (device.getControlPortNumber() == -1) device.setControlPortNumber(deviceControlPortNumber);
          		}
        			// With address and port now known, the thread goes straight to opening the
        			// control port once notified.
        			connectionsState = BConnectionsStateEnum.openingControlPort;
        			if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("connectionsStateLock.notify();"); }
        			connectionsStateLock.notify();
          	}
          }
        }
      }
    }

    //////////////////////////////////////////////////////////////////////////////////  
    ///// IEndPointListener
    //////////////////////////////////////////////////////////////////////////////////

    @Override
    public void receiveFrame(KnxIpFrame frame) 
    { 
      // Runs on the end point's receive path; frames are only queued here and handled later by
      // processRxFrame on the worker thread.
      synchronized(rxPacketWorkerLock) 
      { 
        if (rxPacketWorker != null)
        {
          try
          {
            rxPacketWorker.post(new ReceivedFrame(frame)); 
          }
          catch(QueueFullException qfEx) 
          { 
            // A full queue drops the frame, counts it and logs its hex dump and source, so the
            // loss is visible without blocking the receiver.
            BConnections.this.getCommsCounters().incCounter(BFrameReceiverCommsCounters.rxFramesLostQueueFull); 
            getLog().error(BConnections.this.getControlEndPoint().getEndPointName()+" Received Packet Lost - Queue Full - packet [ "+frame.getHexString()+" ] from "+
                            frame.packet.getAddress().getHostAddress()+" srcPort = "+frame.packet.getPort(), 
                            qfEx);
          }
          catch(Throwable t)
          {
            CatchAll.throwable(t);
            // ThreadDeath is rethrown after reporting so a thread being stopped still terminates.
            if (t instanceof ThreadDeath) throw (ThreadDeath)t;
          }
        }
        else 
        { 
          // Frames arriving while no worker exists, such as before the control port has been
          // opened, are counted as lost.
          BConnections.this.getCommsCounters().incCounter(BFrameReceiverCommsCounters.rxFramesLostNoPacketWorker);
        }
      } 
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //// BWorker Methods
    ///////////////////////////////////////////////////////////////////////////////////
    
    private final void processRxFrame(KnxIpFrame frame)
    {
      // Runs on the receive worker thread; state changes it makes are taken under
      // connectionsStateLock.
      if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx frame "+frame.getLogString()); }
      InetAddress sourcePacketInetAddress = frame.packet.getAddress();
      // Frames from any host other than the device's control end point are dropped.
      if (sourcePacketInetAddress.equals(BConnections.this.getControlEndPoint().getRemoteInetAddress()) == false)
      {
        if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace(sourcePacketInetAddress.getHostAddress()+" does not map to this device "+BConnections.this.getControlEndPoint().getRemoteInetAddress().getHostAddress()); }
        return;
      }
      // Invalid frames are logged and dropped; for the validation result with ordinal 3 the
      // received protocol version is logged as well.
      if (frame.validationResult.equals(BKnxIpFrameValidationResultEnum.packetIsValid) == false)
      {
        switch(frame.validationResult.getOrdinal())
        {
          case 3: // report the received protocol version as well
            
            getLog().error("Invalid Frame Header Received - "+frame.validationResult.getTag()+" - "+frame.frameHeader.protocolVersion);
            break;
          
          default:
            
            getLog().error("Invalid Frame Header Received - "+frame.validationResult.getTag());
            break;
        }
        return;
      }
      // Only the KNXnet/IP core service family is handled on the control end point; other service
      // families are only traced.
      switch(frame.frameHeader.getServiceType())
      {
        case 2: // KNXnet/IP Core
          
          processKnxnetIpCore(frame);
          break;

        default:
          
          if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx "+frame.toLogString()+" - Not Supported on a Device's 'Control' EndPoint"); }
          break;
      }
    }
    
    /**
     * Responses are only accepted when connectionsState shows the matching request pending; a
     * response after its timeout is logged and ignored. Request frame types the device might send
     * are only traced, except DISCONNECT_REQUEST, which is answered.
     */
    private final void processKnxnetIpCore(KnxIpFrame frame)
    {
      switch(frame.frameHeader.frameType.getOrdinal())
      {
        case 513: // SEARCH_REQUEST
          
          if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx CORE SEARCH_REQUEST, processing not implemented"); }
          break;

        case 514: // SEARCH_RESPONSE
          
          if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx CORE SEARCH_RESPONSE from "+BConnections.this.getControlEndPoint().getRemoteInetAddress()+" on the WRONG EndPoint i.e. Device Control EndPoint"); }
          break;
          
        case 515: // DESCRIPTION_REQUEST
          
          if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx CORE DESCRIPTION_REQUEST from "+BConnections.this.getControlEndPoint().getRemoteInetAddress()+", processing not implemented"); }
          break;
        
        case 516: // DESCRIPTION_RESPONSE
          
          CoreDescriptionResponse response = null;
          try 
          { 
            response = (CoreDescriptionResponse)BKnxIpFrameTypeEnum.makeTypedFrame(frame);
            synchronized(connectionsStateLock)
            {
              // A description is only taken while fetchingDescription, so a late reply after the
              // state has moved on is logged as unexpected.
              if (connectionsState.equals(BConnectionsStateEnum.fetchingDescription))
              {
                if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx "+response.toLogString()); }
                if ((device != null) && device.isRunning() && !device.isDisabled())
                {
                  // Stores the device's hardware and supported-service information, which the
                  // servicing step checks before opening each connection.
                  device.setHardwareAndServicesDIBs(response);
                  // An unknown individual address is learned from the description; a known one
                  // must match it exactly.
                  if (individualDeviceAddress.getAddress() == 0) 
                  {
                  	device.getIndividualDeviceAddress().setAddress(response.getDeviceInfoDIB().getIndividualAddress().getAddress()); 
                  	connectionsState = BConnectionsStateEnum.descriptionFetched;
                  }
                  else if (individualDeviceAddress.getAddress() != response.getDeviceInfoDIB().getIndividualAddress().getAddress())
                  {
      	  	        device.pingFail("Mismatched 'Individual Device Address' - Description Response = '"+response.getDeviceInfoDIB().getIndividualAddress().getFriendlyAddress()+
      	  	                        "' expecting '"+individualDeviceAddress.getFriendlyAddress()+"'.");
      	  	        // A mismatched address stops the thread; the state is not advanced, and the
      	  	        // notify below wakes the loop, which then exits because mustClose is set.
      	  	        mustClose = true;
                  }
                  else connectionsState = BConnectionsStateEnum.descriptionFetched;
                }
                // Wakes the fetchingDescription wait even when the device was stopped or the
                // address mismatched, so the loop re-checks the state at once.
                connectionsStateLock.notifyAll(); 
              }
              else
              {
                getLog().error("rx "+response.toLogString()+" - NO DESCRIPTION_REQUEST Pending");
              }
            }
          } 
          catch(Exception ex) 
          { 
      	    ex.printStackTrace();
          }
          break;
          
        case 517: // CONNECT_REQUEST
          
          getLog().message("rx CORE CONNECT_REQUEST from "+BConnections.this.getControlEndPoint().getRemoteInetAddress()+", processing not implemented");
          break;

        case 518: // CONNECT_RESPONSE
          
          CoreConnectResponse connectResponse = null;
          try 
          { 
            connectResponse = (CoreConnectResponse)BKnxIpFrameTypeEnum.makeTypedFrame(frame);
            synchronized(connectionsStateLock)
            {
              if (connectionsState.equals(BConnectionsStateEnum.openingConnection))
              {
            	// A response in the openingConnection state should always have a pending
            	// connection; a null one is logged as an error.
            	if (connectionBeingChanged != null)
            	{
            	  // The connection decides from the response whether the connect succeeded; only
            	  // then is it marked connected.
            	  if (connectionBeingChanged.handleConnectResponse(connectResponse) == true)
            	  {
            	      if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx "+connectResponse.toLogString()); }
            	      connectionBeingChanged.setConnected(true);
            	  }
            	  else 
            	  {
            		// The status in the response is stored as the connection's last error so a
            		// refused connect is visible on the connection.
            		connectionBeingChanged.setLastConnectError(BConnectionErrorsEnum.make(connectResponse.getStatus()));
            		getLog().error("rx "+connectResponse.toLogString());
          	  		// Status 36 stops the whole thread, so connecting is not retried against a
          	  		// device that reports it.
          	  		if (connectResponse.getStatus() == 36) mustClose = true; // no more connections
            	  }
            	  // Clearing the pending connection and returning to descriptionFetched lets the
            	  // next pass service other connections.
            	  connectionBeingChanged = null;
            	  connectionsState = BConnectionsStateEnum.descriptionFetched;
            	  connectionsStateLock.notifyAll();
            	}
            	else getLog().error("rx "+connectResponse.toLogString()+" - connectionBeingChanged == null!");
              }
              else
              {
      	  		getLog().message("rx "+connectResponse.toLogString()+" - UNEXPECTED - No CONNECT_REQUEST pending.");
              }              
            }
          } 
          catch(Exception ex) { ex.printStackTrace(); }
          break;

        case 519: // CONNECTIONSTATE_REQUEST
          
          if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx CORE CONNECTIONSTATE_REQUEST from "+BConnections.this.getControlEndPoint().getRemoteInetAddress()+":, processing not implemented"); }
          break;

        case 520: // CONNECTIONSTATE_RESPONSE
          
          CoreConnectionStateResponse connectionState = null;
          try 
          { 
      	    connectionState = (CoreConnectionStateResponse)BKnxIpFrameTypeEnum.makeTypedFrame(frame);
            synchronized(connectionsStateLock)
            {
              // Heartbeat replies are only accepted while a connection-state request is pending.
              if (connectionsState.equals(BConnectionsStateEnum.fetchingConnectionState))
              {
                if (connectionBeingChanged != null)
                {
                  // The reply is matched by channel id and must be for the connection whose
                  // heartbeat is pending.
                  BConnection connection = BConnections.this.getConnectionByChannelId(connectionState.getChannelId());
                  if (connection != null)
                  {
          	        if (connection.equals(connectionBeingChanged) == true)
          	        {
                  	  connection.handleConnectionStateResponse(connectionState);
                  	  if (connectionState.getStatus() == 0) 
                  	  {
                  	    if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx "+connectionState.toLogString()); }
                  	  }
                  	  else getLog().error("rx "+connectionState.toLogString());
          	          // The reply status is recorded as the last error on every heartbeat; the run
          	          // loop only disconnects after four missed replies, not on a non-zero status.
          	          connection.setLastConnectError(BConnectionErrorsEnum.make(connectionState.getStatus()));
                  	  connectionBeingChanged = null;
                  	  connectionsState = BConnectionsStateEnum.descriptionFetched;
                  	  connectionsStateLock.notifyAll();
          	        }
          	        else
          	        {
          	          getLog().message("rx "+connectionState.toLogString()+" - UNEXPECTED - Wrong Channel.");
          	        }
                  }
                  else
                  {
                    getLog().message("rx "+connectionState.toLogString()+" - UNKNOWN Channel ID.");
                  }
                }
                else
                {
          	      getLog().error("rx "+connectionState.toLogString()+" - connectionBeingChanged == null!");
                }
              }
              else
              {
              	getLog().message("rx "+connectionState.toLogString()+" - UNEXPECTED - No HeartBeat request pending.");
              }
            }
          } 
          catch(Exception ex) { ex.printStackTrace(); }
          break;
          
        case 521: // DISCONNECT_REQUEST

          CoreDisconnectRequest disconnectRequest = null;
          try
          {
      	    disconnectRequest = (CoreDisconnectRequest)BKnxIpFrameTypeEnum.makeTypedFrame(frame);
            if (disconnectRequest.getHpai().getAddress().equals(BConnections.this.getControlEndPoint().getRemoteInetAddress()) == false) { commsTrace("received HPAI Address "+disconnectRequest.getHpai().getAddress()+" dosen't match the expected Address "+BConnections.this.getControlEndPoint().getRemoteIPAddress()); break; }
            if (disconnectRequest.getHpai().getPort() != BConnections.this.getControlEndPoint().getRemotePort()) { commsTrace("received HPAI Port "+disconnectRequest.getHpai().getPort()+" dosen't match the expected Port "+BConnections.this.getControlEndPoint().getRemotePort()); break; }
            CoreDisconnectResponse disconnectResponse = null;
            // The channel id selects the connection; a connection that is unknown or refuses the
            // request gets a response with status 33, and an accepted one gets status 0.
            BConnection connection = BConnections.this.getConnectionByChannelId(disconnectRequest.getChannelId());
            if (connection != null)
            {
              if (connection.handleDisconnectRequest(disconnectRequest))
              { 
                disconnectResponse = new CoreDisconnectResponse(disconnectRequest.getChannelId(), 0);
              }
            }
            // 33: unknown connection id
            if (disconnectResponse == null) disconnectResponse = new CoreDisconnectResponse(disconnectRequest.getChannelId(), 33);
            // The response is sent even for an unknown channel so the device is not left waiting
            // for a reply.
            if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("tx "+disconnectResponse.toLogString()+KnxIpFrame.getToDeviceLogString(BConnections.this.getControlEndPoint())); }
            try { BConnections.this.getControlEndPoint().send(disconnectResponse); } 
            catch(UnknownHostException uhEx) { uhEx.printStackTrace(); }
            catch(IOException ioEx) { ioEx.printStackTrace(); }
          }
          catch(Exception ex) { ex.printStackTrace(); }
          break;
          
        case 522: // DISCONNECT_RESPONSE
          
          CoreDisconnectResponse disconnectResponse = null;
          try 
          {
          	disconnectResponse = (CoreDisconnectResponse)BKnxIpFrameTypeEnum.makeTypedFrame(frame);
            synchronized(connectionsStateLock)
            {
              // Disconnect replies are only accepted during closeConnection's 5 second wait; a
              // later one is logged as unexpected.
              if (connectionsState.equals(BConnectionsStateEnum.closingConnection))
              {
                if (connectionBeingChanged != null)
                {
                  BConnection connection = BConnections.this.getConnectionByChannelId(disconnectResponse.getChannelId());
                  if (connection != null)
                  {
          	        if (connection.equals(connectionBeingChanged) == true)
          	        {
                  	  // The reply status is recorded as the connection's last error; the
                  	  // connection itself is marked disconnected by closeConnection after its wait
                  	  // ends.
                  	  connection.handleDisconnectResponse(disconnectResponse);
                  	  if (disconnectResponse.getStatus() == 0)
                  	  { 
                  		 if (BConnections.this.getIncludeInTrace()) { if (getLog().isTraceOn()) getLog().trace("rx "+disconnectResponse.toLogString()); }
                  	  }
                  	  else getLog().error("rx "+disconnectResponse.toLogString());
          	          connection.setLastConnectError(BConnectionErrorsEnum.make(disconnectResponse.getStatus()));
                  	  connectionBeingChanged = null;
                  	  // Moving to closingConnections instead of closingConnection keeps the next
                  	  // pass from treating this close as timed out.
                  	  connectionsState = BConnectionsStateEnum.closingConnections;
                  	  connectionsStateLock.notifyAll();
          	        }
          	        else
          	        {
          	          getLog().message("rx "+disconnectResponse.toLogString()+" - UNEXPECTED - Wrong Channel.");
          	        }
                  }
                  else
                  {
                    getLog().message("rx "+disconnectResponse.toLogString()+" - UNKNOWN Channel ID");
                  }
                }
                else
                {
          	      getLog().error("rx "+disconnectResponse.toLogString()+" - connectionBeingChanged == null!");
                }
              }
              else
              {
          	    getLog().message("rx "+disconnectResponse.toLogString()+" - UNEXPECTED - No Disconnect request pending.");
              }              
            }
          } 
          catch(Exception ex) { ex.printStackTrace(); }
          break;
          
        default:
          
          getLog().error(BConnections.this.getControlEndPoint().getRemoteInetAddress()+": received invalid/unknown CORE service subtype - "+frame.frameHeader.frameType); 
          break;
      }
    }
    
    /**
     * Debug display
     */
    public void spy(SpyWriter out) throws Exception
    {
      // Shows the thread's copied settings and current state machine position, but only while the
      // owning component is running.
      if (BConnections.this.isRunning() == false) return;
      out.startProps();
      out.trTitle(getClass().getName(), 2);
      out.prop("device", device);
      out.prop("deviceInetAddress", ((deviceInetAddress == null) ? "null":deviceInetAddress.getHostAddress()));
      out.prop("deviceControlPortNumber", deviceControlPortNumber);
      out.prop("knxInstallation", knxInstallation);      
      out.prop("interfaceInetAddress", ((interfaceInetAddress == null) ? "null":interfaceInetAddress.getHostAddress()));
      out.prop("connectionsState", connectionsState);      
      out.prop("connectionsProcessorAlive", connectionsProcessorAlive);
      out.prop("mustClose", mustClose);
      out.prop("connectionBeingChanged", connectionBeingChanged);
      out.prop("attemptsRemaining", attemptsRemaining);
      out.prop("lastUsedConnectionIdx", lastUsedConnectionIdx);
      out.prop("rxPacketWorker", rxPacketWorker);
      out.endProps();
    }
    
    //////////////////////////////////////////////////////////////////////////////////
    ///// Inner classes
    //////////////////////////////////////////////////////////////////////////////////
    
    class ReceivedFrame 
      implements Runnable
    {
      /**
       * The frame to process, set once by the constructor.
       */
      private KnxIpFrame frame;

      /**
       * Exceptions from handling are logged here so one bad frame does not stop the worker from
       * processing later frames.
       */
      public void run() 
      { 
        if (frame != null) 
        {
        	try { processRxFrame(frame); }
    			catch(Exception ex) { ex.printStackTrace(); getLog().error("An exception occurred while processing a received frame.", ex); }
        } 
        else getLog().message("frame == NULL in ReceivedFrame, rxPacketWorker.getName() = "+rxPacketWorker.getName()); 
      }
      
      private final void initFields() { frame = null; }
      ReceivedFrame(KnxIpFrame frame) { initFields(); this.frame = frame; }
    }
    
    //////////////////////////////////////////////////////////////////////////////////  
    ///// Class fields and constructor
    //////////////////////////////////////////////////////////////////////////////////  
    
    private final void initFields() 
    { 
    	// Defaults mean "nothing known yet": no device, no addresses, and a control port of -1.
    	device = null;
      individualDeviceAddress = null;
    	deviceInetAddress = null;
    	// -1 marks an unknown control port, which makes run search for the device first.
    	deviceControlPortNumber = -1;
    	deviceKnxInstallationId = 0;
    	knxInstallation = null;
      interfaceInetAddress = null;
      // Both locks are made per thread, so a restarted thread never shares lock state with its
      // predecessor.
      connectionsStateLock = new Object();
      connectionsState = BConnectionsStateEnum.connectionsClosed;
      connectionsProcessorAlive = false;
      mustClose = false;
      connectionBeingChanged = null;
      attemptsRemaining = 0;
      lastUsedConnectionIdx = 0;
      rxPacketWorkerLock = new Object();
      rxPacketWorker = null;
    }
    
    /**
     * Takes a snapshot of the device and installation settings that hasConfigChanged later
     * compares against.
     */
    private ConnectionsProcessorThread(BKnxDevice device, BKnxInstallation knxInstallation)
    {
      initFields();
      this.device = device;
      // A copy is kept so the comparison in hasConfigChanged sees changes to the device's address
      // rather than sharing the same object.
      this.individualDeviceAddress = (BIndividualDeviceAddress)device.getIndividualDeviceAddress().newCopy(true);
      this.deviceInetAddress = device.getDeviceInetAddress();
      this.deviceControlPortNumber = device.getControlPortNumber();
      this.deviceKnxInstallationId = device.getKnxInstallation().getKnxInstallationIdEnum().getOrdinal();
      this.knxInstallation = knxInstallation;
      // May be null when the interface has no address yet; run fills it in after a failed attempt
      // to open the control end point.
      this.interfaceInetAddress = knxInstallation.getLocalInterface().getLocalAddress();
    }
  }  
  
  //////////////////////////////////////////////////////////////////////////////////
  ///// Static and Class Initializer
  //////////////////////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////
  
  /**
   * Loads the named class; unless keepArrayType is set, the component
   * type of the loaded (array) class is returned.
   */
  static Class loadClass(String className, boolean keepArrayType)
  {
  	// Turns a missing class into NoClassDefFoundError, so a failure surfaces as an error rather
  	// than a checked exception.
  	try 
  	{ 
  	  Class c = Class.forName(className); 
  	  // Example: "[Lcom.tridium.knxnetIp.comms.BConnection;" loads the array class, and with
  	  // keepArrayType false the element class BConnection is returned.
  	  if (!keepArrayType) c = c.getComponentType();
  	  return c;
  	} catch(java.lang.ClassNotFoundException cnfEx) { throw new NoClassDefFoundError(cnfEx.getMessage()); }
  }

  /**
   * Lazily set on the first getConnections call and then reused by every instance.
   */
  static Class bConnectionClass;
}
