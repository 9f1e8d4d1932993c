/*
 * A Niagara component that binds a KNXnet/IP local interface to one of the host's TCP/IP adapters
 * and manages the UDP sockets opened through that adapter. Property callbacks recompute a bit-set
 * configStatus, and changes to it flow through configOk/configFail into updateStatus, which also
 * pushes status down to the child KNX installations. Sockets are handed out under a per-instance
 * socketAllocationLock, and every port in 1..65535 that is given out is recorded in
 * vAllocatedLocalSockets until it is released. Local sockets are found by a round-robin search of
 * the localPortMin..localPortMax range. A static list of started interfaces, guarded by
 * localInterfacesLock, supplies interface ids and enforces the licensed interface limit. A raw
 * adapter can be opened through the BACnet Ethernet platform service and is passed to each
 * multicast socket as it is created.
 */
package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.comms.enums.BLocalInterfaceConfigStatus;
import com.tridium.knxnetIp.comms.enums.BObtainLocalSocketBehaviourEnum;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.util.BIIncludeInTrace;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.knxnetIp.util.Dump;
import com.tridium.nre.util.IPAddressUtil;
import com.tridium.platBacnet.BBacnetEthernetPlatformService;
import com.tridium.platBacnet.BacnetEthernetAdapter;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BStatus;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * May only sit under a BLocalInterfaces parent (see isParentLegal), and started/stopped are final,
 * so every subclass goes through license checking and is removed from the shared interface list.
 */
public abstract class BAbstractLocalInterface extends BComponent
  implements BIIncludeInTrace {

   
////////////////////////////////////////////////////////////////
// Properties 
////////////////////////////////////////////////////////////////  
  

  public static final Property status = newProperty(75, BStatus.ok, null);
  /**
   * In this class the status is written only by updateStatus, which keeps just the disabled and
   * fault bits and recomputes both on each call.
   */
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }


  /**
   * Enables or disables this local interface.
   */
  public static final Property enabled = newProperty(0, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }


  /**
   * Fault Cause.
   * Describes why this local interface is in fault.
   */
  public static final Property faultCause = newProperty(67, "", null);
  /**
   * Set by configFail and cleared by configOk, but neither touches it once fatalFault is set, so a
   * licensing fault cause stays in place.
   */
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }


  /**
   * Configuration status of this local interface.
   */
  public static final Property configStatus = newProperty(75, BLocalInterfaceConfigStatus.ok, null);
  /**
   * Each change is routed by changed() to configOk, or to configFail with the status text.
   */
  public BLocalInterfaceConfigStatus getConfigStatus() { return (BLocalInterfaceConfigStatus)get(configStatus); }
  public void setConfigStatus(BLocalInterfaceConfigStatus v) { set(configStatus, v, null); }


////////////////////////////////////////////////////////////////
// Properties: LocalInterface configuration
////////////////////////////////////////////////////////////////  
    

  /**
   *   Internal ID for the Local Interface
   */
  public static final Property localInterfaceId = newProperty(65, 0, null);
  /**
   * A value of 0 means no id has been assigned yet; checkLicensed then assigns one higher than any
   * id held by a started interface.
   */
  public int getLocalInterfaceId() { return getInt(localInterfaceId); }
  public void setLocalInterfaceId(int v) { setInt(localInterfaceId, v, null); }


  /**
   * Network Interface
   */
  public static final Property adapterId = newProperty(64, new BTcpIpAdapter(), 
  	BFacets.make("fieldEditor", "knxnetIp:TcpIpAdapterFE"));
  /**
   * Changing this struct refreshes adapterDescription, adapterIpAddress and the cached
   * InetAddress, then reruns the adapter and config checks.
   */
  public BTcpIpAdapter getAdapterId() { return (BTcpIpAdapter)get(adapterId);}
  public void setAdapterId(BTcpIpAdapter v) { set(adapterId, v, null); }
    
  /**
   *   The description of the adapter.
   */
  public static final Property adapterDescription = newProperty(67, "", null);
  public String getAdapterDescription() { return getString(adapterDescription); }
  public void setAdapterDescription(String v) { setString(adapterDescription, v, null); }
  
  
  /**
   * The IP Address of the LocalInterface.
   */
  public static final Property adapterIpAddress = newProperty(67, "", null);
  public String getAdapterIpAddress() { return getString(adapterIpAddress); }
  public void setAdapterIpAddress(String v) { setString(adapterIpAddress, v, null); }
  
  
  /**
   *   Local Port Number Min.
   *   <p>
   *  Lowest local port number used when obtaining a local socket.
   *  Ports used by a KNX installation as its multicast port, and ports
   *  already allocated, are skipped over.
   */
  public static final Property localPortMin = newProperty(0, 3500, 
  	BFacets.makeInt(null, 1, 65535, 10));

  /**
   * Must be strictly below localPortMax, otherwise updateConfigStatus sets
   * LOCAL_PORT_RANGE_INVALID.
   */
  public int getLocalPortMin() { return getInt(localPortMin); }
  public void setLocalPortMin(int v) { setInt(localPortMin, v, null); }
  
  
  /**
   *   Local Port Number Max.
   */
  public static final Property localPortMax = newProperty(0, 4000, 
  	BFacets.makeInt(null, 1, 65535, 10));

  public int getLocalPortMax() { return getInt(localPortMax); }
  public void setLocalPortMax(int v) { setInt(localPortMax, v, null); }
  
  
  /**
   *   Last Used Local Port Number
   */
  public static final Property lastUsedLocalPort = newProperty(1, -1, null);
  /**
   * Starts at -1. Any value outside localPortMin..localPortMax is reset to localPortMin when the
   * next local socket is requested.
   */
  public int getLastUsedLocalPort() { return getInt(lastUsedLocalPort); }
  public void setLastUsedLocalPort(int v) { setInt(lastUsedLocalPort, v, null); }
  
  
  /**
   *   How the next local port is chosen when obtaining a local socket.
   */
  public static final Property obtainLocalSocketBehaviour = newProperty(0, 
  	BObtainLocalSocketBehaviourEnum.DEFAULT, null);
  /**
   * With recyclePortsImmediately, every search starts again from localPortMin rather than
   * continuing after the last port handed out.
   */
  public BObtainLocalSocketBehaviourEnum getObtainLocalSocketBehaviour() { return (BObtainLocalSocketBehaviourEnum)get(obtainLocalSocketBehaviour); }
  public void setObtainLocalSocketBehaviour(BObtainLocalSocketBehaviourEnum v) { set(obtainLocalSocketBehaviour, v, null); }




////////////////////////////////////////////////////////////////
// Properties 
////////////////////////////////////////////////////////////////  
  
  
  public static final Property knxInstallation = newProperty(0, new BKnxInstallation(), null);
  /**
   * Adding or removing KNX installations triggers checkConfigKnxInstallationsIps, so sibling
   * installations re-evaluate their multicast settings.
   */
  public BKnxInstallation getKnxInstallation() { return (BKnxInstallation)get(knxInstallation); }
  public void setKnxInstallation(BKnxInstallation v) { set(knxInstallation, v, null); }



  /**
   * When true, this local interface will be included in Trace Logging.
   */
  public static final Property includeInTrace = newProperty(65540, true, null);
  /**
   * Trace output from socket allocation and adapter matching appears only when this flag and the
   * log's trace level are both on.
   */
  public boolean getIncludeInTrace() { return getBoolean(includeInTrace); }
  public void setIncludeInTrace(boolean v) { setBoolean(includeInTrace, v, null); }

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////  

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractLocalInterface.class);
  
  
  /**
   * Rejecting any other parent guarantees that getLocalInterfaces and getNetwork find a
   * BLocalInterfaces whenever a parent exists.
   */
  public final boolean isParentLegal(BComponent c)
  {
  	return (c instanceof BLocalInterfaces);
  }
  
  
