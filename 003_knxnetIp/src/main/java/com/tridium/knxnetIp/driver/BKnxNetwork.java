package com.tridium.knxnetIp.driver;

import com.tridium.knxnetIp.comms.BKnxInstallation;
import com.tridium.knxnetIp.comms.BLocalInterfaces;
import com.tridium.knxnetIp.knxDataDefs.BKnxStationDataDefs;
import com.tridium.knxnetIp.point.BKnxPollScheduler;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.knxnetIp.util.actions.BCheckTraceablesActionsAction;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BIService;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Lexicon;

/**
 *
 * BKnxNetwork class represents the KnxNetwork driver.  It is associated with a station.
 *
 */
public final class BKnxNetwork
    extends BDeviceNetwork implements BIService
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.knxnetIp.driver.BKnxNetwork(3198676071)1.0$ @*/

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>tuningPolicies</i> property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#getTuningPolicies
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#setTuningPolicies
   * @return BTuningPolicyMap
   */
  public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);

  /**
   * Get tuningPolicies property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#tuningPolicies
   * @return BTuningPolicyMap
   */
  public final BTuningPolicyMap getTuningPolicies() { return (BTuningPolicyMap)get(tuningPolicies); }

  /**
   * Set tuningPolicies property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#tuningPolicies
   * @param v BTuningPolicyMap
   */
  public final void setTuningPolicies(BTuningPolicyMap v) { set(tuningPolicies, v, null); }

  /**
   * Slot for the <i>pollScheduler</i> property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#getPollScheduler
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#setPollScheduler
   * @return BPollScheduler
   */
  public static final Property pollScheduler = newProperty(0, new BKnxPollScheduler(), null);

  /**
   * Get pollScheduler property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#pollScheduler
   * @return BPollScheduler
   */
  public final BPollScheduler getPollScheduler() { return (BPollScheduler)get(pollScheduler); }

  /**
   * Set pollScheduler property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#pollScheduler
   * @param v BPollScheduler
   */
  public final void setPollScheduler(BPollScheduler v) { set(pollScheduler, v, null); }

  /**
   * Slot for the <i>localInterfaces</i> property.
   * Contains the local network addresses to allow bindings to.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#getLocalInterfaces
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#setLocalInterfaces
   * @return BLocalInterfaces
   */
  public static final Property localInterfaces = newProperty(0, new BLocalInterfaces(), null);

  /**
   * Get localInterfaces property.
   * Contains the local network addresses to allow bindings to.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#localInterfaces
   * @return BLocalInterfaces
   */
  public final BLocalInterfaces getLocalInterfaces() { return (BLocalInterfaces)get(localInterfaces); }

  /**
   * Set localInterfaces property.
   * Contains the local network addresses to allow bindings to.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#localInterfaces
   * @param v BLocalInterfaces
   */
  public final void setLocalInterfaces(BLocalInterfaces v) { set(localInterfaces, v, null); }

  /**
   * Slot for the <i>knxDataDefs</i> property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#getKnxDataDefs
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#setKnxDataDefs
   * @return BKnxStationDataDefs
   */
  public static final Property knxDataDefs = newProperty(65536, new BKnxStationDataDefs(), null);

  /**
   * Get knxDataDefs property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#knxDataDefs
   * @return BKnxStationDataDefs
   */
  public final BKnxStationDataDefs getKnxDataDefs() { return (BKnxStationDataDefs)get(knxDataDefs); }

  /**
   * Set knxDataDefs property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#knxDataDefs
   * @param v BKnxStationDataDefs
   */
  public final void setKnxDataDefs(BKnxStationDataDefs v) { set(knxDataDefs, v, null); }

  /**
   * Slot for the <i>propertiesVersion</i> property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#getPropertiesVersion
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#setPropertiesVersion
   * @return String
   */
  public static final Property propertiesVersion = newProperty(5, "", null);

  /**
   * Get propertiesVersion property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#propertiesVersion
   * @return String
   */
  public final String getPropertiesVersion() { return getString(propertiesVersion); }

  /**
   * Set propertiesVersion property.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#propertiesVersion
   * @param v String
   */
  public final void setPropertiesVersion(String v) { setString(propertiesVersion, v, null); }

  /**
   * Slot for the <i>addTraceablesActions</i> action.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#addTraceablesActions()
   * @return void
   */
  public static final Action addTraceablesActions = newAction(4, null);

  /**
   * Invoke addTraceablesActions action.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#addTraceablesActions
   */
  public final void addTraceablesActions() { invoke(addTraceablesActions, null, null); }

  /**
   * Slot for the <i>removeTraceablesActions</i> action.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#removeTraceablesActions()
   * @return void
   */
  public static final Action removeTraceablesActions = newAction(4, null);

  /**
   * Invoke removeTraceablesActions action.
   * @see com.tridium.knxnetIp.driver.BKnxNetwork#removeTraceablesActions
   */
  public final void removeTraceablesActions() { invoke(removeTraceablesActions, null, null); }

  /**
   * Type for this class.
   * @return Type
   */
  public Type getType() { return TYPE; }
  /**
   * Type for BKnxNetwork.
   */
  public static final Type TYPE = Sys.loadType(BKnxNetwork.class);
     

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * @return the Type of the services installed at the Station level.
   */
  public final Type[] getServiceTypes()
  {
    // The array holds only this class's own type, so the station registers this network as a
    // service under TYPE; started() relies on that lookup to detect a second network.
    return serviceTypes;
  }

  public Type getDeviceType () { return BKnxDevice.TYPE; }
  public Type getDeviceFolderType () { return BKnxDeviceFolder.TYPE; }

  public final Feature getLicenseFeature()
  {
    // The feature name is the module name of this type, so renaming the module changes which
    // license feature is checked.
    return Sys.getLicenseManager().getFeature("tridium", TYPE.getModule().getModuleName());
  }
  
  ///////////////////////////////////////////////////////////////////////////
  // Methods
  ///////////////////////////////////////////////////////////////////////////

  /** {@inheritDoc} 	 */
  public void doPing()
    throws Exception
  {
    try
    {
      // Data definition integrity is rechecked on every ping, so a bad definition set turns the
      // network's ping status to failed even when the interfaces answer.
      checkDataValueTypeDefs(true);
      getLocalInterfaces().pingInterfaces();
    }
    catch (Exception e)
    {
      // The stack trace is printed and the exception rethrown so the monitor still records the
      // ping failure.
      e.printStackTrace();
      throw e;
    }
  }

  public boolean isParentLegal(BComponent comp)
  {
    return comp instanceof BDriverContainer;
  }
  
  /**
   * Allow only device folders or devices as children.
   */
  public boolean isChildLegal(BComponent kid)
  {
    boolean allow = false;
    // Both checks are ORed so either a device folder or a device is accepted; any other component
    // type is refused.
    allow |= kid instanceof BKnxDeviceFolder;
    allow |= kid instanceof BKnxDevice;

    return allow;
  }

  public void added(Property p, Context c)
  {
    super.added(p, c);
    // Devices arriving through decoding or copying are skipped, since their ids and installations
    // come with them; a null context also skips the hook.
    if (c != null    && !c.equals(Context.decoding) && !c.equals(Context.copying)  && (p.getType().equals(BKnxDevice.TYPE)))
      deviceAdded((BKnxDevice)get(p));
  }

  public void removed(Property p, BValue oldValue, Context context)
  {
    super.removed(p, oldValue, context);
    // Removing a device can clear a duplicate IP on another device, so config status is refreshed
    // for all remaining devices.
    if (p.getType().equals(BKnxDevice.TYPE))
        checkConfigDeviceIps();
  }

  public void reordered (Context c)
  {
    super.reordered(c);
    // Reordering changes which device is first with a given IP, and isDuplicateDeviceIpAddress
    // flags all but the first, so statuses are recomputed.
    if (isRunning()) checkConfigDeviceIps();
  }

  public void started()
    throws Exception
  {
    try
    {
      super.started();
      // Only the instance that the station resolves as the service may run; any other copy fails
      // its config and throws, stopping its start.
      if (Sys.getService(TYPE) != this)
      {
        String err = lex.get(TYPE.getTypeName() + ".duplicateNetwork");
        configFail(err);
        throw new IllegalStateException("Only one BKnxNetwork allowed per station!");
      }
    }
    catch (ServiceNotFoundException e)
    {
      // this should never happen...
      knxLog.error("BKnxNetwork not registered as a service!");
    }

    // Called for its side effect of loading the default unit database before the data definitions
    // are checked.
    UnitDatabase.getDefault();

    checkDataValueTypeDefs(true);

    // Interface ids are checked before device ids so that later steps see a consistent interface
    // set.
    getLocalInterfaces().checkInterfaceIds();
    checkDeviceIds();
  }

  public void descendantsStarted()
    throws Exception
  {
    super.descendantsStarted();
    getLocalInterfaces().updateStatus();
    // Runs after all descendants have started so each device's config status sees every sibling's
    // IP address.
    checkConfigDeviceIps();
  }

  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    if (!isRunning())
      return;

    // Toggling enabled pings at once, so the status follows without waiting for the next monitor
    // cycle.
    if (property.equals(enabled))
      ping();
  }

  public void stationStarted()
    throws Exception
  {
    super.stationStarted();

    ping();

  }

  public BKnxDevice getDeviceById(int deviceId)
  {
    BDevice[] devices = getDevices();
    for (int i = 0; i < devices.length; i++)
    {
      if (devices[i] instanceof BKnxDevice)
      {
        // Slots are loaded first because the device may not be fully loaded yet and its id would
        // not be read reliably.
        devices[i].loadSlots();
        int id = ((BKnxDevice)devices[i]).getDeviceId();
        if (id == deviceId)
        {
          return (BKnxDevice)devices[i];
        }
      }
    }
    // Null when no KNX device has this id, including when the network has no devices.
    return null;
  }

  /**
   * Check all devices to see if they have unique device objectIds.
   * If not, change the deviceId to another one that is unique.
   */
  public void checkDeviceIds()
  {
    BDevice[] devices = getDevices();
    for (int i = 0; i < devices.length; i++)
    {
      if (devices[i] instanceof BKnxDevice)
      {
        checkDeviceId((BKnxDevice)devices[i]);
        // Each device is compared only with earlier ones, so the first holder of an id keeps it
        // and later duplicates are renumbered.
        if (i > 0)
        {
          for (int j = 0; j < i; j++)
          {
            if (devices[j] instanceof BKnxDevice)
            {
              int id1 = ((BKnxDevice)devices[i]).getDeviceId();
              int id2 = ((BKnxDevice)devices[j]).getDeviceId();
              if (id1 == id2 )
              {
                ((BKnxDevice)devices[i]).setDeviceId(getNextAvailableDeviceId());
              }
            }
          }
        }
      }
    }
  }

  /**
   * Do not allow device id = 0;
   * If equal to default value, set it to the next available larger id.
   */
  private void checkDeviceId(BKnxDevice dev)
  {
    if (dev.getDeviceId() == 0)
    {
      // The new id is one above the highest id seen, e.g. ids 3 and 7 present gives 8.
      dev.setDeviceId(getNextAvailableDeviceId());
    }
  }

  /**
   * Find the highest deviceId so far, add one to it, and return it.
   * @return int
   */
  private int getNextAvailableDeviceId()
  {
    BDevice[] devices = getDevices();
    for (int i = 0; i < devices.length; i++)
    {
      if (devices[i] instanceof BKnxDevice)
      {
        // The counter only grows; it is never lowered to match the current devices, so ids freed
        // by removed devices are not reused.
        if (lastUsedDeviceId < ((BKnxDevice)devices[i]).getDeviceId() )
        {
          lastUsedDeviceId = ((BKnxDevice)devices[i]).getDeviceId();
        }
      }
    }
    // Example: highest id 7 and counter 5 gives counter 7, then 8 is returned and kept as the new
    // counter.
    lastUsedDeviceId++;
    return lastUsedDeviceId;
  }

  public void checkDataValueTypeDefs(boolean verifyAlias)
  {
    // Pass or fail is reported as the network ping status, using the definitions' status display
    // tag as the failure reason.
    if (getKnxDataDefs().isDataIntegrityGood(verifyAlias))
    {
      pingOk();
    }
    else
    {
      pingFail(getKnxDataDefs().getStatus().getDisplayTag(null));
    }
  }

  public void deviceAdded(BKnxDevice device)
  {
   if (device != null )
    {
      checkDeviceId(device);

       // Ordinal 0 is treated as no installation chosen; only then is one assigned.
       if (device.getKnxInstallation().getKnxInstallationIdEnum().getOrdinal()==0)
      {
        // a single known installation is assigned to the new device
        BKnxInstallation inst[] = getLocalInterfaces().getKnxInstallations();
        // An installation is assigned only when exactly one is known; with none or several the
        // device keeps ordinal 0.
        if(inst != null && inst.length == 1)
	  device.getKnxInstallation().setKnxInstallationIdEnum(BDynamicEnum.make(inst[0].getKnxInstallationId()));
      }      
     
      if (isRunning())
        checkConfigDeviceIps();
    }
  }

  public void checkConfigDeviceIps()
  {
    BDevice[] devices = getDevices();
    for (int i = 0; i < devices.length; ++i)
    {
      if (devices[i] instanceof BKnxDevice)
      {
        BKnxDevice dev = (BKnxDevice)devices[i];
        try
        {
          dev.updateConfigStatus();
        }
        catch (Throwable t)
        {
          // One device's failure is reported and the loop continues, so other devices still get
          // updated; ThreadDeath is rethrown so thread stop works.
          CatchAll.throwable(t);
          if (t instanceof ThreadDeath)
            throw (ThreadDeath)t;
        }
      }
    }
  }

  public boolean isDuplicateDeviceIpAddress(BKnxDevice device)
  {
    boolean dup = false;

    String ip = device.getIpAddress(); //dotted decimal address
    String defaultIp = BKnxDevice.ipAddress.getDefaultValue().toString();
    // Devices still at the default IP are never reported as duplicates of each other.
    if (!ip.equals(defaultIp))
    {
      BDevice[] devices = getDevices();

     // only the first device with this address is compared
     for (int i = 0; i < devices.length; ++i)
     {
      if (devices[i] instanceof BKnxDevice)
      {
        BKnxDevice dev = (BKnxDevice)devices[i];
        String devIp = dev.getIpAddress();
        if (devIp.equals(ip))
        {
          // Only the first device in child order with this IP keeps it without a duplicate flag;
          // every later one is flagged.
          if (!dev.equals(device))
          {
            dup = true;
          }
          break;
        }
      }
     }
    }
    return dup;
  }

 //---------------------------------------------------------------------------
  // Static
  //---------------------------------------------------------------------------

  public static final BKnxNetwork knxnet()
  {
    try
    {
      // With a running station, or when no service instance has been recorded, the station's
      // service lookup is used.
      if ((  Sys.getStation() != null)
          || (knxnetService == null)
        )
          return (BKnxNetwork)Sys.getService(TYPE);

      // no station: use the registered service instance
      return knxnetService;
    }
    catch (ServiceNotFoundException e) {}
    // Null when no network service is registered.
    return null;
  }

  public void doAddTraceablesActions()
    throws Exception
  {
    BCheckTraceablesActionsAction.doCheckActions(this, true);
  }

  public void doRemoveTraceablesActions()
    throws Exception
  {
    BCheckTraceablesActionsAction.doCheckActions(this, false);
  }

  public void serviceStarted()
  {
    // Records the running instance so knxnet() can find it when no station is available.
    knxnetService = this;
  }
  public void serviceStopped()
  {
    knxnetService = null;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Trace Logging
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Returns true if the comms log of the KnxNetwork is at <i>trace on</i>.
   * @return  whether comms trace logging is on.
   */
  public static final boolean isCommsTraceOn () { return getCommsLog().isTraceOn(); }
  /**
   * Returns the comms log for the KnxNetwork. The comms log is used for
   * generic KNX trace messages. If no comms log is available, the
   * Log of the protocol, <code>knxLog</code>, is returned.
   * @return  the comms log used for trace logging.
   */
  private static final Log getCommsLog () { return (commsLog != null ? commsLog : knxLog); }

  /**
   * Prints a KNXNetIP comms trace message with the specified <i>source</i>
   * type and <i>message</i> string. This method only prints a trace
   * message if the comms log is at <i>trace on</i>.
   * <p>
   * If you need to print a trace message for multiple parameters, then call
   * <code>isCommsTraceOn</code> before building the <i>msg</i>
   * string so that unnecessary processing is eliminated.
   *
   * @param   type the type printing the message
   * @param   device the device context for the message
   * @param   msg the message to print
   */
  public static final void commsTrace (Type type, BKnxDevice device, String msg)
  {
    Log l = getCommsLog();
    StringBuffer buffer = new StringBuffer();
    if (device != null)
    {
      // Appended right after msg with no separator, so it reads as part of the same trace line.
      buffer.append("  device.deviceInetAddress = ").append(device.getDeviceInetAddress().getHostAddress());
    }
    String devMsg = buffer.toString();
    knxTrace(l, null, type, msg, devMsg);
  }

  /**
   * Prints a KNXNetIP comms trace message with the specified <i>source</i>
   * type and <i>message</i> string. This method only prints a trace
   * message if the comms log is at <i>trace on</i>.
   * <p>
   * If you need to print a trace message for multiple parameters, then call
   * <code>isCommsTraceOn</code> before building the <i>msg</i>
   * string so that unnecessary processing is eliminated.
   *
   * @param   type the type printing the message
   * @param   msg the message to print
   */
  public static final void commsTrace (Type type, String msg)
  {
    Log l = getCommsLog();
    knxTrace(l, null, type, msg, "");
  }

  ///////////////////////////////////////////////////////////////////////////
  // Trace Logging
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Returns the network log for the KnxNetwork. The network log is used for
   * generic KNXNetIP trace messages. The default implementation returns the KNXNetIP
   * Log of the protocol, <code>knxLog</code>.
   *
   * @return  the network log used for trace logging.
   */
  public static final Log getNetworkLog () { return knxLog; }

  public static final void knxTrace(Log log, Thread t, Type source,String method, String msg)
  {
    // The type name is used as the source label in the trace text.
    String cls = source.getTypeInfo().getTypeName();
    knxTrace (log, t,  cls,  method,  msg);
  }

  public static final void knxTrace(Log log, Thread t, String source,String method, String msg)
  {
    // Nothing is built unless tracing is on; a null log is ignored.
    if ( (log != null) && log.isTraceOn())
    {
      StringBuffer buffer = new StringBuffer(source);
      buffer.append("::").append(method);
      if (t != null) { buffer.append(" called on thread: " + t.toString()); }
      // An empty msg adds nothing; a null msg throws here.
      if (!msg.equals("")) { buffer.append(msg); }
      log.trace(buffer.toString());
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Construction
  ///////////////////////////////////////////////////////////////////////////


  private int lastUsedDeviceId;
  private final void resetDeviceIdCounter() { lastUsedDeviceId = 0; }

  /**
   * Default constructor
   */
  public BKnxNetwork()
  {
    resetDeviceIdCounter();
    
  	// Flags value 4 is set on the ping action; its meaning is defined by the framework's flag
  	// constants.
  	setFlags(ping, 4);
  	
  	//set ping frequency
  	getMonitor().setPingFrequency(BRelTime.makeSeconds(5));
  	// The monitor pings every 5 seconds and waits 2 minutes after startup before raising alarms.
  	getMonitor().setStartupAlarmDelay(BRelTime.makeMinutes(2));

  }

  ///////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////
  static {knxLog = Log.getLog(TYPE.getModule().getModuleName());}
  /**
   * The comms log is named after this log with ".comms" appended, so knxLog must be set before the
   * following static block runs.
   */
  protected static final Log knxLog;
  private final static Log commsLog;
  static { commsLog = Log.getLog(knxLog.getLogName() + ".comms"); }
  private static Lexicon lex = Lexicon.make(BKnxNetwork.class);
  private static Type[] serviceTypes = new Type[] { TYPE };
  private static BKnxNetwork knxnetService = null;

}
