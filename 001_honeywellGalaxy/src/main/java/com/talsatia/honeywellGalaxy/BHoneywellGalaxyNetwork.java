package com.talsatia.honeywellGalaxy;

import com.talsatia.honeywellGalaxy.enums.BZoneAddressingModeEnum;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.tridium.ddf.BDdfCommNetwork;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.control.BControlPoint;
import javax.baja.license.Feature;
import javax.baja.license.LicenseException;
import javax.baja.log.Log;
import javax.baja.nav.BINavNode;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * The BHoneywellGalaxyNetwork class extends BDdfCommNetwork and provides the general
 * support required for a Honeywell Galaxy driver network. It is
 * recommended if extending the driver to add features that these features
 * are generic and useful across both Ethernet and Serial implementations.
 * Note that to implement an additional network type, this class must be extended.
 * It is not targeted to be useful to the OEM/end user and is curently
 * marked as abstract.
 */

public abstract class BHoneywellGalaxyNetwork extends BDdfCommNetwork
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


  ////////////////////////////////////////////////////////////////
  // Property "device"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the device.
   * The device object handles any real communication.
   */

  public static final Property device = newProperty(0, new BHoneywellGalaxyDevice(), IDdfFacetConst.MGR_INCLUDE);
  
  /**
   * Get the device property.
   * The device object handles any real communication.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork#device
   */
  public BHoneywellGalaxyDevice getDevice() { return (BHoneywellGalaxyDevice)get(device); }
  
  /**
   * Set the device property.
   * The device object handles any real communication.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork#device
   */
  public void setDevice(BHoneywellGalaxyDevice v) { set(device,(BHoneywellGalaxyDevice)v,null); }

////////////////////////////////////////////////////////////////
// Property "zoneAddressing"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the zoneAddressing.
   * This value represents whether we're operating in normal ZoneAddressing mode,
   * or we're operating in traditional mode
   */

  public static final Property zoneAddressing = newProperty(264, BZoneAddressingModeEnum.ccc, null);
  
  /**
   * Get the zoneAddressing property.
   * This value represents whether we're operating in normal ZoneAddressing mode,
   * or we're operating in traditional mode
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork#zoneAddressing
   */
  public BZoneAddressingModeEnum getZoneAddressing() { return (BZoneAddressingModeEnum)get(zoneAddressing); }
  
  /**
   * Set the zoneAddressing property.
   * This value represents whether we're operating in normal ZoneAddressing mode,
   * or we're operating in traditional mode
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork#zoneAddressing
   */
  public void setZoneAddressing(BZoneAddressingModeEnum v) { set(zoneAddressing,(BZoneAddressingModeEnum)v,null); }