////////////////////////////////////////////////////////////////
// Callbacks 
////////////////////////////////////////////////////////////////  
    
  public void added(Property p, Context cx) {
	// Only adds made with a real editing context are acted on; null, decoding and copying contexts
	// return here, so loading or pasting a station does not run the checks.
	super.added(p, cx);
    
    if ( cx == null || cx.equals(Context.decoding) || cx.equals(Context.copying) ) 
      return;
    
    // The property's type is compared for exact equality, so only a plain BKnxInstallation
    // triggers the check, and knxInstallationAdded also skips it unless it is already running.
    if ( p.getType().equals(BKnxInstallation.TYPE) )
    {
    	knxInstallationAdded( (BKnxInstallation)get(p) );
    }
  }
  
  
  public void removed(Property p, BValue oldValue, Context cx)
  {
  	super.removed(p, oldValue, cx);
  	
  	// Unlike added, there is no context filter here, so any removal of an installation rechecks
  	// those that remain.
  	if (p.getType().equals(BKnxInstallation.TYPE))
  	{
	  	checkConfigKnxInstallationsIps();  	
	}
  }
  
  

  public void reordered(Context cx) {
    super.reordered(cx);
    // Reordering can change which installation is found first by
    // isDuplicateMulticastIpAddressAndPort, so the checks are rerun.
    if (isRunning()) checkConfigKnxInstallationsIps();
  }
  


  public final void started() throws Exception {
    super.started();
    // This must run before updateConfigStatus. That method starts from the current bits and
    // changes only the bits it manages, so a not-licensed status set here survives it.
    checkLicensed();
    updateConfigStatus();
  }
  
  public final void stopped() throws Exception {
    super.stopped();
    
    // Leaving the list frees this interface's license slot for the next interface that starts.
    // localInterfaceId is kept, so a restart reuses the same id.
    synchronized(localInterfacesLock)
    {
	    if (localInterfaces.contains(this)) 
	      localInterfaces.remove(this);
    }
  }
  
  public void descendantsStarted() throws Exception
  {
    super.descendantsStarted();
    
    // By this point the child installations have started, so their config checks can run.
    checkConfigKnxInstallationsIps();
  }
  
  
  public void changed(Property p, Context cx)
  {
  	super.changed(p, cx);
  	////////////////////////////////////////////////////////////////
	// 	configStatus
	////////////////////////////////////////////////////////////////	  	  	
  	
    if ( p.equals(configStatus) ) 
    {
    	// configFail with an empty reason falls back to configOk, so an empty status text is
    	// treated as healthy.
    	if ( !getConfigStatus().isConfigFault() )
    	{
      		configOk();
      	}
  		else
  			configFail(getConfigStatus().toString(cx));
    }
    
    
	////////////////////////////////////////////////////////////////
	// 	enabled
	////////////////////////////////////////////////////////////////	  	  	
  	
    if ( p.equals(enabled) ) 
    {
    	// While stopped, enabled changes are ignored; started() recomputes everything through
    	// updateConfigStatus.
    	if ( !isRunning() ) return;
    	updateStatus();
    }
    
	////////////////////////////////////////////////////////////////
	// 	adapterId
	////////////////////////////////////////////////////////////////	  	  	
  	
    else if ( p.equals(adapterId) ) 
    {
    	// When stopped, the method returns here unless the context is decoding. A decode still
    	// copies the description and IP text from the adapter struct, then returns at the next
    	// isRunning check.
    	if ( !isRunning() && ( cx == null || !cx.equals(Context.decoding) ) ) 
    		return;
    	
    	setAdapterDescription(getAdapterId().getDescription() );
    	setAdapterIpAddress(getAdapterId().getIpAddress() );
    	
    	if ( !isRunning() ) 
    		return;
    	
		// The cached InetAddress must be refreshed before devices re-check their connections at
		// the end of this branch.
		updateLocalAddress();
		
     	BLocalInterfaces interfaces = null;
     	
     	try
     	{
	     	// With no parent, the NullPointerException is ignored. Any other failure is handed to
	     	// CatchAll, so the config update and device check still run.
	     	interfaces = (BLocalInterfaces)getParent();
	     	interfaces.checkConfigAdapters();
	    }
		catch (NullPointerException e) {  }
		catch(Throwable e) { CatchAll.throwable(e); }
     	    
     	updateConfigStatus();
     	
		// Each KNX device re-checks its connections against the adapter that was just selected.
		checkDevices();
    }
    
	////////////////////////////////////////////////////////////////
	// 	localPortMin - localPortMax
	////////////////////////////////////////////////////////////////	  	  	
  	
    else if ( p.equals(localPortMin)) 
    {
    	// Here a null context counts as a live edit, unlike in added(); only copying and decoding
    	// skip the range check.
    	if 
    	(
    		cx == null 
    		||
    		( !cx.equals(Context.copying) && !cx.equals(Context.decoding) ) 
    	)
    	{
    		updateConfigStatus();
    	} 
    }
    else if ( p.equals(localPortMax)) 
    {
    	if 
    	(
    		cx == null 
    		||
    		( !cx.equals(Context.copying) && !cx.equals(Context.decoding) ) 
    	)
    	{
    		updateConfigStatus();
    	} 
    }
  }
  
  public final String toString(Context cx)
  {
  	// Appends the interface id, e.g. "...: id=2", so log lines can tell interfaces apart.
  	return ( super.toString(cx) + ": id=" + getLocalInterfaceId() );
  }
  

