/*
 * Models one KNXnet/IP device under a KNX network or device folder. It keeps a bit-mask config
 * status that records whether its IP address, individual address, installation reference and
 * connection method allow communication. Lifecycle callbacks and property changes run
 * updateConfigStatus, whose setConfigStatus call comes back through changed into
 * configStatusChanged to raise config or ping faults. The connection method decides which dynamic
 * slots exist: a commsConnections child for tunnelling, a proxyDevice reference for going through
 * another device, or neither for automatic. getConnection then picks the matching data connection
 * for the group data manager, and pings succeed only when the status is exactly ok and the group
 * data manager reports a connection.
 */
package com.tridium.knxnetIp.driver;

import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.comms.BConnections;
import com.tridium.knxnetIp.comms.BGroupDataManager;
import com.tridium.knxnetIp.comms.BKnxInstallation;
import com.tridium.knxnetIp.comms.BKnxInstallationRef;
import com.tridium.knxnetIp.comms.BProxyDeviceRef;
import com.tridium.knxnetIp.comms.IHardwareAndServicesDIBs;
import com.tridium.knxnetIp.comms.ILDataConnection;
import com.tridium.knxnetIp.comms.enums.BConnectionMethods;
import com.tridium.knxnetIp.comms.frames.parts.BDescriptionInformationBlocks;
import com.tridium.knxnetIp.enums.BConnectionMethodEnum;
import com.tridium.knxnetIp.enums.BKnxDeviceConfigStatus;
import com.tridium.knxnetIp.util.BIIncludeInTrace;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.nre.util.IPAddressUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.baja.driver.BDevice;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.log.Log;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.IFuture;

/**
 * The KNX Device component...
 *
 */
