// Stand-in for the host framework's device: status from its own and its network's state, ping health,
// and the device extensions below it.
package javax.baja.driver;

import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.status.BStatus;
import javax.baja.sys.*;
import javax.baja.util.IFuture;

/**
 * Device whose status updateStatus rebuilds from scratch, each bit taken from its own state
 * (enabled, a non-empty faultCause, ping health) or the same state of its nearest BDeviceNetwork
 * ancestor. Starting, a change to enabled, configOk, configFail, pingOk and pingFail all end in
 * updateStatus. doPing, doUpload and doDownload have empty bodies here.
 */
public abstract class BDevice extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, new BPingHealth(), null);
  public static final Action ping = newAction(0, null);
  public static final Action upload = newAction(0, new BUploadParameters(), null);
  public static final Action download = newAction(0, new BDownloadParameters(), null);
  public static final Type TYPE = Sys.loadType(BDevice.class);
  public Type getType() { return TYPE; }

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public BPingHealth getHealth() { return (BPingHealth)get(health); }
  public void ping() { invoke(ping, null, null); }

  public abstract Type getNetworkType();

  public BDeviceNetwork getNetwork()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BDeviceNetwork) return (BDeviceNetwork)p;
    return null;
  }
  public javax.baja.log.Log getLog() { BDeviceNetwork n = getNetwork(); return n != null ? n.getLog() : javax.baja.log.Log.getLog(getType().getModuleName()); }

  protected void starting() throws Exception { updateStatus(); }
  public void changed(Property p, Context cx) { super.changed(p, cx); if (p == enabled) updateStatus(); }

  public boolean isDisabled() { BDeviceNetwork n = getNetwork(); return !getEnabled() || n != null && n.isDisabled(); }
  public boolean isDown() { BDeviceNetwork n = getNetwork(); return getHealth().isDown() || n != null && n.isDown(); }
  public boolean isFault() { BDeviceNetwork n = getNetwork(); return getFaultCause().length() > 0 || n != null && n.isFault(); }
  public void configOk() { setFaultCause(""); updateStatus(); }
  public void configFail(String cause) { setFaultCause(cause); updateStatus(); }

  public void updateStatus()
  {
    int bits = 0;
    if (isDisabled()) bits |= BStatus.DISABLED;
    if (isFault()) bits |= BStatus.FAULT;
    if (isDown()) bits |= BStatus.DOWN;
    setStatus(BStatus.make(bits));
  }

  public void doPing() throws Exception { }
  protected IFuture postPing() { return post(ping, null, null); }
  public void pingOk() { getHealth().pingOk(); updateStatus(); }
  public void pingFail(String cause) { getHealth().pingFail(cause); updateStatus(); }
  public void doUpload(BUploadParameters p) throws Exception { }
  public void doDownload(BDownloadParameters p) throws Exception { }
}
