/*
 * Drives one socket link to a remote system and tracks its link state, a database sync and a
 * registry of proxy extensions. restartComms runs on the worker thread. It fires when descendants
 * start, when enabled or the address changes, and when a ping finds the link dead. Each ping sends
 * an LS frame with the current date and time and judges the reply. A database sync sends a DR
 * frame and waits for DS, then arms a one-minute timer that fires databaseSyncError unless it is
 * rescheduled or cancelled. Proxy extensions are kept in a map keyed by room number, locked on
 * every access.
 */
package com.tridium.micros;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.micros.comm.BMicrosUnsolicitedReceive;
import com.tridium.micros.comm.SocketComm;
import com.tridium.micros.enums.BLinkStatus;
import com.tridium.micros.frame.Field;
import com.tridium.micros.frame.Frame;
import com.tridium.micros.messages.MicrosMessage;
import com.tridium.micros.messages.MicrosResponseMessage;
import com.tridium.micros.point.BMicrosProxyExt;
import com.tridium.micros.util.MicrosUtil;

import java.util.HashMap;

import javax.baja.license.Feature;
import javax.baja.nav.BINavNode;
import javax.baja.net.BInternetAddress;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

public final class BMicrosNetwork extends BBasicNetwork implements SocketComm.ISocketAddressHolder
{
  //region generated code (do not modify)
  public static final Property unsolicitedReceiveHandler = newProperty (0,  new BMicrosUnsolicitedReceive(), null);
  public static final Property ipAddress = newProperty (0,  BInternetAddress.DEFAULT, null);
  public static final Property link = newProperty (67,  BLinkStatus.notActive, null);
  public static final Property lastLinkActivationTime = newProperty (67,  BAbsTime.NULL, null);
  public static final Property databaseSyncActive = newProperty (67,  false, null);
  public static final Property lastDatabaseSyncStartTime = newProperty (67,  BAbsTime.NULL, null);
  /**
   * A single fixed device child; getNavChildren also appends it to the navigation tree.
   */
  public static final Property device = newProperty (0,  new BMicrosDevice(), null);
  public static final Action databaseSync = newAction(16, null);
  public static final Action databaseSyncError = newAction(5, null);
  public static final Type TYPE = Sys.loadType(BMicrosNetwork.class);

  public final BMicrosUnsolicitedReceive getUnsolicitedReceiveHandler() { return (BMicrosUnsolicitedReceive)get(unsolicitedReceiveHandler); }
  public final void setUnsolicitedReceiveHandler(BMicrosUnsolicitedReceive v) { set(unsolicitedReceiveHandler, v, null); }

  public final BInternetAddress getIpAddress() { return (BInternetAddress)get(ipAddress); }
  public final void setIpAddress(BInternetAddress v) { set(ipAddress, v, null); }

  public final BLinkStatus getLink() { return (BLinkStatus)get(link); }
  public final void setLink(BLinkStatus v) { set(link, v, null); }

  public final BAbsTime getLastLinkActivationTime() { return (BAbsTime)get(lastLinkActivationTime); }
  public final void setLastLinkActivationTime(BAbsTime v) { set(lastLinkActivationTime, v, null); }

  public final boolean getDatabaseSyncActive() { return getBoolean(databaseSyncActive); }
  public final void setDatabaseSyncActive(boolean v) { setBoolean(databaseSyncActive, v, null); }

  public final BAbsTime getLastDatabaseSyncStartTime() { return (BAbsTime)get(lastDatabaseSyncStartTime); }
  public final void setLastDatabaseSyncStartTime(BAbsTime v) { set(lastDatabaseSyncStartTime, v, null); }

  public final BMicrosDevice getDevice() { return (BMicrosDevice)get(device); }
  public final void setDevice(BMicrosDevice v) { set(device, v, null); }

  public final void databaseSync() { invoke(databaseSync, null, null); }
  public final void databaseSyncError() { invoke(databaseSyncError, null, null); }
  //endregion generated code

  public final Type getType() { return TYPE; }
  public final Type getDeviceType() { return BMicrosDevice.TYPE; }
  public final Type getDeviceFolderType() { return BMicrosDeviceFolder.TYPE; }

  //region watches
  public final void started() throws Exception {}
  /**
   * started() is empty, so comms are first opened here, after all child components have started.
   */
  public final void descendantsStarted() throws Exception
  {
    super.descendantsStarted();
    restartComms();
  }

  public final void stopped() throws Exception
  {
    // send link end request
    if( getLink().isActive() )
    {
      // If the link is still active at shutdown, a link-end frame stamped with the current date
      // and time is sent, and no reply is awaited.
      Frame f = Frame.make("LE");
      BAbsTime now = BAbsTime.now();
      f.add(Field.make("DA", now));
      f.add(Field.make("TI", BTime.make(now)));
      sendSync(MicrosMessage.makeNoResponse(f));
    }
    stopDatabaseSyncTimer();
    super.stopped();
    // The registry is emptied so extensions registered in this run do not carry over to the next
    // start.
    removeAllProxyExt();
  }

