/*
 * Represents one KNX installation as a component under a local interface. It takes an installation
 * ID and a license slot from a static registry shared by all instances, checks its multicast
 * address and port into a config-status bit set, and folds the config, license and parent state
 * into its own status and into its devices' status. When the first multicast listener registers,
 * it opens the shared multicast endpoint and starts a worker. The endpoint calls receiveFrame,
 * which queues core frames to the worker and hands routing frames straight to routing listeners;
 * the worker runs processRxFrame and processKnxnetIpCore, which give search frames to discovery
 * listeners. Unregistering the last listener stops the worker and closes the endpoint, and
 * registration needs the component to be running.
 */
package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.enums.BKnxInstallationConfigStatus;
import com.tridium.knxnetIp.comms.enums.BKnxIpFrameValidationResultEnum;
import com.tridium.knxnetIp.comms.frames.BKnxIpFrameTypeEnum;
import com.tridium.knxnetIp.comms.frames.CoreSearchRequest;
import com.tridium.knxnetIp.comms.frames.KnxIpFrame;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.util.BIIncludeInTrace;
import com.tridium.knxnetIp.util.BKnxWorker;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.nre.util.IPAddressUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.registry.TypeInfo;
import javax.baja.status.BStatus;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;
import javax.baja.util.QueueFullException;

/**
 * Class BKnxInstallation.
 */
