/*
 * Connects to the Micros system over a TCP socket and runs a receive thread that reads frames from
 * it. started opens the socket from the address holder, hands its streams to the receiver and
 * transmitter, and starts the thread. stopped marks the receiver not alive, interrupts the thread
 * and closes the socket. transmit tells the receiver which sent message awaits a reply, so frames
 * that do not match it are flagged as unsolicited. onReceiveError resets the network's link and
 * sync state after a socket failure seen by the receiver.
 */
package com.tridium.micros.comm;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BasicException;
import com.tridium.micros.BMicrosNetwork;
import com.tridium.micros.enums.BLinkStatus;
import com.tridium.micros.messages.MicrosMessage;

import java.net.Socket;

import javax.baja.net.BInternetAddress;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

/**
 * SocketComm is the socket based Comm for communication
 */
public class SocketComm
  extends Comm
{

  /**
   * Supplies the host and port, read again on every socket open.
   */
  public interface ISocketAddressHolder
  {
    BInternetAddress getInternetAddress();
  }

  /*-<editor-block desc="Constructor">-*/
  ////////////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////////////

  /**
   * Constructor
   */
  public SocketComm(final BBasicNetwork network,
                    final ISocketAddressHolder socketAddressHolder)
  {
    super(network, new MicrosCommReceiver(), new MicrosCommTransmitter());
    // Must run before the holder is stored, since initialize sets the holder to null.
    initialize();
    this.socketAddressHolder = socketAddressHolder;
  }
  /*-</editor-block>-*/

  /*-<editor-block desc="Comm Implementation">-*/
  ////////////////////////////////////////////////////////////////////////
  // Comm Implementation
  ////////////////////////////////////////////////////////////////////////

  /**
   * started.
   */
  protected boolean started()
          throws Exception
  {
    //
    // Reset the last connect ticks
    //
    lastConnectTicks = 0L;
    // lastConnectTicks stays 0 unless the open and the thread start both succeed.
    try
    {
      //
      // Reopen the socket connection
      //
      reopenSocket();

      //
      // Spawn the receive thread
      //
      rxThread = new Thread(getCommReceiver(), "MicrosSocketRcv:" + getNetwork().getName());
      // Set before the thread starts, so the receiver's first isAlive check sees true.
      getCommReceiver().setAlive(true);
      rxThread.start();
      rxThread.setPriority(Thread.NORM_PRIORITY);

      //
      // Set the last connect ticks
      //
      lastConnectTicks = Clock.ticks();

      //
      // OK
      //
      return true;
    } catch (Exception ex)
    {
      // reopenSocket has usually closed the socket already, so this close is a second attempt. The
      // exception is then rethrown so the caller learns that start failed.
      getNetwork().getLog().error("Error opening and configuring the socket", ex);
      if (socket != null)
      {
        try
        {
          socket.close();
        } catch (Exception openEx)
        {
          getNetwork().getLog().error("Unable to close socket", openEx);
        }
      }
      throw ex;
    }
  }

  /**
   * stopped.
   */
  protected void stopped()
          throws Exception
  {
    //
    // Reset the last connect ticks
    //
    lastConnectTicks = 0L;

    //
    // Shutdown the CommReceiver thread
    //
    getCommReceiver().setAlive(false);
    if ((getCommReceiver() != null) && (rxThread != null))
    {
      // Alive was cleared first, so the receiver's catch blocks treat the resulting error as a
      // stop and skip reporting and recovery.
      rxThread.interrupt();
    }

    //
    // Close the socket
    //
    if (socket != null)
    {
      try
      {
        socket.close();
      } catch (Exception ex)
      {
        getNetwork().getLog().error("Unable to close socket", ex);
      } finally
      {
        // Cleared even when close fails, so the next reopen does not try to close it again.
        socket = null;
      }
    }
  }
  /*-</editor-block>-*/

  /*-<editor-block desc="reopenSocket">-*/
  ////////////////////////////////////////////////////////////////
  // reopenSocket
  ////////////////////////////////////////////////////////////////

  /**
   * Reopen the socket connection.
   */
  private final void reopenSocket()
          throws BasicException
  {
    try
    {
      //
      // Close the socket if it already exists
      //
      if (socket != null)
      {
        // Closes any earlier socket before opening a new one, so only one connection is held.
        socket.close();
      }

      //
      // Get the host and ip address
      //
      BInternetAddress addr = socketAddressHolder.getInternetAddress();

      //
      // Open the socket
      //
      socket = new Socket(addr.getAddress(), addr.getPort());

      //
      // Set the input and output stream on the receiver and transmitter
      //
      getCommReceiver().setInputStream(socket.getInputStream());
      // Both streams come from the same socket, so the receiver and transmitter always refer to
      // one connection.
      getCommTransmitter().setOutputStream(socket.getOutputStream());
    } catch (Exception ex)
    {
      getNetwork().getLog().error("Error opening and configuring the socket", ex);
      if (socket != null)
      {
        try
        {
          socket.close();
        } catch (Exception openEx)
        {
          getNetwork().getLog().error("Unable to close socket", openEx);
        }
      }
      // Any failure, including a bad host, is wrapped as a BasicException after the socket is
      // closed.
      throw new BasicException(ex.getMessage(), ex);
    }
  }
  /*-</editor-block>-*/

  /*-<editor-block desc="onReceiveError">-*/
  ////////////////////////////////////////////////////////////////
  // onReceiveError
  ////////////////////////////////////////////////////////////////

  public void onReceiveError(Exception e)
  {
    System.out.println("CommReceiver error...");
    e.printStackTrace();

    // Called by the receiver after a SocketException while alive, about five seconds later. It
    // ends any sync window, marks the link inactive and pings again.
    BMicrosNetwork network = (BMicrosNetwork)getNetwork();
    network.setDatabaseSyncActive(false);
    network.stopDatabaseSyncTimer();
    network.setLink(BLinkStatus.notActive);
    network.ping(); // force another ping
  }
  /*-</editor-block>-*/

  /*-<editor-block desc="transmit">-*/
  ////////////////////////////////////////////////////////////////
  // transmit
  ////////////////////////////////////////////////////////////////
  
  public Message transmit(Message txMsg, BRelTime maxRxTime, int maxOutstanding)
    throws BasicException
  {
    if (txMsg == null) { return null; }
    // if this message requires a response, store it in the receiver
    MicrosCommReceiver receiver = null;
    // Only messages that expect a reply are registered. Otherwise, with no current message, the
    // receiver flags no incoming frame as unsolicited.
    if (txMsg.getResponseExpected()) 
    { 
      receiver = (MicrosCommReceiver)getCommReceiver(); 
      receiver.setCurrentMessage((MicrosMessage)txMsg);
    }

    try 
    { 
      return super.transmit(txMsg, maxRxTime, maxOutstanding); 
    }
    catch (BasicException be)
    {
      throw be;
    }
    finally 
    { 
      if (receiver != null) 
      { 
        // Cleared on success or failure, so later frames are not matched against a message that is
        // no longer waiting.
        receiver.setCurrentMessage(null);
      }
    }
   }

  /*-</editor-block>-*/

  /*-<editor-block desc="Property Access">-*/
  ////////////////////////////////////////////////////////////////
  // Property Access
  ////////////////////////////////////////////////////////////////

  public long getLastConnectTicks()
  {
    return lastConnectTicks;
  }
  /*-</editor-block>-*/

  /*-<editor-block desc="Initialization">-*/
  ////////////////////////////////////////////////////////////////
  // Initialization
  ////////////////////////////////////////////////////////////////

  private final void initialize()
  {
    socket = null;
    rxThread = null;
    lastConnectTicks = 0L;
    this.socketAddressHolder = null;
  }
  /*-</editor-block>-*/

  /*-<editor-block desc="Variables">-*/
  ////////////////////////////////////////////////////////////////
  // Variables
  ////////////////////////////////////////////////////////////////

  private Socket socket;
  private Thread rxThread;
  /**
   * Volatile because it is written by start and stop and read through getLastConnectTicks without
   * a lock. The value 0 means not connected.
   */
  private volatile long lastConnectTicks;
  private ISocketAddressHolder socketAddressHolder;

  /*-</editor-block>-*/

}
