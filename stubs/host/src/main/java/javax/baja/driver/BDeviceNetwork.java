// Stand-in for the host framework's device network: status, ping health, devices below it, and the
// licence check that the host makes when the network starts.
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.license.Feature;
import javax.baja.status.BStatus;
import javax.baja.sys.*;
import javax.baja.util.IFuture;

/**
 * Device network whose status bits come from enabled, a fault (fatalFault or a non-empty
 * faultCause) and ping health. Starting checks the licence feature, if any; an exception sets
 * fatalFault, which nothing here clears, and configFail is then ignored. Changing enabled updates
 * the network's status and then each device's, because a device's status folds in the network's.
 * getDevices walks child components depth-first and descends only into BDeviceFolder children.
 * Upload and download pass the same parameters to each device it finds.
 */
public abstract class BDeviceNetwork extends BComponent implements BIDeviceFolder
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, new BPingHealth(), null);
  public static final Action ping = newAction(0, null);
  public static final Action upload = newAction(0, new BUploadParameters(), null);
  public static final Action download = newAction(0, new BDownloadParameters(), null);
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);
  public Type getType() { return TYPE; }

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public BPingHealth getHealth() { return (BPingHealth)get(health); }
  public javax.baja.driver.ping.BPingMonitor getMonitor() { return monitor; }
  private final javax.baja.driver.ping.BPingMonitor monitor = new javax.baja.driver.ping.BPingMonitor();
  public void ping() { invoke(ping, null, null); }
  public void upload(BUploadParameters p) { invoke(upload, p, null); }
  public void download(BDownloadParameters p) { invoke(download, p, null); }

  public abstract Type getDeviceType();
  public Type getDeviceFolderType() { return BDeviceFolder.TYPE; }
  public BDeviceNetwork getNetwork() { return this; }
  public Feature getLicenseFeature() { return null; }
  public javax.baja.log.Log getLog() { return javax.baja.log.Log.getLog(getType().getModuleName()); }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  /** As the host does: a network whose licence feature is refused is faulted for good. */
  protected void starting() throws Exception
  {
    try
    {
      Feature f = getLicenseFeature();
      if (f != null) f.check();
    }
    catch (Exception e)
    {
      fatalFault = true;
      setFaultCause(e.getMessage());
    }
    updateStatus();
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p == enabled) { updateStatus(); for (BDevice d : getDevices()) d.updateStatus(); }
  }

  public boolean isFatalFault() { return fatalFault; }
  public void configFail(String cause) { if (!fatalFault) { setFaultCause(cause); updateStatus(); } }
  public boolean isDisabled() { return !getEnabled(); }
  public boolean isDown() { return getHealth().isDown(); }
  public boolean isFault() { return fatalFault || getFaultCause().length() > 0; }

  public void updateStatus()
  {
    int bits = 0;
    if (isDisabled()) bits |= BStatus.DISABLED;
    if (isFault()) bits |= BStatus.FAULT;
    if (isDown()) bits |= BStatus.DOWN;
    setStatus(BStatus.make(bits));
  }

////////////////////////////////////////////////////////////////
// Ping
////////////////////////////////////////////////////////////////

  public void doPing() throws Exception { }
  public IFuture postPing() { return post(ping, null, null); }
  public void pingOk() { getHealth().pingOk(); updateStatus(); }
  public void pingFail(String cause) { getHealth().pingFail(cause); updateStatus(); }

  public void doUpload(BUploadParameters p) throws Exception { for (BDevice d : getDevices()) d.doUpload(p); }
  public void doDownload(BDownloadParameters p) throws Exception { for (BDevice d : getDevices()) d.doDownload(p); }

////////////////////////////////////////////////////////////////
// Devices
////////////////////////////////////////////////////////////////

  public BDevice[] getDevices()
  {
    List<BDevice> r = new ArrayList<BDevice>();
    collect(this, r);
    return r.toArray(new BDevice[r.size()]);
  }
  private static void collect(BComponent c, List<BDevice> r)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BDevice) r.add((BDevice)k);
      else if (k instanceof BDeviceFolder) collect(k, r);
    }
  }

  private volatile boolean fatalFault;
}