public final class BKnxInstallation
    extends BComponent
    implements BIIncludeInTrace, IMulticastProvider, IEndPointListener
{
/* ------------------------------------------------------------------------
 * Properties
 * ------------------------------------------------------------------------ */

////////////////////////////////////////////////////////////////
// status
////////////////////////////////////////////////////////////////

  public static final Property status = newProperty(75, BStatus.ok, null);

  /**
   * Only the DISABLED and FAULT bits of this status are managed here; updateStatus rebuilds them
   * from enabled, the license and config fault flags and the parent's status.
   */
  public final BStatus getStatus() { return (BStatus)get(status); }
  public final void setStatus(BStatus v) { set(status, v, null); }

////////////////////////////////////////////////////////////////
// enabled
////////////////////////////////////////////////////////////////

  public static final Property enabled = newProperty(0, true, null);

  /**
   * When this property changes, changed reacts only by recomputing the status, and only while the
   * component is running.
   */
  public final boolean getEnabled() { return getBoolean(enabled); }
  public final void setEnabled(boolean v) { setBoolean(enabled, v, null); }

////////////////////////////////////////////////////////////////
// faultCause
////////////////////////////////////////////////////////////////

  public static final Property faultCause = newProperty(67, "", null);

  /**
   * Holds the reason passed to configFail, or empty after configOk; neither method writes it while
   * the license fault is set, so an unlicensed installation keeps whatever text it had.
   */
  public final String getFaultCause() { return getString(faultCause); }
  public final void setFaultCause(String v) { setString(faultCause, v, null); }

////////////////////////////////////////////////////////////////
// configStatus
////////////////////////////////////////////////////////////////

  public static final Property configStatus = newProperty(75, BKnxInstallationConfigStatus.ok, null);

  /**
   * Written by updateConfigStatus from address checks and by checkLicensed with the not-licensed
   * value; each change runs changed, which sends a fault value to configFail and anything else to
   * configOk.
   */
  public final BKnxInstallationConfigStatus getConfigStatus() { return (BKnxInstallationConfigStatus)get(configStatus); }
  public final void setConfigStatus(BKnxInstallationConfigStatus v) { set(configStatus, v, null); }

////////////////////////////////////////////////////////////////
// knxInstallationId
////////////////////////////////////////////////////////////////
  public static final Property knxInstallationId = newProperty(65, 0, null);

  /**
   * Zero means not yet assigned; checkLicensed then picks one more than the highest ID in the
   * static registry, and getKnxInstallationById looks installations up by this value.
   */
  public final int getKnxInstallationId() { return getInt(knxInstallationId); }
  public final void setKnxInstallationId(int v) { setInt(knxInstallationId, v, null); }

////////////////////////////////////////////////////////////////
// multicastIpAddress
////////////////////////////////////////////////////////////////

  public static final Property multicastIpAddress = newProperty(0, "224.0.23.12", BFacets.make(BFacets.FIELD_EDITOR, "platform:IpHostFE"));

  /**
   * Must be a numeric IPv4 multicast literal: updateConfigStatus flags host names and
   * non-multicast addresses, and registerMulticastListener converts the text straight to bytes
   * without any name lookup.
   */
  public final String getMulticastIpAddress() { return getString(multicastIpAddress); }
  public final void setMulticastIpAddress(String v) { setString(multicastIpAddress, v, null); }

////////////////////////////////////////////////////////////////
// multicastPortNumber
////////////////////////////////////////////////////////////////

  public static final Property multicastPortNumber = newProperty(0, 3671, BFacets.makeInt(1, 65535));

  /**
   * Used as both the local and the remote port of the multicast endpoint and as part of the
   * worker's thread name; the facets limit it to 1 through 65535.
   */
  public final int getMulticastPortNumber() { return getInt(multicastPortNumber); }
  public final void setMulticastPortNumber(int v) { setInt(multicastPortNumber, v, null); }

////////////////////////////////////////////////////////////////
// maximumReceivedPacketsQueSize
////////////////////////////////////////////////////////////////

  public static final Property maximumReceivedPacketsQueSize = newProperty(0, 5, BFacets.make("min", 2));

  /**
   * Read only when the worker is created in registerMulticastListener, so a new value applies the
   * next time the endpoint is opened; the facets set a minimum of 2.
   */
  public final int getMaximumReceivedPacketsQueSize() { return getInt(maximumReceivedPacketsQueSize); }
  public final void setMaximumReceivedPacketsQueSize(int v) { setInt(maximumReceivedPacketsQueSize, v, null); }

////////////////////////////////////////////////////////////////
// multicastEndPoint
////////////////////////////////////////////////////////////////

  public static final Property multicastEndPoint = newProperty(1, new BEndPoint(), null);

  /**
   * The single endpoint shared by all registered multicast listeners; it is opened for the first
   * listener and closed when the last one leaves.
   */
  public final BEndPoint getMulticastEndPoint() { return (BEndPoint)get(multicastEndPoint); }
  public final void setMulticastEndPoint(BEndPoint v) { set(multicastEndPoint, v, null); }

////////////////////////////////////////////////////////////////
// commsCounters
////////////////////////////////////////////////////////////////

  public static final Property commsCounters = newProperty(65540, new BFrameReceiverCommsCounters(), null);

  /**
   * The default value is a BFrameReceiverCommsCounters, whose counters receiveFrame increments
   * when a core frame is dropped for a full queue or a missing worker.
   */
  public final BCommsCounters getCommsCounters() { return (BCommsCounters)get(commsCounters); }
  public final void setCommsCounters(BCommsCounters v) { set(commsCounters, v, null); }

////////////////////////////////////////////////////////////////
// includeInTrace
////////////////////////////////////////////////////////////////

  public static final Property includeInTrace = newProperty(65540, true, null);

  /**
   * Gates trace logging in sendSearchRequest and on the receive paths, in addition to the log's
   * own trace level.
   */
  public final boolean getIncludeInTrace() { return getBoolean(includeInTrace); }
  public final void setIncludeInTrace(boolean v) { setBoolean(includeInTrace, v, null); }

/* ------------------------------------------------------------------------
 * Actions
 * ------------------------------------------------------------------------ */

// None.

/* ------------------------------------------------------------------------
 * Topics
 * ------------------------------------------------------------------------ */

// None.

/* ------------------------------------------------------------------------
 * Type
 * ------------------------------------------------------------------------ */

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxInstallation.class);

  /**
   * Method isParentLegal returns true only if the parent is a BAbstractLocalInterface.
   */
  public final boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BAbstractLocalInterface;
  }

  /**
   * Order matters: checkLicensed assigns the ID and claims a registry slot first, possibly setting
   * the not-licensed status, then the router connection child is synced, and only then are the
   * address bits computed, which may in turn run configOk or configFail through changed.
   */
  public final void started() throws Exception
  {
    super.started();

    checkLicensed();
    checkRouterConnection();
    updateConfigStatus();
  }

  /**
   * Stopped.
   *
   * @throws Exception if a fatal error occurs.
   */
  public final void stopped()
    throws Exception
  {
    super.stopped();

    // Leaving the registry frees a license slot for the next installation that starts; the
    // assigned ID stays in its property, so a restart reuses it.
    synchronized (knxInstallationsLock)
    {
      if (knxInstallations.contains(this))
      {
        knxInstallations.remove(this);
      }
    }
  }

  public final void changed(Property p, Context c)
  {
    super.changed(p, c);

    // configOk and configFail both return early while the license fault is set, so this path only
    // touches the fault cause and status of a licensed installation.
    if (p.equals(configStatus))
    {
      if( !getConfigStatus().isConfigFault())
      {
        configOk();
      }
      else
      { // Config Fault
        // The reason is the config status rendered for this context; configFail treats an empty
        // rendering as no fault.
        configFail(getConfigStatus().toString(c));
      }
    }

    if (p.equals(enabled))
    {
      // Enabling or disabling a component that is not running leaves its status untouched.
      if (!isRunning())
      {
        return;
      }
      updateStatus();
    }
    else if (p.equals(multicastIpAddress) || p.equals(multicastPortNumber))
    {
      // Reads as c is null, or c is neither copying nor decoding, so address edits made while the
      // component is being decoded or copied do not trigger the checks; only live edits do.
      if ((c == null) || (!c.equals((Object)Context.copying)) && (!c.equals((Object)Context.decoding)))
      {
        updateConfigStatus();     // update the config status
        if (getLocalInterface() != null)
        {
          getLocalInterface().checkConfigKnxInstallationsIps(); // check for duplicate multicast addresses
        }
      }
    }
    else if (p.equals(maximumReceivedPacketsQueSize))
    {
      // TODO - decide what to do if MaximumReceivedPacketsQueSize changes
    }
  }
