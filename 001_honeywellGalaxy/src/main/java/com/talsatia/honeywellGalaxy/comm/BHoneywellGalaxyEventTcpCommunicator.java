package com.talsatia.honeywellGalaxy.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;
import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddfIp.tcp.comm.BDdfTcpCommunicator;
import com.tridium.ddfIp.tcp.comm.BDdfTcpHelper;
import com.tridium.ddfIp.tcp.comm.BDdfTcpNullReceiver;
import com.tridium.ddfIp.tcp.comm.BDdfTcpTransmitter;

import javax.baja.log.Log;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Communicator for TCP event traffic. Its receiver defaults to a null receiver, so frames are not
 * read through a DDF receiver here; the socket manager started by initSocketManager handles the
 * connection instead.
 */
public class BHoneywellGalaxyEventTcpCommunicator
    extends BDdfTcpCommunicator
{
  // Used to give each socket manager thread a unique name
  static private int nextSoManSerialNo = 0;

  /**
   * Creates the server socket manager and starts it on its own thread.
   */
  protected void initSocketManager() {
    // The socket manager is built with this communicator as its owner, so it must exist before the
    // thread that runs it is created.
    socketManager = new TcpSocketManagerServer(this);
    // The serial number is read and incremented without synchronization, so two communicators
    // started at once could get the same thread name; names only aid tracing.
    socketManagerThread = new Thread(socketManager,
                                     "TcpSoMan" + nextSoManSerialNo++);
    if (this.getLog().isTraceOn()) {
      this.getLog().trace("starting new socket manager thread");
    }
    // Start is the last step so the thread never sees a half-set socketManagerThread.
    socketManagerThread.start();
  }

  /**
   * The log name combines the parent's name, or this component's own name when there is no parent,
   * with the destination port, so two communicators on different ports log separately. With a
   * parent named "galaxy" and port 10005, the log is "galaxy_10005".
   */
  public Log getLog() {
    if (this.getParent() != null) {
      return Log.getLog(this.getParent().getName() + '_' +
                        ( (BDdfTcpHelper) getTcpIpComm()).getDestinationAddress().getIpPort());
    } else {
      return Log.getLog(this.getName() + '_' +
                        ( (BDdfTcpHelper) getTcpIpComm()).getDestinationAddress().getIpPort());
    }
  }

  /**
   * Slot for the tcpIpComm property.
   * @see #getTcpIpComm
   * @see #setTcpIpComm
   */
  public static final Property tcpIpComm = newProperty(0, new BDdfTcpHelper(), IDdfFacetConst.MGR_INCLUDE);

  //Override the get method if you need to change the static return type
  /**
   * Get the tcpIpComm property.
   * @see #tcpIpComm
   */
  public BDdfTcpHelper getTcpIpComm() {return (BDdfTcpHelper)get(tcpIpComm);}

  /**
   * Set the tcpIpComm property.
   * @see #tcpIpComm
   */
  public void setTcpIpComm(BDdfTcpHelper v) {set(tcpIpComm, v, null);}

  /**
   * Slot for the transmitter property.
   * @see #getTransmitter
   * @see #setTransmitter
   */
  public static final Property transmitter = newProperty(0, new BDdfTcpTransmitter(), null);

  //Override the get method if you need to change the static return type
  /**
   * Get the transmitter property.
   * @see #transmitter
   */
  public BDdfTransmitter getTransmitter() {return (BDdfTransmitter)get(transmitter);}

  /**
   * Set the transmitter property.
   * @see #transmitter
   */
  public void setTransmitter(BDdfTransmitter v) {set(transmitter, v, null);}

  /**
   * Slot for the receiver property.
   * @see #getReceiver
   * @see #setReceiver
   */
  public static final Property receiver = newProperty(0, new BDdfTcpNullReceiver(), null);

  //Override the get method if you need to change the static return type
  /**
   * Get the receiver property.
   * @see #receiver
   */
  public BDdfReceiver getReceiver() {return (BDdfReceiver)get(receiver);}

  /**
   * Set the receiver property.
   * @see #receiver
   */
  public void setReceiver(BDdfReceiver v) {set(receiver, v, null);}

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /** Type for this object. */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyEventTcpCommunicator.class);

  /** Get the type for this object. */
  public Type getType() { return TYPE; }

  /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