////////////////////////////////////////////////////////////////
// Action "queueForBackgroundProcessing"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the queueForBackgroundProcessing action.
   * The gateway to the background processor.
   */

  public static final Action queueForBackgroundProcessing = newAction(260, new BComponent(), null);
  
  /**
   * Invoke the queueForBackgroundProcessing action.
   * The gateway to the background processor.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork#queueForBackgroundProcessing
   */
  public void queueForBackgroundProcessing(BValue in) { invoke(queueForBackgroundProcessing, in, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyNetwork.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	
	// Override to return the honeywellGalaxy Device Type
	public Type getDeviceType() { return BHoneywellGalaxyDevice.TYPE; }
	
	// Override to return the honeywellGalaxy Device Folder Type
	public Type getDeviceFolderType() {	return BHoneywellGalaxyDeviceFolder.TYPE; }
	
	// Override used for queuing actions. 
	// The arg must be a BDdfRequest or it is ignored and a warning is logged.
	public void doQueueForBackgroundProcessing(BValue arg)
	{
		
		// Anything other than a request, including null, is rejected here before any background
		// work is queued, so the cast inside the runnable below cannot fail.
		if (!(arg instanceof BDdfRequest))
		{
			// The log level check keeps the type name lookup and the string concatenation off the
			// path when warnings are not logged.
			Log log = this.getLog();
			// level 2: warning
			if (log.isLoggable(2))
				log.warning("Passed non-request to doQueueForBackgroundProcessing -> Command cancelled against item " +
						arg.getTypeDisplayName(null));
			// Returning drops the action silently for the caller; nothing is retried or reported
			// back through the action result.
			return;
		}
		
		// The request runs on the background processor so the action returns at once and the
		// caller's thread is not held while the network communicates.
		getBackgroundProcessor().processInBackground(new Runnable()
		{
			public void run()
			{
				// The cast is safe only because the instanceof check above returned early for
				// every other value.
				BDdfRequest request = (BDdfRequest)arg;
				// The background thread waits here until the exchange with the communicator
				// completes.
				DdfRequestUtil.communicateSync(getDdfCommunicator(), request);
			}
		});
	}	
	
	// Handle any configuration changes for requested property
	public void changed(Property p, Context c) {
		// only re-generate the zoneTable if this is running in a station
		// and the property in question is 'zoneAddressing'
		
		if (this.isRunning()) {

			// The "zoneAddressing" setting was changed.  Ask the ProtocolHandler
			// to regenerate a table of mappings between the 3-digit & 4-digit zone
			// numbers.
			if (p.equals(BHoneywellGalaxyNetwork.zoneAddressing)) {
				
				// regenerate the ZoneTable based on the new setting
				ProtocolHandler.generateZoneMappingTable(getDevice().getPanel().getSwitch3pin8());
			} else if (p.equals(enabled)) {
				// The ping runs only when the network goes from disabled to enabled, never when it
				// is disabled.
				if (getEnabled()) {
					(new Thread(new Runnable() {
		         // A simple Runnable class that implements pinging
						public void run() {
	  						// Any exception, including an interrupted sleep, is swallowed, so a
	  						// failed ping leaves no trace from this thread.
	  						try {
	  							// wait one second, allow more pending changes to propagate
	  							Thread.sleep(1000);
	  							// The one-second delay lets other property changes made alongside
	  							// enabling settle before the first ping goes out.
	  							doPing();
	  						} catch (Exception e) {
	  						}
						}
					})).start();					
				}
			}
		}
	}

	
    /**
     * The device is added to the inherited nav children so it shows in the navigation tree as a
     * direct child of the network.
     */
    public BINavNode[] getNavChildren() { 
    	Array a = new Array(super.getNavChildren()); 
    	a.add(getDevice()); 
    	return (BINavNode[])a.trim(); 
    }
	/**
    * Performs a licensing check to make sure the installation has a license for
    * honeywellGalaxy.  An exception is thrown if no valid license exists
    * or the device or point limits of the license are exceeded.
    */

	public final Feature getLicenseFeature() {
		// The feature stays null only if checkFeature throws, and every throw leaves through the
		// catch, so a returned value is never null.
		Feature f = null;
		try {
			// Any licence failure here or in the limit checks below ends up in the catch block,
			// which rethrows with the host id message.
			f = Sys.getLicenseManager().checkFeature("Tridium", "honeywellGalaxy");
			// A missing limit or the text "none" means no device limit is applied.
			String deviceLimit = f.get("device.limit", null);
			if (deviceLimit != null && !deviceLimit.equalsIgnoreCase("none")) {
				// A limit that is not numeric throws NumberFormatException, which is not caught
				// here and leaves the method unwrapped.
				int deviceLimitInt = Integer.valueOf(deviceLimit).intValue();
				// The check fails only when the count is strictly greater, so a station at exactly
				// the limit still passes.
				if (getNumberOfHoneywellGalaxyDevicesInStation() > deviceLimitInt) {
					// The count compared here is the number of Galaxy networks beside this one,
					// since the counter counts networks and not devices inside them.
					throw new LicenseException("Number of HoneywellGalaxy devices in station exceeds limit in license file");
				}
			}
			// The point limit follows the same rules as the device limit: absent or "none" means
			// unlimited.
			String pointLimit = f.get("point.limit", null);
			if (pointLimit != null && !pointLimit.equalsIgnoreCase("none")) {
				// A point limit that is not numeric also escapes as an uncaught
				// NumberFormatException.
				int pointLimitInt = Integer.valueOf(pointLimit).intValue();
				// Reaching the limit is allowed; only a count above it fails.
				if (getNumberOfHoneywellGalaxyPointsInStation() > pointLimitInt) {
					throw new LicenseException("Number of HoneywellGalaxy points in station exceeds limit in license file");
				}
			}
		} catch (LicenseException e) {
			// The message includes the host id because the licence has to be issued for this
			// particular host.
			String msg = "\n+-------------------------------------------------------------+\n" 
			+            "|                                                             |\n"
			+            "| You do not appear to have a license to use this driver.     |\n"
			+            "|                                                             |\n"
			+            "| Please contact Tridium and obtain a license for the driver. |\n" 
			+            "|                                                             |\n"
			+            "| You need to specify the 'vendor' as 'Tridium' and the       |\n"
			+            "| 'feature' of 'honeywellGalaxy' when obtaining the license   |\n"
			+            "| file. You will also need to specify the hostid for this     |\n"
			+            "| computer / Jace, which is detailed below.                   |\n"
			+            "|                                                             |\n"
			+            "+-------------------------------------------------------------+\n"
			+            "\n The HostId is: " + Sys.getHostId() + "\n\n";
			// The message is printed to standard output as well as thrown, so it also appears on
			// the station console.
			System.out.println(msg);
			// The original LicenseException is replaced, so its own message is lost and only this
			// text reaches the caller.
			throw new LicenseException(msg);
		}
		return f;
	}

	//++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	//   Private Methods
	//++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Helper method to obtain the number of Honeywell Galaxy devices in the station.
	 */
	private final int getNumberOfHoneywellGalaxyDevicesInStation() {
		// Only the direct siblings of this network under the same parent are counted, not networks
		// nested deeper in the station.
		int count = 0;
		// Get Parent of this Network
		BComplex parent = getParent();
		// The parent is not checked for null, so this method assumes the network is mounted under
		// a parent component.
		Property[] children = parent.getPropertiesArray();
		for (int i = 0; i < children.length; i++) {
			// The exact type is compared, so a subclass of either network type is not counted.
			if (children[i].getType() == BHoneywellGalaxyEthernetNetwork.TYPE ||
				children[i].getType() == BHoneywellGalaxySerialNetwork.TYPE) {
					// One network adds one to the count no matter how many devices it holds.
					count++;
			}
		}
		Logger.message("number of devices in the station: " + count);
		return count;
	}

	/**
	 * Helper method to obtain the number of Honeywell Galaxy points in the station when validating the driver
	 * (that is, for the purposes of license enforcement.)
	 */
	private final int getNumberOfHoneywellGalaxyPointsInStation() {
		// The count covers points on every sibling Galaxy network, including this one.
		int count = 0;
		// Get Parent of this Network
		BComplex parent = getParent();
		// The same direct-children scan as the device count, so networks further down the tree are
		// skipped.
		Property[] children = parent.getPropertiesArray();
		for (int i = 0; i < children.length; i++) {
			// Exact type comparison again, so subclasses are excluded.
			if (children[i].getType() == BHoneywellGalaxyEthernetNetwork.TYPE ||
		   		children[i].getType() == BHoneywellGalaxySerialNetwork.TYPE) {
					// The cast works because both matched types are subclasses of this class.
					BHoneywellGalaxyNetwork network = (BHoneywellGalaxyNetwork)parent.get(children[i]);
					// Only points returned by each network's single device point list are
					// examined.
					BControlPoint[] controlPoints = network.getDevice().getPoints().getPoints();
					for (int j = 0; j < controlPoints.length; j++) {
						// Points whose proxy extension belongs to another driver are not counted
						// against this licence.
						Object hgpe = controlPoints[j].getProxyExt();
						if (hgpe instanceof BHoneywellGalaxyProxyExt) {
							count++;
						}
					}
			}
		}
		Logger.message("number of points in the station: " + count);
		return count;
	}

	//++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	//   Variables for Pending Read/Write Operations
	//++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    // Tracking for PendingZoneWrites
    private Object zoneWritesLock;   
    /**
     * Pending counters are guarded by their own lock objects; every read, write, wait and notify
     * takes that lock so the count and the wake-up stay consistent.
     */
    private long pendingZoneWrites;  

    // Tracking for PendingOutputWrites
    private Object outputWritesLock;  
    /**
     * Output writes use a separate lock from zone writes, so waiting on one kind never blocks the
     * other.
     */
    private long pendingOutputWrites;

    // Tracking for PendingGroupWrites
    private Object outputGroupsLock; 
    /**
     * Group writes also have their own lock and counter.
     */
    private long pendingGroupWrites; 

    /**
     * Do we have a pending Zone Write
     * @return true if > 0
     */
    public boolean getPendingZoneWrites() {
    	// The count is read under the lock so a concurrent increment or decrement is seen
    	// consistently.
    	boolean rc = false;
    	synchronized(zoneWritesLock) {
    		if (pendingZoneWrites > 0) rc = true;
    	}
    	return rc;
    }
    
    /**
     * A Zone Write operation has completed.  If this was the 
     * last one checked out, notify any waiting threads.
     */
    public void removePendingZoneWrite() { 
    	// Every remove must follow one matching add; an extra remove takes the count below zero,
    	// and it then no longer reaches zero to wake the waiters.
    	synchronized(zoneWritesLock) {
			// Decrement and test happen together under the lock so no waiter can miss the
			// transition to zero.
			pendingZoneWrites--;
			if (pendingZoneWrites == 0)
				zoneWritesLock.notifyAll();
	    }
    }
        
    /**
     * Internal method to signal that we are waiting on a Pending Zone Write
     */
    public void addPendingZoneWrite() { 
    	// Each add must be matched by exactly one remove, or blocked callers wait until their
    	// timeout, or forever when no timeout is given.
    	synchronized(zoneWritesLock) { 
    		pendingZoneWrites++;
    	}
    }

    /**
     * Make the calling thread back off until there
     * are no pending zone writes.
     *
     * @param millis how long to wait, or 0 to wait indefinitely.
     * @return true if had to wait, false if not.
     */
    public boolean blockCallerUntilNoMoreZoneWrites(long millis) {
    	// Checking the count and starting the wait happen under one lock, so a notify cannot slip
    	// in between them.
    	synchronized(zoneWritesLock) {
    		// No wait is needed when nothing is pending, and false tells the caller it was not
    		// held up.
    		if (pendingZoneWrites == 0) return false;
    		
    		// There is a single wait with no re-check loop, so a spurious wakeup or a timeout also
    		// returns true while writes may still be pending.
    		try {
    			// Zero or a negative value means wait with no timeout; for example, 500 waits at
    			// most half a second.
    			if (millis < 1)
    				zoneWritesLock.wait();
    			else
    				zoneWritesLock.wait(millis);
    		} catch (InterruptedException e) {
      			// Interruption is only printed; the thread's interrupt flag is not restored and
      			// the method still returns true.
      			e.printStackTrace();
    		}
    		// True means the caller waited, not that the count reached zero.
    		return true;
    	}
    }
   
    /**
     * Do we have a pending Output Point Write
     * @return true if > 0
     */
    public boolean getPendingOutputWrites() {
    	// Read under the output lock for the same reason as zone writes.
    	boolean rc = false;
    	synchronized(outputWritesLock) {
    		if (pendingOutputWrites > 0) rc = true;
    	}
    	return rc;
    }
    
    /**
     * An Output Point Write operation has completed.  If this was the 
     * last one checked out, notify any waiting threads.
     */
    public void removePendingOutputWrite() { 
    	// The same add/remove pairing rule holds for output writes.
    	synchronized(outputWritesLock) {
			// The decrement and the zero test share one lock so waiters are notified exactly when
			// the count reaches zero.
			pendingOutputWrites--;
			if (pendingOutputWrites == 0)
				outputWritesLock.notifyAll();
	    }
    }
    
    /**
     * Internal method to signal that we are waiting on a Pending Output Point Write
     */
    public void addPendingOutputWrite() { 
    	// Must be paired with removePendingOutputWrite.
    	synchronized(outputWritesLock) { 
    		pendingOutputWrites++;
    	}
    }
    
    /**
     * Make the calling thread back off until there
     * are no pending Output Point writes.
     *
     * @param millis how long to wait, or 0 to wait indefinitely.
     * @return true if had to wait, false if not.
     */
    public boolean blockCallerUntilNoMoreOutputWrites(long millis) {
    	// Test and wait happen under one lock so the final notify cannot be lost.
    	synchronized(outputWritesLock) {
    		// Nothing is pending, so return false without waiting.
    		if (pendingOutputWrites == 0) return false;
    		
    		// A single wait, so true may come after a timeout with writes still outstanding.
    		try {
    			// Below 1 means wait indefinitely.
    			if (millis < 1)
    				outputWritesLock.wait();
    			else
    				outputWritesLock.wait(millis);
    		} catch (InterruptedException e) {
      			// The interrupt is swallowed here, as in the zone method.
      			e.printStackTrace();
    		}
    		// True only reports that a wait took place.
    		return true;
    	}
    }

	/**
     * Do we have a pending Group Write
     * @return true if > 0
     */
    public boolean getPendingGroupWrites() {
    	// Read under the group lock.
    	boolean rc = false;
    	synchronized(outputGroupsLock) {
    		if (pendingGroupWrites > 0) rc = true;
    	}
    	return rc;
    }
    
    /**
     * A Group Write operation has completed.  If this was the 
     * last one checked out, notify any waiting threads.
     */
    public void removePendingGroupWrite() { 
    	// Group removes must pair with adds, or the zero notify never fires.
    	synchronized(outputGroupsLock) {
			// The decrement and the zero test are atomic under the group lock.
			pendingGroupWrites--;
			if (pendingGroupWrites == 0)
				outputGroupsLock.notifyAll();
	    }
    }
    
    /**
     * Internal method to signal that we are waiting on a Pending Group Write
     */
    public void addPendingGroupWrite() { 
    	// Must be paired with removePendingGroupWrite.
    	synchronized(outputGroupsLock) { 
    		pendingGroupWrites++;
    	}
    }
    
    /**
     * Make the calling thread back off until there
     * are no pending Group writes.
     *
     * @param millis how long to wait, or 0 to wait indefinitely.
     * @return true if had to wait, false if not.
     */
    public boolean blockCallerUntilNoMoreGroupWrites(long millis) {
    	// Test and wait under one lock.
    	synchronized(outputGroupsLock) {
    		// Returns immediately when no group writes are pending.
    		if (pendingGroupWrites == 0) return false;
    		
    		// A single wait; a timeout or spurious wakeup still reports true.
    		try {
    			// Below 1 means no timeout.
    			if (millis < 1)
    				outputGroupsLock.wait();
    			else
    				outputGroupsLock.wait(millis);
    		} catch (InterruptedException e) {
      			// The interrupt is swallowed and not re-raised.
      			e.printStackTrace();
    		}
    		// Returned after any wakeup, whatever the count is.
    		return true;
    	}
    }
    
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////////////
  // Constructor
  //////////////////////////////////////////////////////////////////////////

  public BHoneywellGalaxyNetwork() { initFields(); }

  /**
   * The locks are created before any caller can synchronize on them; a null lock would throw on
   * every synchronized block.
   */
  private final void initFields()
  {
    zoneWritesLock = new Object();
    pendingZoneWrites = 0L;
    outputWritesLock = new Object();
    pendingOutputWrites = 0L;
    outputGroupsLock = new Object();
    pendingGroupWrites = 0L;
  }
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    
//////////////////////////////////////////////////////////////////////////
}