/* ------------------------------------------------------------------------
 * Enumerations
 * ------------------------------------------------------------------------ */

// None.


/* ------------------------------------------------------------------------
 * Public methods
 * ------------------------------------------------------------------------ */

  /**
   * Need to limit the number of installations based on the license limit
   * Any installations that are used but not within the license limit will be
   * marked with a configuration fault.
   */
  private final void checkLicensed()
  {
    // ID assignment, the license count and registry insertion all happen under one lock, so two
    // installations starting together cannot take the same ID or the same last slot.
    synchronized (knxInstallationsLock)
    {
      if (getKnxInstallationId() == 0)
      {
        // Example: registered IDs 1 and 3 give a maximum of 3, so this installation gets 4; with
        // an empty registry it gets 1. Gaps left by removed installations are not reused.
        int nextFreeId = 0;
        for (int i = 0; i < knxInstallations.size(); i++)
        {
          int currentKnxInstallationId = ((BKnxInstallation)knxInstallations.elementAt(i)).getKnxInstallationId();
          if (nextFreeId < currentKnxInstallationId)
          {
            nextFreeId = currentKnxInstallationId;
          }
        }
        setKnxInstallationId(nextFreeId + 1);     // assign next free knx Installation Id
      }
      // A restart after stopped passes this test again and is counted against the limit anew; a
      // second started without a stopped in between is skipped.
      if (!knxInstallations.contains(this))
      {
        // get license feature
        Feature m_feature = Sys.getLicenseManager().checkFeature("tridium", TYPE.getModule().getModuleName()); // check if the feature is licensed
        // License values: a missing key leaves the default 0, so no installation is licensed;
        // "none" means unlimited; a number such as 2 licenses the first two installations in the
        // registry; an unparsable value goes to CatchAll and also leaves 0.
        int maxInstallations = DEFAULT_KNX_INSTALLATION_LIMIT; // assume no installations are licensed as default
        String sMaxInstallations = m_feature.get(KNX_INSTALLATION_LIMIT_KEY); // get maximum number of installations
        if (sMaxInstallations != null)
        {
          if (sMaxInstallations.equals("none"))
          {
            maxInstallations = NO_KNX_INSTALLATION_LIMIT;
          }
          else
          {
            try
            {
              maxInstallations = Integer.parseInt(sMaxInstallations); // retrieve the max number of installations
            }
            catch (Throwable e)
            {
              CatchAll.throwable(e);
            }
          }
        }
        boolean isLicensed = false; // we assume that the installation is not licensed
        // The size is taken before this installation is added, so with a limit of 2 the third
        // starter sees size 2, which is not below 2, and is refused.
        if (maxInstallations == NO_KNX_INSTALLATION_LIMIT || (knxInstallations.size() < maxInstallations))   //lets license for as many desired but no more than maxinstallations
        {
          isLicensed = true;
        }

        // Unlicensed installations still join the registry, so they keep an ID and count against
        // the limit for later starters until they stop.
        knxInstallations.addElement(this); // lets add our selves always since we only complain
        if (!isLicensed) // if we are not legally permitted to use the knxInstallation
        {
            setConfigStatus(BKnxInstallationConfigStatus.knxInstallationNotLicensed);
            // The fatal fault keeps FAULT set in updateStatus and makes configOk and configFail
            // skip their updates; nothing in this class clears it, so it lasts for the life of
            // this instance.
            fatalFault = true;
        }
      }
    }
  }

  /**
   * Retrieves the registered KnxInstallation whose ID matches the given ID.
   *
   * @param knxInstallationId the installation ID.
   */
  public static final BKnxInstallation getKnxInstallationById(int knxInstallationId)
  {
    // Linear scan under the registry lock; returns the first match, or null when no registered
    // installation has that ID, which includes stopped ones that still hold it in their property.
    BKnxInstallation knxInstallation = null;
    synchronized (knxInstallationsLock)
    {
      for (int i = 0; i < knxInstallations.size(); i++)
      {
        if (((BKnxInstallation)knxInstallations.elementAt(i)).getKnxInstallationId() == knxInstallationId)
        {
          knxInstallation = (BKnxInstallation)knxInstallations.elementAt(i);
          break;
        }
      }
    }
    return knxInstallation;
  }

  /**
   * Update status.
   */
  public final void updateStatus()
  {
    // Starts from the current DISABLED and FAULT bits only, so any other status bit is dropped on
    // each update.
    int statusBits = getStatus().getBits() & (BStatus.DISABLED | BStatus.FAULT);

    BAbstractLocalInterface localInterface = (BAbstractLocalInterface)getParent();
    // With no parent, the parent counts as ok, so only this component's own flags decide the
    // result.
    BStatus localInterfacceStatus = (localInterface == null) ? BStatus.ok : localInterface.getStatus();
    if (!getEnabled() || localInterfacceStatus.isDisabled())
    {
      statusBits |= BStatus.DISABLED;
    }
    else
    {
      statusBits &= ~BStatus.DISABLED;
    }

    // Example: enabled, licensed and a parent in fault gives FAULT without DISABLED; a disabled
    // parent together with a config fault gives both bits.
    if (this.fatalFault || this.configFault || localInterfacceStatus.isFault())
    {
      statusBits |= BStatus.FAULT;
    }
    else
    {
      statusBits &= ~BStatus.FAULT;
    }

    setStatus(BStatus.make(statusBits));

    // Each call also makes every KNX device in the enclosing network recompute its config status.
    updateDevicesStatus();
  }

  /**
   * Config ok.
   */
  public final void configOk()

  {
    // configFault is cleared even when the license fault suppresses the rest, so isConfigFault
    // reports the address state correctly either way.
    this.configFault = false;
    if (this.fatalFault)
    {
      return;
    }
    setFaultCause("");
    updateStatus();
  }

  /**
   * Config fail.
   *
   * @param reason the reason.
   */
  public final void configFail(String reason)
  {
    // An empty reason is treated as success, so callers can pass a rendered status without
    // checking it first.
    if (reason.equals(""))
    {
      configOk();
    }
    else
    {
      this.configFault = true;
      if (this.fatalFault)
      {
        return;
      }
      setFaultCause(reason);
      updateStatus();
    }
  }

  public final boolean isConfigFault()
  {
    return this.configFault;
  }

  /**
   * Config status bits: 0x2 = invalid multicast address, 0x4 = address is not multicast,
   * 0x8 = duplicate multicast address and port.
   */
  final void updateConfigStatus()
  {
    // Starts from the current bits, so bits not handled below keep their values.
    int bits = getConfigStatus().getBits();

    String multicastIpAddress = getMulticastIpAddress();

    // Only numeric IPv4 literals pass; a host name or IPv6 text goes to the invalid branch without
    // any DNS lookup.
    if( IPAddressUtil.isNumericAddr( multicastIpAddress) && IPAddressUtil.isIpv4Address( multicastIpAddress))
    {
      // IPv4 format
      bits &= ~BKnxInstallationConfigStatus.MULTICAST_IP_ADDRESS_INVALID;
      try
      {
        InetAddress addr = InetAddress.getByAddress( IPAddressUtil.numericStringToByteArray(multicastIpAddress));
        if( !addr.isMulticastAddress())
        {
          bits |= BKnxInstallationConfigStatus.MULTICAST_ADDRESS_IS_NOT_MULTICAST;
          bits &= ~BKnxInstallationConfigStatus.DUPLICATE_MULTICAST_IP_ADDRESS_AND_PORT;
        }
        else
        {
          bits &= ~BKnxInstallationConfigStatus.MULTICAST_ADDRESS_IS_NOT_MULTICAST;
        }
      }
      catch( Exception e)
      {
        // Reached when the bytes cannot be built into an address; it is treated the same as a bad
        // format.
        bits |= BKnxInstallationConfigStatus.MULTICAST_IP_ADDRESS_INVALID;
        bits &= ~BKnxInstallationConfigStatus.MULTICAST_ADDRESS_IS_NOT_MULTICAST;
        bits &= ~BKnxInstallationConfigStatus.DUPLICATE_MULTICAST_IP_ADDRESS_AND_PORT;
      }
    }
    else
    { // invalid format
      // In each invalid branch the other two bits are cleared, so only one address problem is
      // reported; the duplicate bit may still be set again below.
      bits |= BKnxInstallationConfigStatus.MULTICAST_IP_ADDRESS_INVALID;
      bits &= ~BKnxInstallationConfigStatus.MULTICAST_ADDRESS_IS_NOT_MULTICAST;
      bits &= ~BKnxInstallationConfigStatus.DUPLICATE_MULTICAST_IP_ADDRESS_AND_PORT;
    }

    BLocalInterface localInterface = getLocalInterface();

    // The duplicate test needs the parent interface to compare siblings; when a parent exists its
    // answer overrides the clears above, so an invalid address can still be flagged as a
    // duplicate.
    if( localInterface != null)
    {
      if( localInterface.isDuplicateMulticastIpAddressAndPort( this))
      {
        bits |= BKnxInstallationConfigStatus.DUPLICATE_MULTICAST_IP_ADDRESS_AND_PORT;
      }
      else
      {
        bits &= ~BKnxInstallationConfigStatus.DUPLICATE_MULTICAST_IP_ADDRESS_AND_PORT;
      }
    }

    // Setting a new instance fires changed, which turns the result into a call to configOk or
    // configFail.
    setConfigStatus( new BKnxInstallationConfigStatus( bits));
  }

  protected final BKnxNetwork getNetwork()
  {
    // Walks up through every ancestor, not only the parent, so folders between the network and
    // this component are allowed.
    for( BComplex node = getParent(); node != null; node = node.getParent())
    {
      if( node instanceof BKnxNetwork)
      {
        return (BKnxNetwork)node;
      }
    }
    return null;
  }

  /**
   * updateDevicesStatus updates the status of all BKnxDevices beneath us
   */
  protected final void updateDevicesStatus()
  {
    BDevice[] devices = getDevices();
    for (int i = 0; i < devices.length; i++)
    {
      if (devices[i] instanceof BKnxDevice)
      {
        // Each device is updated in its own try, so one failing device does not stop the rest;
        // ThreadDeath is rethrown after CatchAll so thread shutdown still proceeds.
        try
        {
          ((BKnxDevice)devices[i]).updateConfigStatus();
        }
        catch (Throwable e)
        {
          CatchAll.throwable(e);

          // if this triggers a FrameReceiver exception, we shouldn't bring down the thread.
          if( e instanceof ThreadDeath)
          {
            throw (ThreadDeath)e;
          }
        }
      }
    }
  }

  /**
   * Get the BDevices of the enclosing network.
   */
  protected final BDevice[] getDevices()
  {
    BKnxNetwork network = getNetwork();
    if( network != null)
    {
      return network.getDevices();
    }
    // An empty array, not null, lets callers loop without a check when there is no enclosing
    // network.
    return new BDevice[0];
  }