public final class BKnxDevice
  extends BDevice
  implements BIIncludeInTrace
{

// <editor-fold desc="static initialization">
////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

  /*---------------  KNX Config Status  ---------------*/
  public static final Property configStatus = newProperty(75, BKnxDeviceConfigStatus.ok, null);

  public static final Property deviceId =      newProperty(65, 0, null);
  public static final Property knxInstallation = newProperty(0, new BKnxInstallationRef(), null);

  public static final Property ipAddress =     newProperty(0, "", BFacets.make("fieldEditor", "platform:IpHostFE"));
  /**
   * The facets bound the port to -1 through 65535, and the default of -1 sits at the bottom of
   * that range.
   */
  public static final Property controlPortNumber = newProperty(8, -1, BFacets.makeInt(null, -1, 65535, 10));

  /**
   * updateConfigStatus treats an address value of 0 as unset and raises
   * INVALID_INDIVIDUAL_DEVICE_ADDRESS for it.
   */
  public static final Property individualDeviceAddress = newProperty(0, new BIndividualDeviceAddress(), null);
  public static final Property macAddress = newProperty(1, "", null);
  public static final Property friendlyName = newProperty(1, "", null);
  public static final Property dIBs = newProperty(3, new BDescriptionInformationBlocks(), null);

  /**
   * checkConnection hands this manager the active data connection, and its isConnected result
   * decides whether doPing reports success.
   */
  public static final Property groupDataManager = newProperty(1, new BGroupDataManager(), null);
  /*Child KNX Points*/
  public static final Property points =        newProperty(0, new BKnxPointDeviceExt(), null);

  public  static final Property includeInTrace = newProperty(65540, true, null);

  /**
   * Ordinals drive both checkConnection and getConnection: 0 is tunnel, 1 is proxy device and 2 is
   * automatic. Any other ordinal adds or removes no slots and yields no connection.
   */
  public static final Property connectionMethod = newProperty(0, BConnectionMethods.make(BConnectionMethodEnum.DEFAULT), null);

////////////////////////////////////////////////////////////////
// Property accessors
////////////////////////////////////////////////////////////////


  public final BKnxDeviceConfigStatus getConfigStatus() { return (BKnxDeviceConfigStatus) get( configStatus ); }
  /**
   * Setting the status fires changed, which calls configStatusChanged while the device is running.
   */
  public final void setConfigStatus(BKnxDeviceConfigStatus v) { set( configStatus, v, null ); }

  public final int getDeviceId() { return getInt( deviceId); }
  public final void setDeviceId(int v) { setInt( deviceId, v, null ); }
  public final BKnxInstallationRef getKnxInstallation() { return (BKnxInstallationRef)get( knxInstallation ); }
  public final void setKnxInstallation(BKnxInstallationRef v) { set( knxInstallation, v, null ); }

  public final String getIpAddress() { return getString( ipAddress ); }
  public final void setIpAddress(String v) { setString( ipAddress, v, null ); }

  public final int getControlPortNumber() { return getInt( controlPortNumber); }
  public final void setControlPortNumber(int v) { setInt( controlPortNumber, v, null ); }

  public final BIndividualDeviceAddress getIndividualDeviceAddress() { return (BIndividualDeviceAddress)get( individualDeviceAddress); }
  public final void setIndividualDeviceAddress(BIndividualDeviceAddress v) { set( individualDeviceAddress, v, null ); }

  public final String getMacAddress() { return getString( macAddress); }
  public final void setMacAddress(String v) { setString( macAddress, v, null ); }

  public final String getFriendlyName() { return getString( friendlyName ); }
  public final void setFriendlyName(String v) { setString( friendlyName, v, null ); }

  public final BDescriptionInformationBlocks getDIBs() { return (BDescriptionInformationBlocks)get( dIBs ); }
  public final void setDIBs(BDescriptionInformationBlocks v) { set( dIBs, v, null ); }

  public final BGroupDataManager getGroupDataManager() { return (BGroupDataManager)get( groupDataManager); }
  public final void setGroupDataManager(BGroupDataManager v) { set( groupDataManager, v, null ); }

  public final BKnxPointDeviceExt getPoints() { return (BKnxPointDeviceExt)get( points ); }
  public final void setPoints(BKnxPointDeviceExt v) { set( points, v, null ); }

  /**
   * Get whether to include this device in file trace.
   */
  public final boolean getIncludeInTrace() { return getBoolean(includeInTrace); }
  /**
   * Set whether to include this device in file trace.
   */
  public final void setIncludeInTrace(boolean b) { setBoolean(includeInTrace, b, null); }

  public final BDynamicEnum getConnectionMethod() { return (BDynamicEnum) get( connectionMethod ); }
  public final void setConnectionMethod(BDynamicEnum v) { set( connectionMethod, v, null ); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxDevice.class);

// </editor-fold>

////////////////////////////////////////////////////////////////////////////
//
//  private fields
//
///////////////////////////////////////////////////////////////////////////
  private InetAddress deviceInetAddress;

////////////////////////////////////////////////////////////////////////////
//
//  Life Cycle
//
///////////////////////////////////////////////////////////////////////////

  /**
   * Device has been started.
   */
  public final void started() throws Exception
  {
    // The status must be recomputed before configStatusChanged reads it. checkConnection then
    // builds the slots for the connection method, and the closing pingFail leaves the device
    // failed until a later doPing finds the status ok and the group data connected.
    super.started();
    updateConfigStatus();
    configStatusChanged(null);
    checkConnection();
    pingFail(START_UP);

  }





  @Override
  public final void descendantsStarted() throws Exception {
    // Runs after child components have started, so any commsConnections child is already running
    // when its connections are checked.
    super.descendantsStarted();
    checkConnections();
    checkConnection();
  }
  /**
   * Device has been stopped.
   */
  public final void stopped() throws Exception {
    super.stopped();
    // Closes the connections held by the commsConnections child, if one is present; the
    // proxyDevice slot is left in place.
    closeDevice();
  }


  @Override
  public final void atSteadyState() throws Exception {
    // Repeats the connection and slot checks once the station reaches steady state.
    super.atSteadyState();
    checkConnections();
    checkConnection();
  }

  /**
   * The allowed parent types are:
   * 1. KnxNetwork.
   * 2. KnxDeviceFolder.
   */
  public final boolean isParentLegal(BComponent component) {
    boolean parentLegal = false;
    if(  component instanceof BKnxNetwork
      || component instanceof BKnxDeviceFolder ) {
      parentLegal = true;
    }
    return parentLegal;
  }

  public final void changed(Property property, Context context)
  {
     super.changed(property, context);
     // A decoded connectionMethod value has its enum range rebuilt, and this happens even when the
     // device is not running.
     if(context != null) {
        if( context.equals(Context.decoding)) {
           if(property.equals(connectionMethod)) {
              updateConnectionMethodEnumRange();
           }
        }
     }
     if (!isRunning()) {
       return;
     }
     // updateConfigStatus ends with setConfigStatus, so most branches below come back here once
     // more with the new status.
     if( property.equals(configStatus)) {
        configStatusChanged(context);
     }

     if( property.equals(ipAddress)) {
        if (log.isTraceOn()) {
          System.out.println("ipAddress Property changed - "+getIpAddress());
        }

        // The catch returns early, but the finally block still recomputes status, rechecks
        // connections and asks the network to recheck IP uniqueness across its devices.
        try {
          setDeviceInetAddress();
        }
        catch (Exception ex) {
          log.error("invalid ip:"+getIpAddress(), ex);
          return;
        }
        finally {
          updateConfigStatus();
          checkConnections();
          // check that all devices on this network have unique ips
           if (getKnxNetwork() != null){
            getKnxNetwork().checkConfigDeviceIps();}
        }
     }
     if( property.equals(controlPortNumber)) {
        updateConfigStatus();
        checkConnections();
     }
     if( property.equals(individualDeviceAddress)) {
        updateConfigStatus();
        checkConnections();
     }
     // Installation and connection method changes go through checkConnection, which may add or
     // remove slots before it rechecks status.
     if( property.equals(knxInstallation)) {
        updateConfigStatus();
        checkConnection();
     }
     if( property.equals(connectionMethod)) {
        updateConfigStatus();
        checkConnection();
     }
     // proxyDevice is a dynamic slot, so it is matched by name rather than by a static Property.
     if( property.getName().equals("proxyDevice")) {
        updateConfigStatus();
        checkConnection();
     }
  }

  /**
  * Return the KNX Protocol BDeviceNetwork type.
  */
  public final Type getNetworkType()
  {
    return BKnxNetwork.TYPE;
  }

  /**
   * Runs the ping directly and never returns a future.
   */
  protected final IFuture postPing() {
    // Callers get no future to wait on, and any exception from doPing is printed rather than
    // passed on.
    try{
       doPing();
     }
     catch(Exception e) {
       e.printStackTrace();
     }
     return null;
   }

   ////////////////////////////////////////////////////////////////////////////
   //
   //  runtime methods
   //
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Perform the ping for a device.
    */
   public final void doPing() throws Exception {
      // Any set status bit, even one that isConfigFault ignores, makes the status differ from ok.
      // That case takes the else branch, which rechecks connections without reporting success.
      if(getConfigStatus().equals(BKnxDeviceConfigStatus.ok) && getGroupDataManager().isConnected()) {
         pingOk();
      }
      else {
        checkConnections();
      }
   }
   public final String toString(Context cx)
   {
      StringBuffer sb = new StringBuffer();
      sb.append(super.toString(cx));
      sb.append(": name=" + getDisplayName(cx));
      return sb.toString();
   }

   /**
    * The slot exists only after proxy-device mode or setProxyDevice has added it, so this returns
    * null otherwise.
    */
   public final BProxyDeviceRef getProxyDevice() {
     Property prop = getProperty("proxyDevice");
     if (prop != null) {
        return (BProxyDeviceRef)get(prop);
     }
     return null;
   }

   public final void setProxyDevice(BProxyDeviceRef v, Context cx) {
     Property prop = getProperty("proxyDevice");
     // A null ref is ignored and any existing slot stays as it is. A missing slot is created with
     // its lexicon display name before the value is set with the caller's context.
     if (v != null) {
       if( prop == null ) {

         add("proxyDevice", new BProxyDeviceRef());
         prop = getProperty("proxyDevice");
         setDisplayName( prop, BFormat.make("%lexicon(knxnetIp:proxyDeviceId)%"), null);
       }
       if( prop != null) set( prop, v, cx );
     }
   }

  /**
   * Evaluate all properties of the device to check their cumulative state
   * compliance with requirements to communicate with the device
   * 1. Property settings don't violate constraints
   * 2. Referred to other objects (networks, etc) exist and are ok
   */
  public final void updateConfigStatus() {
    // Starts from the current bits, so any flag not recomputed below keeps its previous value, for
    // example the duplicate-IP flag when no network is found.
    int status = getConfigStatus().getBits();

    // check ip, if invalid clear device inetaddress too
    String ipaddresString1 = getIpAddress();
    if( IPAddressUtil.isNumericAddr(ipaddresString1) && IPAddressUtil.isIpv4Address( ipaddresString1 ) ) {
      try {
        byte[] addrBa = IPAddressUtil.numericStringToByteArray( ipaddresString1 );
        deviceInetAddress = InetAddress.getByAddress(addrBa);
        status &= ~BKnxDeviceConfigStatus.INVALID_DEVICE_IP_ADDRESS; // bad ip address
      }
      catch(UnknownHostException uhe) {
        deviceInetAddress=null;
        status |= BKnxDeviceConfigStatus.INVALID_DEVICE_IP_ADDRESS;
      }
    }
    else {
      deviceInetAddress=null;
      status |= BKnxDeviceConfigStatus.INVALID_DEVICE_IP_ADDRESS;
    }

    // 1. set individualAddrInvalid flag
    if (getIndividualDeviceAddress().getAddress() == 0 ) {
      status |= BKnxDeviceConfigStatus.INVALID_INDIVIDUAL_DEVICE_ADDRESS;
    }
    else {
      status &= ~BKnxDeviceConfigStatus.INVALID_INDIVIDUAL_DEVICE_ADDRESS;
    }

    // 2. both the ip address and the individual address are invalid
    if ((status & 0x2010) == 0x2010) {
      status |= BKnxDeviceConfigStatus.NEITHER_DEVICE_ADDRESS_CONFIGURED;
    }
    else {
      status &= ~BKnxDeviceConfigStatus.NEITHER_DEVICE_ADDRESS_CONFIGURED;
    }

      /* 3.1 check for duplicate device ip addresses*/
     BKnxNetwork knxNetwork = getKnxNetwork();
     // Without a network the duplicate flag is neither set nor cleared.
     if( knxNetwork != null ) {
       if( knxNetwork.isDuplicateDeviceIpAddress(this) ) {
         status |= BKnxDeviceConfigStatus.DUPLICATE_DEVICE_IP_ADDRESS;
       }
       else {
         status &= ~BKnxDeviceConfigStatus.DUPLICATE_DEVICE_IP_ADDRESS;
       }
     }
      // knxInstallation stays null unless a network exists and the selected id resolves to an
      // installation.
      BKnxInstallation knxInstallation = null;
      if (getKnxInstallation().getKnxInstallationIdEnum().getOrdinal() == 0) {
        // undefined knx installation, clear the installation specific bits
        status |= BKnxDeviceConfigStatus.NO_KNX_INSTALLATION_SELECTED;
        status &= ~0x4e;
      }
      else {
        status &= ~BKnxDeviceConfigStatus.NO_KNX_INSTALLATION_SELECTED;
        // 3.2 get knxInstallation object if not undefined, ie referring to existing object
        if( knxNetwork != null ) {
          // If the lookup fails, the narrower mask 0x4c is cleared instead of 0x4e, because the
          // disabled and fault checks on the installation cannot run.
          knxInstallation = getKnxInstallationInstance();
          // set missing knxinstallation faults
          if( knxInstallation == null ) {
            status |= BKnxDeviceConfigStatus.KNX_INSTALLATION_NOT_FOUND;
            status &= ~0x4c;
          }
          else { // found the knxInstallationObject
            // remove missing knxinstallation faults
            status &= ~BKnxDeviceConfigStatus.KNX_INSTALLATION_NOT_FOUND;

            // check knxInstallation for disabled, fault bits
            if( knxInstallation.getStatus().isDisabled() ) {
              status |= BKnxDeviceConfigStatus.KNX_INSTALLATION_DISABLED;
            }
            else {
              status &= ~BKnxDeviceConfigStatus.KNX_INSTALLATION_DISABLED;
            }
            if( knxInstallation.isConfigFault() ) {
              status |= BKnxDeviceConfigStatus.KNX_INSTALLATION_FAULT;
            }
            else {
              status &= ~BKnxDeviceConfigStatus.KNX_INSTALLATION_FAULT;
            }
            status &= ~BKnxDeviceConfigStatus.DEVICE_INACCESSIBLE;
          } // found the knxIstallationObject
        }
        else {
          // A selected installation with no network found leaves every installation flag as it was
          // and only logs.
          getLog().error("Can't find network");
        }
      }
    // set connection method related faults
    switch( getConnectionMethod().getOrdinal() ) {
      // Each deeper failure in the proxy chain clears a smaller mask, first 0x1f00, then 0x1e00,
      // then 0x1c00. This clears only the flags for checks that could not run, while the failing
      // step sets its own flag.
      case 1: {// ProxyDevice
        // 4.1 BProxyDeviceRef if undefined report it
        Property prop = getProperty("proxyDevice");
        if( prop == null ) {
          status |= BKnxDeviceConfigStatus.PROXY_DEVICE_ID_NOT_FOUND;
          // clear all other proxy device related status, cant do any more testing
          status &= ~0x1f00;
        }
        else {
          status &= ~BKnxDeviceConfigStatus.PROXY_DEVICE_ID_NOT_FOUND;
          // 4.2
          BProxyDeviceRef proxyDeviceRef = (BProxyDeviceRef)get(prop);
          int pdId = proxyDeviceRef.getProxyDeviceIdEnum().getOrdinal();
          if (pdId == 0)
          {
            // undefined proxy device id, cant do any more testing
            status |= BKnxDeviceConfigStatus.NO_PROXY_DEVICE_SELECTED;
            status &= ~0x1e00;
          }
          else
          {
            status &= ~BKnxDeviceConfigStatus.NO_PROXY_DEVICE_SELECTED;
            // The proxy is looked up among this network's devices, using the selected enum ordinal
            // as its id.
            BKnxDevice proxyDevice = getKnxNetwork().getDeviceById(pdId);
            if(proxyDevice == null)
            {
              status |= BKnxDeviceConfigStatus.PROXY_DEVICE_NOT_FOUND;
              status &= ~0x1c00;
            }
            else
            {
              status &= ~BKnxDeviceConfigStatus.PROXY_DEVICE_NOT_FOUND;
              // check proxyDevice status see is disabled, has config fault, is down
              if( proxyDevice.getStatus().isDisabled() ) {
                status |= BKnxDeviceConfigStatus.PROXY_DEVICE_DISABLED;
              }
              else {
                status &= ~BKnxDeviceConfigStatus.PROXY_DEVICE_DISABLED;
              }
              if( proxyDevice.isConfigFault() ) {
                status |= BKnxDeviceConfigStatus.PROXY_DEVICE_FAULT;
              }
              else {
                status &= ~BKnxDeviceConfigStatus.PROXY_DEVICE_FAULT;
              }
              if( proxyDevice.getStatus().isDown() ) {
                status |=  BKnxDeviceConfigStatus.PROXY_DEVICE_DOWN;
              }
              else {
                status &= ~BKnxDeviceConfigStatus.PROXY_DEVICE_DOWN;
              }
            }
          }
        }
      }
      break;
      default:
        // clear all proxy specific bits
        status &= ~0x1f80;
      break;
    }
    // set updated status bits to device
    setConfigStatus(new BKnxDeviceConfigStatus(status));
  }

  /**
   * Respond to changes in device config status and update the
   * device monitor's fault object to display the status
   * to the user, ie. graphics displays
   */
  private final void configStatusChanged(Context cx) {
    // A status without a config fault clears the config fault. Any remaining bit still records a
    // ping failure with the status text, so such states show as ping failures rather than config
    // faults.
    if( !getConfigStatus().isConfigFault() ) {
       configOk();
       if( !getConfigStatus().equals(BKnxDeviceConfigStatus.ok)) {
          pingFail(getConfigStatus().toString(cx));
        }
     }
     else {
          // The status text, formatted with the caller's context, becomes the reported fault
          // cause.
          configFail(getConfigStatus().toString(cx));
     }
  }
  /**
  * Return the config fault status.
  */
  public final boolean isConfigFault()
  {
    return getConfigStatus().isConfigFault();
  }


////////////////////////////////////////////////////////////////////////////
//
//  private methods
//
///////////////////////////////////////////////////////////////////////////
  private final void updateConnectionMethodEnumRange() {
     // Stores the value rebuilt by BConnectionMethods.make back into the slot, which fires changed
     // again with a null context.
     setConnectionMethod(BConnectionMethods.make(getConnectionMethod()));
  }

  /**
   * Adds or removes the comms connections and proxy device slots to suit
   * the connection method, then rechecks the data connection.
   */
  private final void checkConnection() {
    switch( getConnectionMethod().getOrdinal() ) {
      // Tunnel mode keeps its own commsConnections child and drops any proxyDevice reference.
      case 0: {// Tunnel
        Property prop = getProperty("proxyDevice");
        if( prop != null ) {
          remove( prop );
        }
        Property connectionsProperty = getProperty("commsConnections");
        if( connectionsProperty == null ) {
            BConnections connections = new BConnections();
            connectionsProperty = add("commsConnections", connections);
          setDisplayName( connectionsProperty, BFormat.make("%lexicon(knxnetIp:commsConnections)%"), null );
        }
      }
      break;
      case 1: {// ProxyDevice
        Property connectionsProperty = getProperty("commsConnections");
        // Connections are closed before the child is removed, so none stays open inside a removed
        // component.
        if( connectionsProperty != null ) {
          BConnections connections = (BConnections)get( connectionsProperty );
          connections.closeConnections();
          remove( connectionsProperty );
        }
        Property prop = getProperty("proxyDevice");
        if( prop == null ) {
          add("proxyDevice", new BProxyDeviceRef());
          prop = getProperty("proxyDevice");
          setDisplayName( prop, BFormat.make("%lexicon(knxnetIp:proxyDeviceId)%"), null);
        }
      }
      break;
      // Automatic mode removes both slots, because its connection comes from the installation
      // instead.
      case 2: {// Automatic
        Property connectionsProperty = getProperty("commsConnections");
        if( connectionsProperty != null ) {
          BConnections connections = (BConnections)get( connectionsProperty );
          connections.closeConnections();
          remove( connectionsProperty );
        }
        Property prop = getProperty("proxyDevice");
        if( prop != null ) {
          remove( prop );
        }
      }
      break;
      default:
      break;
    }
    // check for a new connection
    ILDataConnection connection = getConnection();
    // The group data manager receives whatever getConnection returns, which is null when the
    // needed slot or target is missing.
    getGroupDataManager().checkDataConnection(connection);
    // The status is recomputed here and again inside checkConnections.
    updateConfigStatus();
    checkConnections();
  }

  /**
   * Returns active connection object based on connection method
   */
  public final ILDataConnection getConnection()
  {
    // In proxy mode the referenced device's tunnel connection is borrowed, so traffic goes through
    // that device's commsConnections child. A missing proxy device or child yields null.
    ILDataConnection ret_val = null;
    switch( getConnectionMethod().getOrdinal() ) {
      case 0: {// Tunnel
        Property connectionsProperty = getProperty("commsConnections");
        if( connectionsProperty != null ) {
          BConnections connections = (BConnections)get( connectionsProperty );
          ret_val = connections.getTunnelConn();
        }
      }
      break;
      case 1: {// ProxyDevice
        Property proxyDeviceProperty = getProperty("proxyDevice");
        if( proxyDeviceProperty != null ) {
          BProxyDeviceRef proxyDevice = (BProxyDeviceRef)get( proxyDeviceProperty );
          int id = proxyDevice.getProxyDeviceIdEnum().getOrdinal();
          BKnxDevice device = getKnxNetwork().getDeviceById(id);
          if( device != null ) {
              BConnections connections = (BConnections)device.get("commsConnections");
            if( connections != null )
              ret_val = connections.getTunnelConn();
            }
          }
        }
        break;
        case 2: {// Automatic
          // In automatic mode the installation's own connection is used, or null when no
          // installation is found.
          if (getKnxInstallationInstance() != null) {
            ret_val = getKnxInstallationInstance().getConnection();
          }
        }
        break;
        default:
        break;
      }
      return ret_val;
   }

  /**
   * Attempts to start or  close all connections based on
   * how the fields currently are.
   * This is where decision to send diconnect requests.
   */
  public final void checkConnections() {
    // Both the status recompute and the connection check are guarded. An exception from either is
    // printed and turned into a ping failure that carries its text, and it is not thrown to
    // callers.
    try {
      updateConfigStatus();
      try {
        Property connectionsProperty = getProperty("commsConnections");
        if( connectionsProperty != null ) {
          BConnections connections = (BConnections)get( connectionsProperty );
          connections.checkConnections();
        }
    }
    catch (Exception e) {
      e.printStackTrace();
      pingFail(e.toString());
    }
    }
    catch (Exception e) {
      e.printStackTrace();
      pingFail(e.toString());
    }

  }

  /**
   * Close all connections for this Device.
   */
  private final void closeDevice()
  {
    Property connectionsProperty = getProperty("commsConnections");
    if( connectionsProperty != null ) {
      BConnections connections = (BConnections)get( connectionsProperty );
      connections.closeConnections();
    }
  }

  private final void clearDeviceInetAddress() {
    deviceInetAddress=null;
  }

  /**
   * Returns the device address, resolving it from the ip address if not yet known.
   */
  public final InetAddress getDeviceInetAddress() {
    // A null cache triggers a full status recompute, which still leaves it null when the IP text
    // is not a numeric IPv4 address, so callers must handle null.
    if( deviceInetAddress == null )
    {
        setDeviceInetAddress();
    }
    return deviceInetAddress;
  }
/**
 * The device address is refreshed as part of the config status update.
 */
private final void setDeviceInetAddress() {
    // Recomputing the status refreshes the cached address, but it also rewrites configStatus and
    // can fire changed.
    updateConfigStatus();
    return;
}

  public final void setHardwareAndServicesDIBs(IHardwareAndServicesDIBs dibs){
    // Friendly name and MAC are copied only when the DIB block reports that it accepted the new
    // data.
    if( getDIBs().setHardwareAndServicesDIBs(dibs)) {
      setFriendlyName( getDIBs().getDeviceInfo().getFriendlyName() );
      setMacAddress( getDIBs().getDeviceInfo().getMacAddress() );
    }
  }


   public final BKnxInstallation getKnxInstallationInstance(){
    // The selected enum ordinal is used as the installation id for the static lookup.
    int installId = getKnxInstallation().getKnxInstallationIdEnum().getOrdinal();
    return BKnxInstallation.getKnxInstallationById(installId);
  }

  public final BKnxNetwork getKnxNetwork() {
    BKnxNetwork bKnxNetwork = null;
    try {
      // An IllegalStateException caused by a missing license yields null silently, and other
      // IllegalStateExceptions are printed. When the device is not running and a station exists,
      // the parents are walked up to the first BKnxNetwork. Any other Throwable goes to CatchAll.
      bKnxNetwork = (BKnxNetwork)getNetwork();
    }
    catch (IllegalStateException iex) {
      if ((iex.getCause() == null) || !(iex.getCause() instanceof FeatureNotLicensedException))
      {
        iex.printStackTrace();
      }
    }
    catch (NotRunningException nex) {
      if (Sys.getStation() != null) {
        BComplex curParent = getParent();
        while (curParent != null) {
          if (curParent instanceof BKnxNetwork) {
            return (BKnxNetwork)curParent;
          }
          curParent = curParent.getParent();
        } //While (curParent != null)...
      }   // if (Sys.getStation() != null)...
    } //catch (NotRunningException nex)...
    catch (Throwable t) {
      CatchAll.throwable(t);
    }
    return bKnxNetwork;

  }

// spy
////////////////////////////////////////////////////////////////

  public final void spy(SpyWriter out) throws Exception
  {
  super.spy(out);

    // The cached address is shown only while the device is running.
    if (!isRunning()) {
      return;
    }
    out.startProps();
    out.trTitle(getType().getTypeName(), 2);

    out.prop("deviceInetAddress", deviceInetAddress );

    out.endProps();
  }

   /**
   * Log all knxIpNetwork messages at trace level.
   */
  public static final void commsTrace( String msg) {
     // Messages go to the network trace with this class's type as the source.
     BKnxNetwork.commsTrace(TYPE, msg);
  }

  /**
   * Log for this module.
   */
  protected static final Log log = Log.getLog( TYPE.getModule().getModuleName() );

////////////////////////////////////////////////////////////////////////////
//
// instance constants
//
////////////////////////////////////////////////////////////////////////////

  private static final String START_UP  = "Start Up";
   private static final String PROXY_DEVICE_SLOT_NAME = "proxyDevice";
      private static final String COMMS_CONNECTIONS_SLOT_NAME = "commsConnections";

  public BKnxDevice() {
    super();
    // Starting with no cached address makes the first getDeviceInetAddress call resolve it from
    // ipAddress.
    clearDeviceInetAddress();
  }
}