  public final void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    // Changes made while the network is not running are ignored; descendantsStarted opens comms
    // once it starts.
    if( !isRunning() ) return;

    if( p == enabled )
      restartComms();
    else if( p.equals(ipAddress) )
      restartComms();
    else if( p.equals(link) && getLink().isActive() )
      setLastLinkActivationTime(BAbsTime.now());
  }
  //endregion watches

  //region actions
  public final IFuture post(Action a, BValue arg, Context cx)
  {
    if( a == databaseSync )
    {
      // Running databaseSync on the worker moves doDatabaseSync off the caller's thread and queues
      // it in line with ping and restart work. Other actions take the default path.
      getWorker().post(new Invocation(this, a, arg, cx));
      return null;
    }
    else
      return super.post(a, arg, cx);
  }
  //endregion

  //region overrides
  public final BINavNode[] getNavChildren()
  {
    Array c = new Array(super.getNavChildren());
    c.add(getDevice());
    return (BINavNode[])c.trim();
  }

  public final Feature getLicenseFeature()
  {
    return Sys.getLicenseManager().getFeature("tridium", "microsFidelio");
  }
  //endregion

  //region implementation
  private void restartComms()
  {
    getWorker().post(
      new Runnable()
      {
        public final void run()
        {
          // Each restart first clears the sync flag and cancels the sync timer, so a timeout from
          // the old connection cannot fire databaseSyncError against the new one.
          if( isFatalFault() ) return;
          
          setDatabaseSyncActive( false );
          stopDatabaseSyncTimer();
          try
          {
            stopComm();
          }
          catch( Exception x )
          {
            // A failure while stopping is only logged, so the restart still goes ahead.
            getLog().error("Stopping Comm", x);
          }
          
          if( isDisabled() )
          {
            // While disabled, the comm stays closed and the link is reported as not active.
            setLink(BLinkStatus.notActive);
            return;
          }
          
          try
          {
            startComm();
          }
          catch( Exception x )
          {
            // A failed connect marks the ping as failed. The next ping then sees the link as not
            // active and tries the restart again.
            pingFail("Could not connect");
            getLog().error("Starting Comm", x);
            setLink(BLinkStatus.notActive);
          }
        }
      }
    );
  }
  //endregion

  //region overrides
  protected final Comm makeComm() { return new SocketComm(this, this); }
  //endregion

  public final void doPing() throws Exception
  {
    getWorker().post(
      new Runnable()
      {
        public final void run()
        {
          try
          {
            if (isFatalFault()) return;

            if (isDisabled())
            {
              pingOk();
              return;
            }

            // The cast holds because makeComm always creates a SocketComm.
            final long pingConnectTicks = ((SocketComm) getComm()).getLastConnectTicks();
            // Grace window after a connect: the socket is up but the link is not active yet. If
            // the time since the connect is within the response timeout, the ping counts as ok.
            // Example with the default 30 s: connected 10 s ago gives 10000 <= 30000, so ok. At 31
            // s the check fails, the ping reports "Not connected" and comms restart.
            if (isCommActive() &&
                pingConnectTicks > 0 &&
                getLink().isNotActive() &&
                Clock.ticks() - pingConnectTicks <= getResponseTimeout().getMillis())
            {
              pingOk();
              return;
            }

            if( getLink().isActive() )
            {
              // During a database sync the link status is not queried and the ping simply reports
              // ok.
              if (getDatabaseSyncActive())
              {
                pingOk();
                return;
              }
              
              BAbsTime now = BAbsTime.now();
              Frame f = Frame.make("LS");
              f.add(Field.make("DA", now));
              f.add(Field.make("TI", BTime.make(now)));
              // Either an LS or an LA frame is accepted as the reply to the status request.
              MicrosMessage m = MicrosMessage.make(f,
                new String[] {"LS", "LA"});
              MicrosResponseMessage response = (MicrosResponseMessage) sendSync(m);
              if (response != null && response.getSuccessfulResponse())
              {
                // An LA reply confirms the link. An LS reply is answered with a link activate
                // before the ping counts as ok.
                if( response.getFrame().getFirstFrameType().equals("LA") )
                  pingOk();
                else if( response.getFrame().getFirstFrameType().equals("LS") )
                {
                	MicrosUtil.sendLinkActivate(BMicrosNetwork.this);
                	pingOk();
                }
                else
                {
                  // Any other frame type counts as no answer, and the connection is rebuilt.
                  pingFail("No response to link status");
                  restartComms();
                }
              }
              else
              {
                pingFail("No response");
                restartComms();
              }
            }
            else if( getLink().isNotActive() )
            {
              // A link that is not active after the grace window forces a full restart. Link
              // states that are neither active nor not active fall through to pingOk below.
              pingFail("Not connected");
              restartComms();
            }
            else
              pingOk();
          }
          catch( Exception x )
          {
              // An exception marks the ping as failed but does not start a restart.
              pingFail("Error pinging device: " + x.getMessage());
          }
        }
      }
    );
  }

  //region proxy ext
  public final BMicrosProxyExt lookupProxyExt(String roomNumber)
  {
    // The map is read and written from several threads, so each access locks on the map itself.
    synchronized (proxyExtMap)
    {
      return (BMicrosProxyExt) proxyExtMap.get(roomNumber);
    }
  }

  public final void registerProxyExt(BMicrosProxyExt proxyExt)
  {
    synchronized (proxyExtMap)
    {
      // Keyed by the extension's current room number; a later extension with the same room number
      // replaces the earlier one.
      proxyExtMap.put(proxyExt.getRoomNumber(), proxyExt);
    }
  }

  public final void unregisterProxyExt(BMicrosProxyExt proxyExt)
  {
    synchronized (proxyExtMap)
    {
      proxyExtMap.remove(proxyExt.getRoomNumber());
    }
  }

  public final void updateProxyExt(String oldRoomNumber, BMicrosProxyExt proxyExt)
  {
    synchronized (proxyExtMap)
    {
      // Removing the old key and adding the new one inside one lock means a lookup never sees the
      // extension in a half-moved state.
      proxyExtMap.remove(oldRoomNumber);
      proxyExtMap.put(proxyExt.getRoomNumber(), proxyExt);
    }
  }

  private void removeAllProxyExt()
  {
    synchronized (proxyExtMap)
    {
      proxyExtMap.clear();
    }
  }

  /**
   * Maps a room number String to its BMicrosProxyExt.
   */
  private HashMap proxyExtMap;
  //endregion

  //region ISocketAddressHolder methods
  public final BInternetAddress getInternetAddress()
  {
    return getIpAddress();
  }
  //endregion

  //region database sync
  public final void doDatabaseSync()
  {
    // Only one sync runs at a time, and only while the link is active.
    if (getDatabaseSyncActive() || !getLink().isActive()) return;
    
    try
    {
      Frame f = Frame.make("DR");
      BAbsTime now = BAbsTime.now();
      f.add(Field.make("DA", now));
      f.add(Field.make("TI", BTime.make(now)));

      // long response timeout for database response
      MicrosResponseMessage response = (MicrosResponseMessage) sendSync(MicrosMessage.make(f,
        "DS"), BRelTime.make(getResponseTimeout().getMillis() * 3), getRetryCount());
      if (response != null && response.getSuccessfulResponse())
      {
        // wait for database stop
        setDatabaseSyncActive(true);
        restartDatabaseSyncTimer();
        setLastDatabaseSyncStartTime(BAbsTime.now());
      }
      else
      {
        // With no DS reply, the sync is dropped and the link is marked not active before pinging,
        // so the ping path can reconnect.
        setDatabaseSyncActive(false);
        stopDatabaseSyncTimer();
        setLink(BLinkStatus.notActive);
        ping();
      }
    }
    catch (Exception ex)
    {
      // A failure while sending is reported only through the ping status; the sync flag and the
      // link are left as they were.
      pingFail("Error in data sync");
    }
  }

  public final void restartDatabaseSyncTimer()
  {
    synchronized(timerLock)
    {
      // Any pending ticket is cancelled first, so each call moves the deadline to one full minute
      // from now instead of adding a second timer.
      if (databaseSyncTimer != null)
        databaseSyncTimer.cancel();
      databaseSyncTimer = Clock.schedule(this, databaseSyncTimeout, databaseSyncError, null);
    }
  }

  public final void stopDatabaseSyncTimer()
  {
    synchronized(timerLock)
    {
      if (databaseSyncTimer != null)
        databaseSyncTimer.cancel();
    }
  }

  /**
   * Called by the timer when no stop arrives in time. It ends the sync, drops the link and pings
   * so the connection is rebuilt.
   */
  public final void doDatabaseSyncError()
  {
    setDatabaseSyncActive(false);
    setLink(BLinkStatus.notActive);
    ping();
  }

  /**
   * Guards databaseSyncTimer so restart and stop cannot interleave.
   */
  private Object timerLock;
  private Clock.Ticket databaseSyncTimer;
  private final static BRelTime databaseSyncTimeout = BRelTime.makeMinutes(1);
  //endregion

  {
    // Runs before the constructor body, so the map and lock exist before anything can use them.
    initFields();
  }

  private void initFields()
  {
    proxyExtMap = new HashMap();
    timerLock = new Object();
    databaseSyncTimer = null;
  }

  //region construction
  public BMicrosNetwork()
  {
    // Sets the default response timeout to 30 s. The same value sizes the ping grace window and
    // the database sync wait.
    setResponseTimeout(BRelTime.makeSeconds(30));
    setFlags(upload, getFlags(upload) | 4);
    setFlags(download, getFlags(download) | 4);
  }
  //endregion

}