/* ------------------------------------------------------------------------
 * Interface support methods, implemented in one or more of the following
 * interfaces:
 * ------------------------------------------------------------------------ */

  /* IMulticastProvider */

  /**
   * Register multicast listener for the Installations defined Multicast IP Address.
   * 
   * @param multicastListener the multicast listener.
   */
  public final void registerMulticastListener( IMulticastListener multicastListener)
  {
    // The checks run in order: running, then refreshed address bits, then disabled, then fault;
    // each failure throws and leaves the listener unregistered.
    if( !isRunning())
    {
      throw new NotRunningException( "LocalInterface not running");
    }

    // Refreshes the address bits first, so the status checks below reflect the current address and
    // port.
    updateConfigStatus();

    if( getStatus().isDisabled())
    {
      throw new IllegalStateException( "LocalInterface is disabled");
    }

    if( getStatus().isFault())
    {
      throw new IllegalStateException( "LocalInterface has a config fault");
    }

    // The listener lock is held while the endpoint opens and the worker starts, so concurrent
    // registrations cannot open it twice; in this class the worker lock is only ever taken inside
    // this lock or on its own, never around it.
    synchronized( multicastListenersLock)
    {
      // A null list means the endpoint is closed; the first listener to arrive opens it.
      if( this.multicastListeners == null)
      {
        //
        // open the 'Multicast' EndPoint
        //
        InetAddress multicastInetAddress = null;
        try
        {
          multicastInetAddress = InetAddress.getByAddress( IPAddressUtil.numericStringToByteArray( getMulticastIpAddress()));
        }
        catch( UnknownHostException e)
        {
          e.printStackTrace();
        }
        catch( NumberFormatException e)
        {
          e.printStackTrace();
        }

        BLocalInterface localInterface;
        if( (localInterface = getLocalInterface()) != null)
        {
          // When getUseBacnetToSend is true, the interface's raw adapter is opened before the
          // endpoint; a failure there goes to CatchAll and the endpoint is still opened.
          if( localInterface.getUseBacnetToSend())
          {
            try
            {
              localInterface.openRawAdapter();
            }
            catch( Throwable e)
            {
              CatchAll.throwable(e);
            }
          }

          try
          {
            // The same port number is passed as local and remote port, so sends and receives use
            // one multicast port.
            getMulticastEndPoint().openEndPoint( this, localInterface, localInterface.getLocalAddress(), multicastInetAddress,
                                                 getMulticastPortNumber(), getMulticastPortNumber());
          }
          catch( SocketException e)
          {
            e.printStackTrace();
          }

          // Only a successfully opened endpoint creates the list and the worker; otherwise the
          // list stays null, the check below throws, and a later call tries the open again.
          if( getMulticastEndPoint().isEndPointOpen())
          {
            this.multicastListeners = new Vector(1, 1);

            synchronized( this.rxPacketWorkerLock)
            {
              // The thread name joins the base name, the interface's local host address, "Port"
              // and the port number, so each interface and port gets a distinct name; the queue
              // size comes from maximumReceivedPacketsQueSize.
              this.rxPacketWorker = BKnxWorker.make(RX_PACKET_WORKER_BASE_NAME + localInterface.getLocalAddress().getHostAddress()
                                                    + "Port" + getMulticastPortNumber(), getMaximumReceivedPacketsQueSize());
              this.rxPacketWorker.start();
            }
          }
        }
      }
      if( this.multicastListeners == null)
      {
        throw new IllegalStateException( "multicastListeners == null");
      }
      // Duplicates are ignored, so a listener registered twice is still notified once per frame.
      if( !this.multicastListeners.contains( multicastListener))
      {
        this.multicastListeners.add( multicastListener);
      }
    }
  }

  /**
   * Unregister multicast listener.
   *
   * @param multicastListener the multicast listener.
   */
  public final void unregisterMulticastListener( IMulticastListener multicastListener)
  {
    synchronized( multicastListenersLock)
    {
      if( this.multicastListeners != null)
      {
        // Removes every occurrence, though register never adds the same listener twice.
        while( this.multicastListeners.contains( multicastListener))
        {
          this.multicastListeners.remove( multicastListener);
        }
        // Dropping to zero listeners sets the list to null, which is also the closed-endpoint
        // marker that register checks.
        if( this.multicastListeners.size () == 0)
        {
          this.multicastListeners = null;
        }
      }
      // This block also runs when no listener was ever registered.
      if( this.multicastListeners == null)
      {
        synchronized( this.rxPacketWorkerLock)
        {
          if( this.rxPacketWorker != null)
          {
            // The worker is stopped before the endpoint closes and the raw adapter is closed last,
            // the reverse of the order used when opening.
            this.rxPacketWorker.stop();
            this.rxPacketWorker = null;
          }
        }
        //
        //  close the 'Multicast' EndPoint
        //
        getMulticastEndPoint().closeEndPoint();
        BLocalInterface localInterface;
        if( (localInterface = (BLocalInterface)getParent()) != null)
        {
          localInterface.closeRawAdapter();
        }
      }
    }
  }

  /**
   * Sends a KnxnetIpCore Search Request Frame through the 'Multicast' EndPoint.
   */
  public final void sendSearchRequest() throws IOException
  {
    // A listener must be registered first, since only registration opens the endpoint.
    BEndPoint multicastEndPoint = getMulticastEndPoint();
    if( multicastEndPoint == null)
    {
      throw new IOException( "'Multicast' EndPoint is null.");
    }
    if( !multicastEndPoint.isEndPointOpen())
    {
      throw new IOException( "'Multicast' EndPoint is not open.");
    }

    CoreSearchRequest txFrame = null;

    try
    {
      // The frame carries the endpoint's remote multicast address and its local port, which is the
      // same multicast port number.
      txFrame = new CoreSearchRequest(multicastEndPoint.getRemoteInetAddress(), multicastEndPoint.getLocalPort());

      if( getIncludeInTrace() && getLog().isTraceOn())
      {
        getLog().trace( "tx " + txFrame.toLogString() + KnxIpFrame.getToDeviceLogString(multicastEndPoint));
      }

      multicastEndPoint.send( txFrame);
    }
    catch( IOException e)
    {
      throw e;
    }
  }

  /* IEndPointListener */

  public final BLocalInterface getLocalInterface()
  {
    // Returns null when there is no parent; callers such as updateConfigStatus check for that.
    return (BLocalInterface)getParent();
  }

  /**
   * Called by EndPoint after it attempts to parse a received byte[] into a KnxIpFrame.
   *
   * @param frame the frame.
   */
  public final void receiveFrame( KnxIpFrame frame)
  {
    // Runs on whatever thread the endpoint delivers frames on; only routing frames are handled
    // inline, while core frames are queued for the worker.
    if( getIncludeInTrace() && getLog().isTraceOn())
    {
      getLog().trace( "rx frame " + frame.getLogString());
    }

    // Invalid frames are logged and dropped before any listener or the worker sees them.
    if( !frame.validationResult.equals(BKnxIpFrameValidationResultEnum.packetIsValid ))
    {
      switch( frame.validationResult.getOrdinal())
      {
        case 3: // invalid protocol version
        {
          getLog().error( "Invalid Frame Header Received - " + frame.validationResult.getTag() + " - " + frame.frameHeader.protocolVersion);
          break;
        }
        default:
        {
          getLog().error( "Invalid Frame Header Received - " + frame.validationResult.getTag());
        }
      }

      return;
    }

    switch( frame.frameHeader.getServiceType())
    {
      case 2: // core
      {

        // Add the frame to the frame queue for processing.
        synchronized (rxPacketWorkerLock)
        {
          // A null worker means no listener is registered, so the frame is counted as lost instead
          // of queued.
          if (rxPacketWorker != null)
          {
            try
            {
              // ReceivedFrame.run later calls processRxFrame on the worker thread, outside this
              // lock.
              this.rxPacketWorker.post(new ReceivedFrame(frame));
            }
            catch (QueueFullException x)
            {
              // A full queue drops the frame; the counter and the log entry record the sender
              // address and port.
              getCommsCounters().incCounter(BFrameReceiverCommsCounters.rxFramesLostQueueFull);
              getLog().error(getMulticastEndPoint().getEndPointName() + " Received Packet Lost - Queue Full - packet [ " +
                             frame.getHexString() + " ] from " + frame.packet.getAddress().getHostAddress() + " srcPort = " + frame.packet.getPort(), x);
            }
            catch (Throwable e)
            {
              CatchAll.throwable(e);

              // if this triggers a FrameReceiver exception, we shouldn't bring down the thread.
              if (e instanceof ThreadDeath)
              {
                throw (ThreadDeath) e;
              }
            }
          }
          else
          {
            getCommsCounters().incCounter( BFrameReceiverCommsCounters.rxFramesLostNoPacketWorker);
          }
        }
        break;
      }
      case 5: // routing
      {
        //
        // pass the frame on to the routing listeners
        //
        synchronized (multicastListenersLock)
        {
          // Routing frames go straight to every registered IRoutingListener on this thread under
          // the listener lock, so a slow listener delays later frames and makes register and
          // unregister wait.
          if (this.multicastListeners != null)
          {
            for (int i = 0; i < this.multicastListeners.size(); i++)
            {
              try
              {
                IMulticastListener l = (IMulticastListener) this.multicastListeners.elementAt(i);

                if (l instanceof IRoutingListener)
                {
                  ((IRoutingListener) l).receiveFrame(this, frame);
                }
              }
              catch (Throwable e)
              {
                // One failing listener goes to CatchAll and the loop continues with the next one.
                CatchAll.throwable(e);

                // if this triggers a FrameReceiver exception, we shouldn't bring down the thread.
                if (e instanceof ThreadDeath)
                {
                  throw (ThreadDeath) e;
                }
              }
            }
          }
        }
        break;
      }
      default:
      {
        if (getIncludeInTrace() && getLog().isTraceOn())
        {
          getLog().trace("rx " + frame.toLogString() + " - Not Supported on a 'Multicast' EndPoint");
        }
        break;
      }
    }
  }


  protected final void processRxFrame(KnxIpFrame frame)
  {
    // Runs on the worker thread via ReceivedFrame and repeats the header validation, so it drops
    // invalid frames whatever the caller.
    if (getIncludeInTrace() && getLog().isTraceOn())
    {
      getLog().trace("rx non Routing frame " + frame.getLogString());
    }

    if (!frame.validationResult.equals(BKnxIpFrameValidationResultEnum.packetIsValid))
    {
      switch (frame.validationResult.getOrdinal())
      {
        case 3: // invalid protocol version
        {
          getLog().error("Invalid Frame Header Received - " + frame.validationResult.getTag() + " - " + frame.frameHeader.protocolVersion);
          break;
        }
        default:
        {
          getLog().error("Invalid Frame Header Received - " + frame.validationResult.getTag());
        }
      }

      return;
    }

    switch (frame.frameHeader.getServiceType())
    {
      case 2: // core
      {
        try
        {
          // IOExceptions from core handling are only printed, so the worker continues with the
          // next frame.
          processKnxnetIpCore(frame);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        break;
      }
      default:
      {
        if (getIncludeInTrace() && getLog().isTraceOn())
        {
          getLog().trace("rx " + frame.toLogString() + " - Not Supported on a Multicast EndPoint");
        }
        break;
      }
    }
  }


  /**
   * Process incoming KnxIpFrames from a 'Multicast' EndPoint.
   *
   * @param knxIpFrame the received frame.
   */
  protected final void processKnxnetIpCore( KnxIpFrame knxIpFrame) throws IOException
  {
    // The generic frame is converted to its typed form for logging and for listeners, while the
    // switch reads the type from the original header.
    KnxIpFrame frame = BKnxIpFrameTypeEnum.makeTypedFrame( knxIpFrame);

    switch( knxIpFrame.frameHeader.frameType.getOrdinal())
    {
      // Only these two frame types are handled; every other core type is just traced as
      // unsupported.
      case 513: // 0x0201
      case 514: // 0x0202
      {
        if( getIncludeInTrace() && getLog().isTraceOn())
        {
          getLog().trace( "rx " + frame.toLogString());
        }

        // pass this search frame on to the discovery listeners.
        synchronized( multicastListenersLock)
        {
          if( this.multicastListeners != null)
          {
            for( int i = 0; i < this.multicastListeners.size(); i++)
            {
              try
              {
                IMulticastListener l = (IMulticastListener)this.multicastListeners.elementAt( i);
                if( l instanceof IDiscoveryListener)
                {
                  ((IDiscoveryListener)l).rcvSearchFrame(this, frame);
                }
              }
              catch( Throwable e)
              {
                // A failing listener goes to CatchAll and the rest still receive the frame;
                // ThreadDeath is rethrown.
                CatchAll.throwable(e);

                // if this triggers a FrameReceiver exception, we shouldn't bring down the thread.
                if( e instanceof ThreadDeath)
                {
                  throw (ThreadDeath)e;
                }
              }
            }
          }
        }
        break;
      }
      default:
      {
        if( getIncludeInTrace() && getLog().isTraceOn())
        {
          getLog().trace( "rx " + frame.toLogString() + " - Not Supported on a Multicast EndPoint");
        }
      }
    }
  }

////////////////////////////////////////////////////////////////
// Plugin support
////////////////////////////////////////////////////////////////

  private final void checkRouterConnection()
  {
    // Keeps an optional child named routerConnection in step with the registry: if the router
    // connection type is registered, one child of that type is present; if not, any old child is
    // removed.
    BValue routerConnection = get("routerConnection");
    TypeInfo typeInfo;

    try
    {
      typeInfo = Sys.getRegistry().getType("knxServer:RouterConnection");
      if (routerConnection != null)
      {
        // An existing child of the right type is kept, so its configuration survives a restart; a
        // child of another type is replaced with a fresh one.
        if (((Object)routerConnection.getType().getTypeInfo()).equals(typeInfo))
        {
          return;
        }
        remove("routerConnection");
      }
      add("routerConnection", typeInfo.getInstance().asValue(), 1);
    }
    catch (TypeNotFoundException e)
    {
      // The registry has no such type, so no router connection child is kept.
      if (routerConnection != null)
      {
        remove("routerConnection");
      }
    }
  }

  public final ILDataConnection getConnection()
  {
    // Returns null when the child is missing or does not implement ILDataConnection, for example
    // after checkRouterConnection removed it.
    BValue routerConnection = get("routerConnection");

    if (routerConnection != null && routerConnection instanceof ILDataConnection )
    {
      return (ILDataConnection)routerConnection;
    }
    return null;
  }

  /**
   * Class ReceivedFrame.
   */
  protected final class ReceivedFrame
    implements Runnable
  {
    /**
     * the frame.
     */
    private KnxIpFrame frame;

    /**
     * The Run.
     */
    public final void run()
    {
      // Exceptions are caught here, so a bad frame is logged rather than passed on to the worker.
      if (this.frame != null)
      {
        try
        {
          processRxFrame(this.frame);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          getLog().error("An exception occurred while processing a received frame.", e);
        }

      }
      else
      { // Not Possible
        getLog().message("frame == NULL in ReceivedFrame, " + "rxPacketWorker.getName() = " + rxPacketWorker.getName());
      }
    }

    /**
     * Init fields.
     */
    private final void initFields ()
    {
      this.frame = null;
    }

    /**
     * Constructs a new received frame.
     *
     * @param frame
     */
    ReceivedFrame( KnxIpFrame frame)
    {
      initFields();

      this.frame = frame;
    }
  } // end ReceivedFrame

/* ------------------------------------------------------------------------
 * Interface constants
 * ------------------------------------------------------------------------ */

// None.

/* ------------------------------------------------------------------------
 * Private/protected methods
 * ------------------------------------------------------------------------ */

  protected static final Log getLog()
  {
    // One static log, named after the module plus ".comms.knxInstallation", shared by all
    // instances.
    return logKnxInstallation;
  }


  private final void initFields()
  {
    // Locks are per instance, so each installation's listeners and worker are guarded separately;
    // fatalFault keeps its default of false.
    this.configFault = false;
    this.multicastListenersLock = new Object();
    this.multicastListeners = null;
    this.rxPacketWorkerLock = new Object();
    this.rxPacketWorker = null;
  }

/* ------------------------------------------------------------------------
 * Private/protected data
 * ------------------------------------------------------------------------ */

  private static final String KNX_INSTALLATION_LIMIT_KEY = "installation.limit";
  private static final int DEFAULT_KNX_INSTALLATION_LIMIT = 0; // do not license installations by default
  /**
   * Marker for the "none" license value; it is tested before the size, so it bypasses the count.
   */
  private static final int NO_KNX_INSTALLATION_LIMIT = -1;
  private static final Object knxInstallationsLock = new Object(); // lock for knxInstallations list
  /**
   * Shared by every installation in the VM; read and written only under knxInstallationsLock.
   */
  private static final Vector knxInstallations = new Vector(1,1); // vector of registered knxInstallations, used for licensing

  private static final Log logKnxInstallation = Log.getLog(TYPE.getModule().getModuleName() + ".comms.knxInstallation");

  private static final String RX_PACKET_WORKER_BASE_NAME = "InstallationRxPktWrkr";


  /**
   * Set by configFail and cleared by configOk; isConfigFault exposes it.
   */
  private boolean configFault;

  /**
   * Set only when the license check refuses this installation.
   */
  private boolean fatalFault;


  /**
   * The list of multicast listeners that reside beneath us sharing one multicast EndPoint.
   */
  private Object multicastListenersLock;
  /**
   * Created only after the endpoint opens and reset to null when the last listener leaves; guarded
   * by multicastListenersLock.
   */
  private Vector multicastListeners;

  private Object rxPacketWorkerLock;
  /**
   * Non-null while the endpoint is open for listeners; receiveFrame reads it under
   * rxPacketWorkerLock.
   */
  private BKnxWorker rxPacketWorker;


/* ------------------------------------------------------------------------
 * Zero-arg constructor - BKnxInstallation
 * ------------------------------------------------------------------------ */

  /**
   * Public zero-arg constructor.
   */
  public BKnxInstallation()
  {
    // Each instance gets its own locks here, before the framework can call started.
    initFields();
  }

}