////////////////////////////////////////////////////////////////
// Local Interface
////////////////////////////////////////////////////////////////  
  
  private final void checkLicensed() 
  {
    // Id assignment takes the highest id among started interfaces and adds one. For example, ids 1
    // and 4 give 5, and an empty list gives 1. Gaps are never refilled, and an id that is already
    // non-zero is kept as it is.
    synchronized(localInterfacesLock)
    {
    	if ( getLocalInterfaceId() == 0 )
    	{
    		int interfaceId = 0;
    		
    		for (int i = 0; i < localInterfaces.size(); i++)
    		{
    			int nextId = ( (BAbstractLocalInterface)localInterfaces.elementAt(i)).getLocalInterfaceId();
    			
    			if ( interfaceId < nextId )
    			{
    				interfaceId = nextId;
    			}
    		}
    		
    		interfaceId++;
    		
    		setLocalInterfaceId(interfaceId);
    	}
    	
	    // The license is counted only when the interface is first entered into the list; stopped()
	    // removes it again.
	    if ( !localInterfaces.contains(this) ) 
	    {
	   		Feature feature = Sys.getLicenseManager().checkFeature("tridium", TYPE.getModule().getModuleName());
	
			// With no limit key, or with a value that cannot be parsed, the limit stays 0, and
			// every interface fails the size < limit test.
			int localInterfaceLimit = DEFAULT_LOCAL_INTERFACE_LIMIT;
		    String localInterfaceLimitString = feature.get(LOCAL_INTERFACE_LIMIT_KEY);
		    
		    if (localInterfaceLimitString != null)
		    {
		      if (localInterfaceLimitString.equals("none"))
			      localInterfaceLimit = NO_LOCAL_INTERFACE_LIMIT;
		      else
		        try{ localInterfaceLimit = Integer.parseInt(localInterfaceLimitString); }
		        catch(Throwable e){ CatchAll.throwable(e); }
		    }

		    // The count is taken before this interface is added. For example, with a limit of 2
		    // and two interfaces already started, the third gets 2 < 2, which is false, and is
		    // unlicensed.
		    boolean licensed = localInterfaceLimit == NO_LOCAL_INTERFACE_LIMIT || localInterfaces.size() < localInterfaceLimit;

		    // An unlicensed interface is still added to the list, so it holds a slot until it
		    // stops.
		    localInterfaces.addElement(this);
		    
		    if ( !licensed )
		    {
		    	setConfigStatus(BLocalInterfaceConfigStatus.localInterfaceNotLicensed);
		    	
			    // configStatus is set before this flag, so its change callback can still record
			    // the fault cause. After that, configOk and configFail return early. Only this
			    // line sets the flag, and nothing clears it for the life of the object.
			    fatalFault = true;
		    }	    
	    }
    }
  }
  
  private final void knxInstallationAdded(BKnxInstallation knxInstallation)
  {
  	// Installations that have not started are skipped; descendantsStarted covers them once they
  	// run.
  	if ( knxInstallation == null || !knxInstallation.isRunning() ) return;
  	
  	checkConfigKnxInstallationsIps();
  }
  
  /**
   * Updates the config status of every child KNX installation.
   */
   public void checkConfigKnxInstallationsIps()
   {
	// A failure in one installation is logged through CatchAll and the loop moves on; ThreadDeath
	// is rethrown so thread termination is not swallowed.
	BKnxInstallation[] childs = getKnxInstallations();

    for(int i = 0; i < childs.length; i++)
	{
		BKnxInstallation knxInstallation = childs[i];
	
   		try
   		{
   			knxInstallation.updateConfigStatus();
   		}
		catch(Throwable e) { CatchAll.throwable(e); if(e instanceof ThreadDeath) throw(ThreadDeath) e; else continue; }
	}
   }
  
  /**
   * Children are scanned in order and the scan stops at the first one with the same address and
   * port. The result is true only when that first match is another installation. For example, if A
   * precedes B and both share an address and port, checking B returns true but checking A returns
   * false. An empty address always gives false.
   */
  public boolean isDuplicateMulticastIpAddressAndPort(BKnxInstallation currentKnxInstallation)
  {
  	/////////////////////////////////////////////////////////////////
  	// isDuplicateMulticastIpAddressAndPort
  	/////////////////////////////////////////////////////////////////

  	boolean isDuplicateMulticastIpAddress = false;
  	
  	String currentMulticastIpAddress = currentKnxInstallation.getMulticastIpAddress();
  	String compareMulticastIpAddress = "";
  	
  	int currentMulticastIpPort = currentKnxInstallation.getMulticastPortNumber();
  	int compareMulticastIpPort = -1;
  	
   	if ( !currentMulticastIpAddress.equals("") )
   	{
		BKnxInstallation[] childs = getKnxInstallations();

    	for(int i = 0; i < childs.length; i++)
		{
			BKnxInstallation compareKnxInstallation = childs[i];

			compareMulticastIpAddress = compareKnxInstallation.getMulticastIpAddress();
  			compareMulticastIpPort = compareKnxInstallation.getMulticastPortNumber();
  		
			if
			( 
				compareMulticastIpAddress.equals(currentMulticastIpAddress)
				&&
				compareMulticastIpPort == currentMulticastIpPort
			)
			{
		  		if ( !compareKnxInstallation.equals(currentKnxInstallation) ) 
		  		{
		  			isDuplicateMulticastIpAddress = true;
		  		}
		  		break;
			}
		}
   	}
	
   	return isDuplicateMulticastIpAddress;
  	}
  	
  /**
   * Returns the direct child installations, in child order.
   */
  private final BKnxInstallation[] getKnxInstallations()
  {
  	return (BKnxInstallation[])getChildren(BKnxInstallation.class);
  }
  	
  	
  public final void updateStatus()
  {
  	// Only the disabled and fault bits of the current status are carried forward, and both are
  	// then recomputed. A missing network counts as ok, so an interface with no network depends
  	// only on its own flags.
  	int status = getStatus().getBits() & (BStatus.DISABLED | BStatus.FAULT);

    BKnxNetwork network = getNetwork();
    // A disabled or faulted network forces the same bit onto this interface, whatever its own
    // settings.
    BStatus networkStatus = (network == null) ? BStatus.ok : network.getStatus();

    // update the disabled bit
    if (!getEnabled() || networkStatus.isDisabled())
      status = status | BStatus.DISABLED;
    else 
      status = status & ~BStatus.DISABLED;

    // update the fault bit
    if (!fatalFault && !configFault && !networkStatus.isFault())
      status = status & ~BStatus.FAULT;
    else 
      status = status | BStatus.FAULT;

    setStatus(BStatus.make(status));
    
	// Children are updated after this status is set, so they can read the new value.
	updateKnxInstallationsStatus();
  }
  
  
  private final void updateKnxInstallationsStatus()
  {
  	// As in checkConfigKnxInstallationsIps, one child's failure is logged and the loop continues,
  	// except for ThreadDeath.
  	BKnxInstallation[] childs = (BKnxInstallation[])getChildren(BKnxInstallation.class);
  	
    for(int i = 0; i < childs.length; i++)
      try { childs[i].updateStatus(); }
      catch(Throwable e) { CatchAll.throwable(e); if(e instanceof ThreadDeath) throw(ThreadDeath) e; else continue; }
  }
  
  
  public final void configOk()
  {
    // configFault is cleared even when fatalFault is set, so if a fatal fault is ever absent the
    // status reflects the current config.
    configFault = false;
    
    if ( fatalFault ) return;
   
	setFaultCause("");
    updateStatus();
  }
  
  public final void configFail(String reason)
  {
    // An empty reason is treated as success rather than as a fault with no text.
    if ( reason.equals("") ) 
    	configOk();
    else
    {
	    configFault = true;
	    
	    if ( fatalFault ) return;
	
	    setFaultCause(reason);
	    updateStatus();
    }
  }
  
  public boolean isConfigFault() 
  {
  	return configFault; 
  }
  
  
  void updateConfigStatus() 
  {
  	//////////////////////////////////////////////////////////////////////////////
  	// updateConfigStatus
  	//////////////////////////////////////////////////////////////////////////////
  	
  	int configStatus = getConfigStatus().getBits();
  	
  	// An empty adapter id sets ADAPTER_ID_NOT_SET and clears ADAPTER_NOT_FOUND, because no lookup
  	// is attempted.
  	String adapterId = getAdapterId().getAdapterId();
  	
  	if ( adapterId.equals("") )
  	{
  		configStatus |= BLocalInterfaceConfigStatus.ADAPTER_ID_NOT_SET ;
  		configStatus &= ~BLocalInterfaceConfigStatus.ADAPTER_NOT_FOUND ;
  	}
  	else
  	{
  		configStatus &= ~BLocalInterfaceConfigStatus.ADAPTER_ID_NOT_SET ;
  		
		// Looks the id up in the host's TCP/IP adapter list; a null result means the configured
		// adapter is not installed.
		BTcpIpAdapterSettings interfaceAdapterId = getTcpIpAdapter(adapterId);
  	
		if ( interfaceAdapterId == null )
  		{
  			configStatus |= BLocalInterfaceConfigStatus.ADAPTER_NOT_FOUND ;
  		}
  		else
  		{
  			configStatus &= ~BLocalInterfaceConfigStatus.ADAPTER_NOT_FOUND ;
  		}
  	}	
  	
  	// With no parent, ADAPTER_ALREADY_IN_USE keeps whatever value it already had.
  	BLocalInterfaces parent = getLocalInterfaces();
  	
  	if ( parent != null )
  	{
  		if ( parent.isAdapterAlreadyInUse(this) )
  		{
  			configStatus |= BLocalInterfaceConfigStatus.ADAPTER_ALREADY_IN_USE ;
  		}	
  		else
  		{
  			configStatus &= ~BLocalInterfaceConfigStatus.ADAPTER_ALREADY_IN_USE ;
  		}
  	}
  	
  	// Equal limits are invalid. For example, 4000/4000 sets the bit, while 3500/3501 clears it.
  	if ( getLocalPortMin() >= getLocalPortMax() )
  	{
  		configStatus |= BLocalInterfaceConfigStatus.LOCAL_PORT_RANGE_INVALID ;
  	}	
  	else
  	{
  		configStatus &= ~BLocalInterfaceConfigStatus.LOCAL_PORT_RANGE_INVALID ;
  	}
  	
  	// Writing the property fires changed(), which moves the new status through configOk/configFail
  	// to faultCause and status.
  	setConfigStatus(new BLocalInterfaceConfigStatus(configStatus));
  }
  

    
  /**
   *  Asks every KNX device on the network to check its connections.
   */

  protected final void checkDevices()
  {
    /////////////////////////
    // Check All Devices.
    /////////////////////////

    BDevice[] childs = getDevices();

    // Devices that are not BKnxDevice are skipped. A failing device is logged and the loop
    // continues, with ThreadDeath rethrown.
    for(int i = 0; i < childs.length; i++)
      if (childs[i] instanceof BKnxDevice)
      {
        try { ((BKnxDevice)childs[i]).checkConnections(); }
        catch(Throwable e) { CatchAll.throwable(e); if(e instanceof ThreadDeath) throw(ThreadDeath) e; else continue; }
      }
  }
  
  /**
   * Returns an empty array when no network is reachable, so callers can loop without a null check.
   */
  protected final BDevice[] getDevices()
  {
  	BKnxNetwork network = getNetwork();
  	if (network != null)
  		return network.getDevices();
  	
  	//if network is null just return an empty array
  	return new BDevice[0];
  }
  

  protected final BKnxNetwork getNetwork()
  {
  	// Returns null when the parent is absent or is not a BLocalInterfaces.
  	BComplex interf = getParent();
	if (interf != null && interf instanceof BLocalInterfaces)
		return (BKnxNetwork)( ( (BLocalInterfaces)interf ).getNetwork() );
	return null;
  }
  protected final BLocalInterfaces getLocalInterfaces()
  {
  	BComplex interf = getParent();
	if (interf != null && interf instanceof BLocalInterfaces)
		return (BLocalInterfaces)interf;
	return null;
  }
  
  /**
   * Obtain a socket, to send/receive Multicast, bound to the local adapter
   * and joined to the given multicast group.
   */
  public DatagramSocket obtainAMulticastSocket
  (
  	InetAddress multicastAddressIn, 
  	int multicastPortNumber
  ) 
  throws SocketException
  {
  	// Shares the lock and the allocation vector with local-socket allocation, so a port given out
  	// for multicast is skipped by the local search, and the reverse.
  	synchronized(socketAllocationLock)
  	{
	  	if ( multicastPortNumber < IP_PORT_NUMBER_MIN || multicastPortNumber > IP_PORT_NUMBER_MAX )
  			throw new SocketException("The 'Multicast' port number must be between 1 and 65535.");
  		
  		Integer allocatedMulticastPortNumber =new Integer(multicastPortNumber);
  		
  		// A second request for the same multicast port on this interface fails, even for a
  		// different group address.
  		if ( vAllocatedLocalSockets.contains(allocatedMulticastPortNumber) ) 
  			throw new SocketException
  			(
  				"The 'Multicast' port number " 
  				+ multicastPortNumber 
  				+ " is already allocated."
  			);
  	
  		InetSocketAddress multiCastInetSocketAddress = null;
  		
  		try
  		{
  			multiCastInetSocketAddress = new InetSocketAddress( multicastAddressIn,	multicastPortNumber );
  		}
  		catch (IllegalArgumentException e)
  		{
  			throw new SocketException
  			(
  				"Unable to create an InetSocketAddress for the 'Multicast' address (" 
  				+ multicastAddressIn
  				+ "), port number ("
  				+ multicastPortNumber
  				+ ") - Caused by :- "
  				+ e.toString()
  			);
  		}
  	
		// The socket is bound to the adapter's own address rather than the wildcard, so traffic
		// stays on the configured adapter.
		InetAddress localAddress = getLocalAddress();
		
		if ( localAddress == null ) 
			throw new SocketException("Unable to obtain the 'Multicast' socket, the local adapter InetAddress == NULL.");
		
		NetworkInterface networkInterface = null;
		
		try
		{
			networkInterface = NetworkInterface.getByInetAddress(localAddress);
		}
		catch (SocketException e)
		{
			throw new SocketException
			(
				"Unable to find a netowrk interface bound to InetAddress ("
				+ localAddress
				+ ") - Caused by :- "
				+ e.toString()
			);
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////
		// Set up socket
		/////////////////////////////////////////////////////////////////////////////////////////
	
		InetSocketAddress localInetSocketAddress = null;
		
		try 
		{
			localInetSocketAddress = new InetSocketAddress( localAddress, multicastPortNumber );
		}
		catch (IllegalArgumentException e)
		{
			throw new SocketException
			(
				"Unable to create an InetSocketAddress for the 'Multicast' address (" 
				+ multicastAddressIn
				+ "), port number ("
				+ multicastPortNumber
				+ ") - Caused by :- "
				+ e.toString()
			);
		}
		
		DatagramSocket socket;
		try 
		{
			// The raw adapter field is passed in as it stands; it is set by openRawAdapter and
			// cleared by closeRawAdapter.
			socket = new KnxMulticastSocket(multicastPortNumber, localInetSocketAddress, multiCastInetSocketAddress, igmpAdapter, localAddress);
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
			throw new SocketException(e1.toString());
		}
		
		try
		{
			/////////////////////////////////////////////////////////////////////////////////////////
			// SO_TIMEOUT 
			////////////////////////////////////////////////////////////////////////////////////////

			try
			{
				// A 1000 ms receive timeout makes receive() throw SocketTimeoutException rather
				// than block forever, so reader loops can regain control.
				socket.setSoTimeout(1000);
            }
			catch (SocketException e)
			{
				throw new SocketException
				(
					"Unable to set SO_TIMEOUT on the 'Multicast' socket (" 
					+ multicastPortNumber
					+ ") - Caused by :- "
					+ e.toString()
				);
			}
           		
			/////////////////////////////////////////////////////////////////////////////////////////
			// Join Multicast Group.
			/////////////////////////////////////////////////////////////////////////////////////////
		
			try
			{
				// The group is joined only when the socket is a MulticastSocket. An IOException is
				// turned into a SocketException; any other Throwable is logged and setup
				// continues.
				if( socket instanceof MulticastSocket )
					((MulticastSocket)socket).joinGroup( multiCastInetSocketAddress, networkInterface );
			}
			catch (IOException e)
			{
				e.printStackTrace();
						
				throw new SocketException
				(
					"Unable to join the 'Multicast Group' (" 
					+ multiCastInetSocketAddress
					+ " on interface "
					+ networkInterface
					+ ") - Caused by :- "
					+ e.toString()
				);
			}
			catch (Throwable e)
			{
				CatchAll.throwable(e);
			}
	
			if 
			( 
				multicastPortNumber < IP_PORT_NUMBER_MIN 
				|| 
				multicastPortNumber > IP_PORT_NUMBER_MAX 
			)
				return socket;
		
			// Records the multicast port so that later local and multicast requests on this
			// interface treat it as taken.
			if ( vAllocatedLocalSockets.add(allocatedMulticastPortNumber) )
				return socket;

			releaseAMulticastSocket(socket);
			return null;
		}
		catch (SocketException e)
		{
			// On a SocketException the socket is released first, which leaves the group, closes it
			// and frees the port, and the exception is then rethrown.
			releaseAMulticastSocket(socket);
			throw e;
		}
		catch (Throwable e)
		{
			CatchAll.throwable(e);
			releaseAMulticastSocket(socket);
			return null;
		}	
  	}
  }
 /**
  * Wind down of the Multicast socket.
  */
  public void releaseAMulticastSocket(DatagramSocket socket)
  {
  	// A null socket is ignored. The group address is read before closing, from the KNX socket's
  	// own record or from the socket's remote address.
  	if (socket == null) return;
	synchronized(socketAllocationLock)
  	{
  		InetSocketAddress multicastAddress = null;
  		if (socket instanceof KnxMulticastSocket)
  			multicastAddress = (InetSocketAddress)((KnxMulticastSocket)socket).getRemoteKnxSocketAddress();
  		else
  			multicastAddress = (InetSocketAddress)socket.getRemoteSocketAddress();

  		if ( !socket.isClosed() ) 
  		{   	
	  		try
	  		{
				// Each failure in this block, including the local-address check, is an
				// IOException. It is only printed, so the socket below is still closed.
				InetAddress localAddress = getLocalAddress();
		
				if ( localAddress == null ) 
					throw new SocketException("Unable to obtain the 'Multicast' socket, the local adapter InetAddress == NULL.");
		
				NetworkInterface networkInterface = null;
				try
				{
					networkInterface = NetworkInterface.getByInetAddress(localAddress);
				}
				catch (SocketException e)
				{
					throw new SocketException
					(
						"Unable to find a netowrk interface bound to InetAddress ("
						+ localAddress
						+ ") - Caused by :- "
						+ e.toString()
					);
				}
			
				// The group is left only for a MulticastSocket, on the same interface that was
				// used to join it.
				if( socket instanceof MulticastSocket )
					((MulticastSocket)socket).leaveGroup( multicastAddress, networkInterface );
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
				
			socket.close();
	  	}
	  	
  		// The port to free is taken from the group address, matching the port recorded in
  		// obtainAMulticastSocket.
  		int multicastPortNumber = multicastAddress.getPort();
		if 
		( 
		  	multicastPortNumber < IP_PORT_NUMBER_MIN 
		 || 
		 	multicastPortNumber > IP_PORT_NUMBER_MAX
		)
			return;
		
		Integer allocatedMulticastPortNumber = new Integer(multicastPortNumber);
		if ( vAllocatedLocalSockets.contains(allocatedMulticastPortNumber) ) 
			vAllocatedLocalSockets.remove(allocatedMulticastPortNumber);
	}
  }
  
  /**
   * Returns one entry per child installation, in child order; duplicates are possible and do no
   * harm to the search that uses them.
   */
  private final int[] getMulticastPortNumbers()
  {
  	/////////////////////////
  	// getMulticastPortNumbers.
  	/////////////////////////

  	BKnxInstallation[] childs = (BKnxInstallation[])getChildren(BKnxInstallation.class);
  	
  	int[] multicastPortNumbers = new int[childs.length];

    for(int i = 0; i < childs.length; i++)
    {
    	multicastPortNumbers[i] = ( childs[i] ).getMulticastPortNumber();
    }
    
    return multicastPortNumbers;
  }
  
  /**
   * Obtain a Datagram socket for KNXnet/IP  
   */
  
  public final DatagramSocket obtainALocalSocket() throws SocketException
  {
  	// -1 means "search the configured range"; any other value is bound directly.
  	return obtainALocalSocket(false, false, -1);
  }

  public final DatagramSocket obtainALocalSocket(boolean enableBroadcast) throws SocketException
  {
  	return obtainALocalSocket(enableBroadcast, false, -1);
  }

  public final DatagramSocket obtainALocalSocket(int localPortToObtain) throws SocketException
  {
  	return obtainALocalSocket(false, false, localPortToObtain);
  }

  /**
   * Search example with min 3500, max 4000 and lastUsedLocalPort -1: the value is reset to 3500,
   * the first candidate is 3501, and 501 tries visit 3501..4000 and then 3500. Multicast ports of
   * installations, ports already allocated and ports the OS refuses to bind are passed over.
   */
  public final DatagramSocket obtainALocalSocket(boolean enableBroadcast, boolean enableReuseAddress, int localPortToObtain) throws SocketException
  {
  	synchronized(socketAllocationLock)
  	{
	  	DatagramSocket socket = null;
	  
		int preferedLocalPortNumberMin = getLocalPortMin();
		int preferedLocalPortNumberMax = getLocalPortMax();
		int lastUsedLocalPort = getLastUsedLocalPort();
		
		// The reset is saved at once, so it persists even if the search below fails.
		if(lastUsedLocalPort < preferedLocalPortNumberMin || lastUsedLocalPort > preferedLocalPortNumberMax)
		{
			lastUsedLocalPort = preferedLocalPortNumberMin;
			setLastUsedLocalPort(lastUsedLocalPort);
		}
		
		// Start again from the bottom of the range on the next search
		if(getObtainLocalSocketBehaviour().equals(BObtainLocalSocketBehaviourEnum.recyclePortsImmediately))
			lastUsedLocalPort = preferedLocalPortNumberMax;
        
		InetAddress localAddress = getLocalAddress();
		
		if ( localAddress == null ) 
			throw new SocketException("Unable to obtain a local socket, the local adapter InetAddress == NULL.");
		
		// Computed once, so the trace decision stays fixed for the whole search.
		boolean reportErrors = getIncludeInTrace() && getLog().isTraceOn();
		
		// With address reuse, or with an explicit port, there is no search: the multicast and
		// allocated-port checks are skipped and one bind is attempted.
		if ( !enableReuseAddress && localPortToObtain == -1 )
		{
			int[] multicastPortNumbers = getMulticastPortNumbers();
			
			// Adding one makes the count include both ends, e.g. 4000 - 3500 + 1 = 501, so each
			// port in the range is tried exactly once.
			int availableLocalSocketsCount = ( preferedLocalPortNumberMax - preferedLocalPortNumberMin ) + 1;
				
			//advance to the next port, rolling over to the start of the range.
			for(int i = 0; i < availableLocalSocketsCount; i++)
			{
				lastUsedLocalPort++;
				if ( lastUsedLocalPort > preferedLocalPortNumberMax ) 
					lastUsedLocalPort = preferedLocalPortNumberMin;
				
				if (reportErrors) getLog().trace("checking if port " + lastUsedLocalPort + " is available on local interface '" + getName() + "'");
				
				boolean portOk = true;

				//Check that this port is not a KNX installation's multicast port
				for (int j=0; j<multicastPortNumbers.length; j++)
				{
					if(lastUsedLocalPort == multicastPortNumbers[j])
					{
						portOk = false;
						break;
					}
				}
				
				if(!portOk)
				{
					if (reportErrors) getLog().trace("skipping over the KNXnet/IP 'Multicast' Port Number - " + lastUsedLocalPort);
					continue;
				}
				
				//Also check that this port hasn't already been allocated
				if ( vAllocatedLocalSockets.contains(new Integer(lastUsedLocalPort)) )
				{
					if (reportErrors) getLog().trace("skipping over Port Number " + lastUsedLocalPort + " on local interface '" + getName() + "' -  already in use.");
					continue;
				}
					
				// A null result only means the OS refused this port, so the search moves on to the
				// next one.
				socket = obtainALocalSocket(enableBroadcast, enableReuseAddress, lastUsedLocalPort, localAddress, reportErrors);
				
				if(socket != null)
				{
					break;
				}
			}
		}
		else //Allocate the port passed in localPortToObtain
		{
			socket = obtainALocalSocket(enableBroadcast, enableReuseAddress, localPortToObtain, localAddress, reportErrors);
			// Set whatever the bind result; on failure the exception below is thrown before this
			// value is stored.
			lastUsedLocalPort = localPortToObtain;
		}
			
		// The message names the configured range even when an explicit port was requested.
		if ( socket == null )
			throw new SocketException
			(
			 "unable to find any available local ports in the range " 
			 + preferedLocalPortNumberMin
			 + " to "
			 + preferedLocalPortNumberMax
			 + " on local interface '"
			 + getName()
			 + '\''
			);
		
		if (reportErrors) 
			getLog().trace("obtained local socket " + lastUsedLocalPort + " on local interface '" + getName() + '\'');
			
		//Update lastUsedLocalPort
		setLastUsedLocalPort(lastUsedLocalPort);

		// Ports outside 1..65535 are not recorded. For example, an explicit 0 binds whatever free
		// port the OS picks and leaves nothing to release from the vector.
		if ( lastUsedLocalPort < IP_PORT_NUMBER_MIN || lastUsedLocalPort > IP_PORT_NUMBER_MAX ) 
			return socket;
			
		vAllocatedLocalSockets.add( new Integer(lastUsedLocalPort) );

		return socket;
	}
  }

  /**
   * Returns null rather than throwing on any failure, and closes any socket it created. This lets
   * the range search treat a failure as "try the next port".
   */
  protected final DatagramSocket obtainALocalSocket
  (
	boolean enableBroadcast
	, boolean enableReuseAddress
	, int localPortToObtain
	, InetAddress localAddress
	, boolean reportErrors
  )
  {
  	DatagramSocket socket = null;
  	
  	////////////////////////////////
  	// DatagramSocket
  	////////////////////////////////

  	try
  	{
		// The socket is created unbound so that SO_REUSEADDR can be set before bind, where it
		// takes effect.
		socket = new DatagramSocket(null);
		socket.setReuseAddress(enableReuseAddress);
		socket.bind(new InetSocketAddress(localAddress, localPortToObtain));
  	}
  	catch (SocketException e)
	{
		if (reportErrors) getLog().trace("unable to obtain local socket " + localPortToObtain + " on local interface '" + getName() + "' - " + e);
		if (socket != null) socket.close();
		return null;
	}
	catch (Throwable e)
	{
		CatchAll.throwable(e);
		
		if (socket != null)
		{
			socket.close();
			socket = null;
		}
		return null;
	}
  		
  	////////////////////////////////
  	// setBroadcast
  	////////////////////////////////

	try
	{
		socket.setBroadcast(enableBroadcast);
	}
	catch (Throwable e)
	{
		CatchAll.throwable(e);
		socket.close();
		return null;
	}
		
  	////////////////////////////////
  	// setReuseAddress
  	////////////////////////////////
  		
	try
	{
		// SO_REUSEADDR, use enableReuseAddress 
		socket.setReuseAddress(enableReuseAddress);
	}
	catch (Throwable e)
	{
		CatchAll.throwable(e);
		socket.close();
		return null;
	}
		
  	////////////////////////////////
  	// setSoTimeout
  	////////////////////////////////
		
	try
	{
		// Same 1000 ms receive timeout as for multicast sockets, so receive loops wake regularly.
		socket.setSoTimeout(1000);
	}
	catch (SocketException e)
	{
		if (reportErrors) getLog().trace("unable to set SO_TIMEOUT on local socket " + localPortToObtain + " on local interface '" + getName() + "' - " + e);
		socket.close();
		return null;
	}

	return socket;
  }

  /**
   * Releases sockets from obtainALocalSocket; multicast sockets should go through
   * releaseAMulticastSocket so the group is left.
   */
  public final void releaseALocalSocket(DatagramSocket socket)
  {
	if (socket == null) return;
  	
  	synchronized(socketAllocationLock)
  	{
  		// The port is read before closing because a closed DatagramSocket reports -1 as its local
  		// port.
  		int localPortNumber = socket.getLocalPort();
  		
	    if ( !socket.isClosed() ) socket.close();
			
  		if ( localPortNumber < IP_PORT_NUMBER_MIN || localPortNumber > IP_PORT_NUMBER_MAX )
			return;
		
		if ( vAllocatedLocalSockets.contains(new Integer(localPortNumber)) ) 
			vAllocatedLocalSockets.remove(new Integer(localPortNumber));
	}
  }
  
  
  /**
   * Checks whether the given device address lies in the same subnet
   * as the IP address of this interface's adapter.
   */
  public final boolean isDeviceAccessible(InetAddress deviceIpAddressToTest)
  {
  	/////////////////////////////////////////////////////////////////////////////////////////
  	// isDeviceAccessible 
  	/////////////////////////////////////////////////////////////////////////////////////////

  	if ( deviceIpAddressToTest == null ) 
		return false;

  	// A missing, disabled or missing-flagged adapter means no device is reachable.
  	BTcpIpAdapter adapterId = getAdapterId();
  	
  	if (
  		 adapterId == null
  		 ||
  		 adapterId.getDisabled() 
  		 ||
  		 adapterId.getMissing() 
  		)
  		return false;
  	
  	//----------------------------------------------------------------------
	// Grab the 4 bytes from the adapter and 4 from the Device then
	// compare their subnets
	// ----------------------------------------------------------------------
  	
  	byte[] devBytesToTest = deviceIpAddressToTest.getAddress();
  	
	// Both addresses go through the same readInt conversion, so the comparison does not depend on
	// its byte order.
	int deviceIntToTest = ByteArrayUtil.readInt( devBytesToTest, 0);

	// ----------------------------------------------------------------------
	
	byte[] adapterIpAddress_bytes = IPAddressUtil.numericStringToByteArray( adapterId.getIpAddress() );

	// An adapter IP or mask that cannot be parsed makes the device count as unreachable.
	if ( adapterIpAddress_bytes == null ) 
		return false;
		
	int adapterIpAddress_int =  ByteArrayUtil.readInt(adapterIpAddress_bytes,0);
	
	// ----------------------------------------------------------------------
	
	byte[] subnetMask_bytes = IPAddressUtil.numericStringToByteArray( adapterId.getSubnetMask() );

	if ( subnetMask_bytes == null ) 
		return false;
		
	int subnetMask_int = ByteArrayUtil.readInt(subnetMask_bytes,0);
	
	// ----------------------------------------------------------------------
	
	int adapterSubNet = adapterIpAddress_int & subnetMask_int;

	int deviceSubNet = deviceIntToTest & subnetMask_int;
		
	if ( adapterSubNet == deviceSubNet ) 
		return true;
		
 	return false;
  }
  
  /**
   * @return the MAC address of this interface's TCP/IP Adapter, will be "" (empty string) if not found.
   */
  public final String getMacAddress()
  {
  	// Empty when the configured adapter is not among the host's installed adapters.
  	String mediaAccessControlAddress = "";

	BTcpIpAdapterSettings tcpIpAdapter = getTcpIpAdapter();
	
	if ( tcpIpAdapter != null ) mediaAccessControlAddress = tcpIpAdapter.getMediaAccessControlAddress();    	
    
    return mediaAccessControlAddress;
  }
  
  protected final BTcpIpAdapterSettings getTcpIpAdapter()
  {
  	return getTcpIpAdapter( getAdapterId().getAdapterId() );
  }
  
  /**
   * Walks the host's installed adapters and returns the first whose id equals the given one. It
   * returns null when none matches or no host settings are fetched.
   */
  protected final BTcpIpAdapterSettings getTcpIpAdapter(String adapterId)
  {
  	BTcpIpAdapterSettings interfaceAdapterSettings = null;
  	
	BLocalInterfaces 		parent = getLocalInterfaces();

	BTcpIpHostSettings tcpipHostSettings = parent.doFetchTcpIpHostSettings();

	if (tcpipHostSettings != null)
	{
        //Iterate over all installed TCP/IP Adapters, and find the one with the given adapter id.
        SlotCursor cursor = tcpipHostSettings.getAdapters().getProperties();
		
		while ( cursor.next(BTcpIpAdapterSettings.class) )
		{
	      	BTcpIpAdapterSettings tcpIpAdapter = (BTcpIpAdapterSettings)cursor.get();
  	
			if ( adapterId.equals( tcpIpAdapter.getAdapterId() )	)
			{
				interfaceAdapterSettings = tcpIpAdapter;

				break;
			}
	    }
	}

	return interfaceAdapterSettings;
  }
  
  /**
   * Resolves the local InetAddress from the IP address of the configured TCP/IP Adapter.
   */
  protected final void updateLocalAddress()
  {
  	// Resolves only while running. A missing adapter, an empty IP or any parse failure leaves the
  	// cache null, and failures are logged as configuration errors.
  	if ( !isRunning() ) return;
  	
  	try
  	{
	  	BTcpIpAdapterSettings tcpIpAdapter = getTcpIpAdapter();
	  	
	  	if ( tcpIpAdapter == null )
	  	{
	  		adapterInetAddress = null;
	  		return;
	  	}
  	
  		if ( tcpIpAdapter.getIpAddress().equals("") )
  		{
  			adapterInetAddress = null;
  			return;
  		}
  		 	
	    byte[] bytes = IPAddressUtil.numericStringToByteArray(tcpIpAdapter.getIpAddress());
	
	 	adapterInetAddress = InetAddress.getByAddress(bytes);
  	}
    catch (Exception E) 
    { 
    	getLog().error("Invalid KNXnet/IP Interface configuration!", E);
    	adapterInetAddress = null; 
    }   
  }
  
  /**
   * Get the IP address for the adapter
   */
  public final InetAddress getLocalAddress()
  {
  	// Resolution is lazy: while the cache is null, each call retries. Once it is set, this class
  	// refreshes it only when adapterId changes.
  	if (adapterInetAddress == null) updateLocalAddress();
  	
  	return adapterInetAddress;
  }
  
  /**
   * pingInterface
   * Sets the adapterIpAddress property from the local address if it is not yet set.
   */
  public final void pingInterface()
  {
  	// Fills adapterIpAddress from the resolved address only when the field is still empty, and
  	// then has devices re-check their connections.
  	InetAddress localAddress = getLocalAddress();
  	
  	if ( localAddress == null ) return;
  	
	if ( getAdapterIpAddress().equals("") )
	{
		setAdapterIpAddress( localAddress.getHostAddress());
		checkDevices();
	}
  }
  
////////////////////////////////////////////////////////////////
// Raw Adapter
////////////////////////////////////////////////////////////////  
  
	public boolean getUseBacnetToSend()
	{
		// True when the host's TCP/IP settings do not use adapter-level settings.
		return !getLocalInterfaces().doFetchTcpIpHostSettings().getUsesAdapterLevelSettings();
	}
    
    /**
     * Initialises the platform service, opens the adapter matching this interface, then starts it.
     * An open failure is only printed.
     */
    protected final void openRawAdapter()
    {
    	getBacnetPlatformService().init();

    	try
    	{
    		igmpAdapter = openAdapter();
    	}
    	catch (Exception e)
    	{	
    		e.printStackTrace();
    	}
    	
    	if (logInterface.isTraceOn())
    		System.out.println("calling igmpAdapter.commStart()");
    	
    	igmpAdapter.commStart();
    }
    
    /**
     * Stops and cleans up the adapter in that order, then clears the field so a repeated close
     * does nothing.
     */
    protected final void closeRawAdapter()
    {
		if (igmpAdapter != null)
		{
			if (logInterface.isTraceOn())
				System.out.println("calling igmpAdapter.commStop()");
				
    		igmpAdapter.commStop();
    		
			if (logInterface.isTraceOn())
				System.out.println("calling igmpAdapter.commCleanup()");
				
    		igmpAdapter.commCleanup();
			igmpAdapter = null;
		}
    }
    
    /**
     * Looks up the BACnet Ethernet platform service, leases and polls it, and returns null if any
     * step throws.
     */
    public static final BBacnetEthernetPlatformService getBacnetPlatformService()
    {
		try
		{
			BBacnetEthernetPlatformService platformService = (BBacnetEthernetPlatformService)Sys.getService(BBacnetEthernetPlatformService.TYPE);
		
			platformService.lease(0, 10L);
			platformService.poll();
			
			return platformService;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
    }

  	protected final BacnetEthernetAdapter openAdapter() throws Exception {
		// The id and description are stored in slot-path escaped form, so they are unescaped
		// before being compared with the platform's plain names.
		String adapterName = SlotPath.unescape( getAdapterId().getAdapterId() );
		String adapterDescription = SlotPath.unescape( getAdapterId().getDescription() );
	
    	Vector adapterTitles = new Vector();
    	Vector adapterDescriptions = new Vector();
    	Vector adapterNames = new Vector();
    	
    	BacnetEthernetAdapter adapter = null;
		
    	// The three vectors are filled in parallel, so the same index refers to one adapter in
    	// each.
    	getBacnetPlatformService().getAdapterChoices( adapterTitles, adapterDescriptions, adapterNames );

		for(int i = 0; i < adapterNames.size(); i++)
		{
			//Get the adapters offered by the platform service
	        String adapterTitle = (String)adapterTitles.elementAt(i);
			String adapterDescription_t = (String)adapterDescriptions.elementAt(i);
	        String adapterName_t = (String)adapterNames.elementAt(i); //Actual name of adapter
	        
    		if ( getIncludeInTrace() && getLog().isTraceOn())
    		{
    		  	System.out.println("adapterTitle " + i + ':' + adapterTitle);
    		  	System.out.println("adapterDescription " + i + ':' + adapterDescription_t);
    		  	System.out.println("adapterName " + i + ':' + adapterName_t);
    		}
	
			// A platform name matches when it ends with the configured name, or its description
			// matches when it is a prefix of the configured description, e.g. "Eth Adapter" for
			// "Eth Adapter #2". The loop does not stop, so each match opens an adapter and the
			// last one is returned.
			if ( adapterName_t.endsWith(adapterName) )
			{
				//Matched on the adapter name.
	    		adapter = (BacnetEthernetAdapter)getBacnetPlatformService().openAdapter( (String)adapterNames.elementAt(i) );
			}
			else if ( adapterDescription.startsWith(adapterDescription_t) )
	        {
				//Otherwise matched on the adapter description.
	    		adapter = (BacnetEthernetAdapter)getBacnetPlatformService().openAdapter( (String)adapterNames.elementAt(i) );
	        }
		}

	  	return adapter;
	}
	

  ////////////////////////////////////////////////////////////////
  // Spy
  ////////////////////////////////////////////////////////////////

  public void spy(SpyWriter out) throws Exception 
  {
    // Adapter details are dumped only while running; a null adapter is shown without its detail
    // rows.
    super.spy(out);
    
    if (!isRunning()) return;
    
    out.startProps();
    
    out.trTitle(TYPE.getTypeName(), 2);
    
    BTcpIpAdapterSettings interfaceAdapterId = getTcpIpAdapter();
    out.prop("TCP/IP Adapter:", interfaceAdapterId);
	if (interfaceAdapterId != null)
	{
		out.prop("  adapterId", 						interfaceAdapterId.getAdapterId() );
		out.prop("  isAdapterEnabled", 				interfaceAdapterId.getIsAdapterEnabled() );
		out.prop("  canDisableAdapter", 				interfaceAdapterId.getCanDisableAdapter() );
		out.prop("  description", 					interfaceAdapterId.getDescription() );
		out.prop("  isDhcpEnabled", 					interfaceAdapterId.getIsDhcpEnabled() );
		out.prop("  canUseDhcp", 						interfaceAdapterId.getCanUseDhcp() );
		out.prop("  defaultGateway", 					interfaceAdapterId.getDefaultGateway() );
		out.prop("  dnsHosts", 						Dump.dumpVec( interfaceAdapterId.getDnsHosts() ));
		out.prop("  domain", 							interfaceAdapterId.getDomain() );
		out.prop("  ipaddress", 						interfaceAdapterId.getIpAddress() );
		out.prop("  subnetmask", 						interfaceAdapterId.getSubnetMask() );
		out.prop("  dhcpHost", 						interfaceAdapterId.getDhcpHost() );
		out.prop("  dchpLeaseGranted", 				interfaceAdapterId.getDhcpLeaseGranted() );
		out.prop("  dhcpLeaseExpires", 				interfaceAdapterId.getDhcpLeaseExpires() );
	}	
    
    out.prop("adapterInetAddress", (adapterInetAddress != null) ? adapterInetAddress.getHostAddress() : "null");

    out.endProps();
  }
  
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////  

    private static final Object localInterfacesLock = new Object();

    /**
     *  All started local interfaces, used for id allocation and licensing.
     */
    private static final Vector localInterfaces = new Vector(1,1);   

    /**
     * Shared by every interface; getLog() returns it for trace and error output.
     */
    private static final Log logInterface = Log.getLog(TYPE.getModule().getModuleName() + ".comms.interface");

   
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  protected Object 				socketAllocationLock;
  /**
   * Holds Integer port numbers for both local and multicast sockets of this interface. Read or
   * change it only while holding socketAllocationLock.
   */
  protected Vector 				vAllocatedLocalSockets;
  /**
   * Set by openRawAdapter, passed to each new KnxMulticastSocket, and nulled by closeRawAdapter.
   */
  protected BacnetEthernetAdapter	igmpAdapter;
  
 
////////////////////////////////////////////////////////////////
// Fields: private
////////////////////////////////////////////////////////////////
  
  private boolean 		configFault;
  /**
   * Set only when the license check fails. While true, configOk and configFail leave faultCause
   * and status alone.
   */
  private boolean		fatalFault;
  /**
   * Cached result of updateLocalAddress; null means unresolved and triggers a retry in
   * getLocalAddress.
   */
  private InetAddress adapterInetAddress;
  
////////////////////////////////////////////////////////////////
// Class Methods
////////////////////////////////////////////////////////////////
	
  protected static final Log getLog() { return logInterface; }

 ////////////////////////////////////////////////////////////////
  // Class Statics
  ////////////////////////////////////////////////////////////////  
  private static final String LOCAL_INTERFACE_LIMIT_KEY = "interface.limit";
  /**
   * A limit of 0 means no interface is licensed unless the feature supplies a limit.
   */
  private static final int DEFAULT_LOCAL_INTERFACE_LIMIT = 0;
  /**
   * Marks "none" in the license, which disables the size check entirely.
   */
  private static final int NO_LOCAL_INTERFACE_LIMIT = -1;     
  /**
   * Port bounds for validating multicast ports and for deciding which ports are recorded in
   * vAllocatedLocalSockets.
   */
  private static final int IP_PORT_NUMBER_MIN = 1;
  private static final int IP_PORT_NUMBER_MAX = 65535;

////////////////////////////////////////////////////////////////
// Fields: initialise
////////////////////////////////////////////////////////////////

	private final void initFields()
	{
	  	// The lock and vector belong to each instance, so separate interfaces, bound to separate
	  	// adapter addresses, allocate ports independently.
	  	socketAllocationLock = new Object();
	  	vAllocatedLocalSockets = new Vector(3,2);
	    configFault = false;  
	    adapterInetAddress = null;
	    
	}
	
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////	

  public BAbstractLocalInterface() 
  {
	// Fields are initialised here rather than at declaration, so each instance gets its own lock
	// and allocation vector before any callback can run.
	super();
	
	initFields();
  }

}
