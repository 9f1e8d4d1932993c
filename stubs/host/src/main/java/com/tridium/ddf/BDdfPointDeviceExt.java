// Stand-in for the host framework's ddf point device ext: the host of point discovery, and the points that
// upload reads and download writes.
package com.tridium.ddf;

import java.util.ArrayList;
import java.util.List;

import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.req.util.DdfWriteRequestUtil;
import com.tridium.ddf.discover.BDdfDiscoveryPreferences;
import com.tridium.ddf.discover.BIDdfDiscoveryHost;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;
import com.tridium.ddf.point.BDdfProxyExt;
import com.tridium.ddf.poll.BDdfPollScheduler;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public abstract class BDdfPointDeviceExt extends BPointDeviceExt implements BIDdfDiscoveryHost
{
  /** The context under which the discovery action submits its job. */
  public static final Context DEV_DEVICE_EXT_DISCOVER_ACTION = new BasicContext();

  public static final Action submitDiscoveryJob = newAction(0, new BDdfAutoDiscoveryPreferences(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPointDeviceExt.class);

  /**
   * This stub ignores the preferences, submits no job and returns BOrd.NULL, unlike the host
   * framework, which starts a discovery job and returns that job's ord for the manager views to
   * follow.
   */
  public BOrd doSubmitDiscoveryJob(BDdfAutoDiscoveryPreferences p) { return BOrd.NULL; }

  public BDdfDiscoveryPreferences getDiscoveryPreferences() { return (BDdfDiscoveryPreferences)get("discoveryPreferences"); }
  public void setDiscoveryPreferences(BDdfDiscoveryPreferences v) { set("discoveryPreferences", v, null); }
  public BFolder getDiscoveryFolder() { return (BFolder)get("discoveryFolder"); }

  /** The ddf proxy exts of the points below this ext. */
  public BDdfProxyExt[] getDdfProxyExts()
  {
    List<BDdfProxyExt> r = new ArrayList<BDdfProxyExt>();
    collect(this, r);
    return r.toArray(new BDdfProxyExt[r.size()]);
  }

  private static void collect(BComponent c, List<BDdfProxyExt> r)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BControlPoint && ((BControlPoint)k).getProxyExt() instanceof BDdfProxyExt) r.add((BDdfProxyExt)((BControlPoint)k).getProxyExt());
      else if (k instanceof BDdfPointFolder) collect(k, r);
    }
  }

  void upload()
  {
    BDdfProxyExt[] exts = getDdfProxyExts();
    if (exts.length == 0 || !(exts[0].getDdfCommunicator() instanceof BDdfCommunicator)) return;
    BDdfPollScheduler s = ((BDdfCommunicator)exts[0].getDdfCommunicator()).getPollScheduler();
    if (s != null) s.pollNow(exts);
  }

  void download()
  {
    for (BDdfProxyExt p : getDdfProxyExts())
      if (p.getWriteParameters() instanceof com.tridium.ddf.identify.BIDdfWriteParams && p.getWriteValue() != null) DdfWriteRequestUtil.doWrite(p, p.getWriteValue());
  }
}
