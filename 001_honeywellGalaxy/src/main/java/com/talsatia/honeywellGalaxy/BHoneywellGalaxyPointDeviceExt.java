/*
 * Point device extension for the Galaxy device. It tells the DDF framework which device, point
 * folder and proxy extension types it pairs with, starts point discovery jobs, and keeps a set of
 * group proxy extensions. Discovery copies the given preferences twice: one copy is stored on this
 * extension and the other goes to the job, so each can be changed without touching the other.
 * Callers register and remove group points, and a read returns an array snapshot. All three
 * operations lock the same object.
 */
package com.talsatia.honeywellGalaxy;

import com.talsatia.honeywellGalaxy.discover.BHoneywellGalaxyPointDiscoveryJob;
import com.talsatia.honeywellGalaxy.discover.BHoneywellGalaxyPointDiscoveryPreferences;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyPointFolder;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.tridium.ddf.BDdfPointDeviceExt;
import com.tridium.ddf.discover.BDdfDiscoveryPreferences;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;

import java.util.HashSet;
import java.util.Iterator;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BHoneywellGalaxyPointDeviceExt
  extends BDdfPointDeviceExt
{

  public Type getDeviceType()
  {
    return BHoneywellGalaxyDevice.TYPE;
  }

  public Type getPointFolderType()
  {
    return BHoneywellGalaxyPointFolder.TYPE;
  }

  public Type getProxyExtType()
  {
    return BHoneywellGalaxyProxyExt.TYPE;
  }

  public BOrd doSubmitDiscoveryJob(BDdfAutoDiscoveryPreferences discovery)
  {
    Logger.trace();

    // The stored copy becomes the extension's current discoveryPreferences and replaces the
    // default BHoneywellGalaxyPointDiscoveryPreferences.
    setDiscoveryPreferences((BDdfAutoDiscoveryPreferences)discovery.newCopy());
    // The job gets this extension and the owning device, so discovered points can be tied back to
    // them.
    BHoneywellGalaxyPointDiscoveryJob job = new BHoneywellGalaxyPointDiscoveryJob(this, getDevice());
    job.setDiscoveryPreferences((BDdfAutoDiscoveryPreferences)discovery.newCopy());
    // The job is given the network's handle ord rather than the network object.
    job.setNetworkRef(getNetwork().getHandleOrd());
    // The returned ord identifies the submitted job.
    return job.submit(DEV_DEVICE_EXT_DISCOVER_ACTION);
  }
////////////////////////////////////////////////////////////////
// Group points support
////////////////////////////////////////////////////////////////
  public void addGroupPoint(BHoneywellGalaxyProxyExt point)
  {
    synchronized(groupPointsLock)
    {
      // The set is a HashSet, so registering the same extension twice keeps one entry, and one
      // remove clears it.
      groupPoints.add(point);
    }
  }

  public void removeGroupPoint(BHoneywellGalaxyProxyExt point)
  {
    synchronized(groupPointsLock)
    {
      groupPoints.remove(point);
    }
  }

  public BHoneywellGalaxyProxyExt[] getGroupPoints()
  {
    BHoneywellGalaxyProxyExt[] res;
    synchronized(groupPointsLock)
    {
      // The array is sized and filled under the lock, so its length matches its contents. Later
      // adds or removes do not change an array already returned.
      res = new BHoneywellGalaxyProxyExt[groupPoints.size()];
      Iterator it = groupPoints.iterator();
      // Both bounds are checked, so the copy stops at whichever ends first: the array or the
      // iterator.
      for (int i = 0; i < res.length && it.hasNext(); i++) res[i] = (BHoneywellGalaxyProxyExt)it.next();
    }
    return res;
  }

////////////////////////////////////////////////////////////////
// discoveryPreferences
////////////////////////////////////////////////////////////////
  public static final Property discoveryPreferences = newProperty(4, new BHoneywellGalaxyPointDiscoveryPreferences(), null);
  public BDdfDiscoveryPreferences getDiscoveryPreferences() { return (BDdfDiscoveryPreferences)get(discoveryPreferences); }
  public void setDiscoveryPreferences(BDdfDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

////////////////////////////////////////////////////////////////
// discoveryFolder
////////////////////////////////////////////////////////////////

  public static final Property discoveryFolder = newProperty(4, new BFolder(), null);
  public BFolder getDiscoveryFolder() { return (BFolder)get(discoveryFolder); }
  public void setDiscoveryFolder(BFolder v) { set(discoveryFolder, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPointDeviceExt.class);
  /**
   * A raw set of BHoneywellGalaxyProxyExt entries, created with its lock in initFields from the
   * constructor. It is not a property, so it starts empty each time this extension is created.
   */
  HashSet groupPoints;
  Object groupPointsLock;

  private final void initFields()
  {
    this.groupPoints = new HashSet();
    this.groupPointsLock = new Object();
  }

  public BHoneywellGalaxyPointDeviceExt()
  {
    initFields();
  }
}
