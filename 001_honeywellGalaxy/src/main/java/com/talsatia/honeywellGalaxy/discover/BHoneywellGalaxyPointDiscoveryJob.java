/*
 * Builds the fixed list of Galaxy points that a discovery run offers: 32 groups, the zones allowed
 * by the panel switch and the zone addressing mode, and 260 outputs. autoLearn calls doDiscover,
 * which empties the host's discovery folder and has initialisePointDiscoveryLeafs fill the static
 * leafs array. It then adds each leaf to the folder under its point name while advancing progress.
 * Zone and output numbers are mapped here to the index, zone type and module that the point ids
 * and parameters carry.
 */
package com.talsatia.honeywellGalaxy.discover;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork;
import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.enums.BEnumSetUnsetReset;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneState;
import com.talsatia.honeywellGalaxy.enums.BZoneAddressingModeEnum;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupReadParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupWriteParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputReadParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputWriteParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZonePointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZoneReadParams;
import com.tridium.ddf.discover.BIDdfDiscoveryHost;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryJob;

import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.job.JobCancelException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.TextUtil;

/**
 * BHoneywellGalaxyPointDiscoveryJob
 *
 */
public class BHoneywellGalaxyPointDiscoveryJob
  extends BDdfAutoDiscoveryJob
{

/*
///////////////////////////////////////////////////////////////
// Slots
///////////////////////////////////////////////////////////////
*/

  /**
   * networkRef slot is a pointer to the corresponding galaxyNetwork.
   *
   **/
public BOrd getNetworkRef() { return (BOrd)get(networkRef); }

public void setNetworkRef(BOrd value) { set(networkRef, value, null); }
/**
 * Ord of the Galaxy network. initialisePointDiscoveryLeafs resolves it against this job to read
 * the panel switch and zone addressing, so it must be set before the job runs.
 */
public static final Property networkRef = newProperty(4, BOrd.NULL, null);

/*
//////////////////////////////////////////////////////////////
// Fields
//////////////////////////////////////////////////////////////
*/

  private static BHoneywellGalaxyPointDiscoveryLeaf[] leafs = null;

/*
///////////////////////////////////////////////////////////////
// Autolearn
///////////////////////////////////////////////////////////////
*/

  /**
   * Discovers the points and aborts if the job is being cancelled.
   **/
  @Override
protected void autoLearn() throws Exception
  {
Logger.trace();
    doDiscover();
    // Cancellation is checked only here, after every leaf has been added to the folder.
    if ( getJobState() == BJobState.canceling )
      throw new JobCancelException();
  }

/*
///////////////////////////////////////////////////////////////
// Private Methods                                                          
///////////////////////////////////////////////////////////////
*/

/**                                                                        
  * Creates the discovery leafs and adds them to the folder
  * that is holding them.                                                  
  **/   
private final void doDiscover() throws InterruptedException 
  { 
Logger.trace();

    // clear discovery folder of any previously-discovered points
    getDiscoveryHost().getDiscoveryFolder().removeAll();

    // Rebuilds the static leafs array on every run, so settings changed on the network since the
    // last discovery take effect.
    initialisePointDiscoveryLeafs();

    for (int i=0; i<leafs.length; i++)
      {
      // skip null leafs
      if ( leafs[i] != null)
	      {
	      // Each leaf is filed under its point name, e.g. Group_01 or Zone_025, which requires the
	      // point id to be a BHoneywellGalaxyPointId.
	      getDiscoveryHost().getDiscoveryFolder().add(
	    		  ((BHoneywellGalaxyPointId)leafs[i].getPointId()).getPointName(), leafs[i]);
	      // Progress is i as a share of the array length. With 804 leafs, i = 402 gives 50, and
	      // the last leaf (i = 803) gives 99.
	      setProgress((int)(((double)i / (double)leafs.length) * 100));
		    // Pauses one millisecond per leaf; an interrupt here ends discovery with
		    // InterruptedException.
		    Thread.sleep(1);
	      }
      }
    Logger.message("done!");

  }

/**
  * Creates a discovery leaf for each virtual point
  * and initializes each associated point id.
  * Creates 32 groups, up to 528 zones and 260 outputs.
  **/
private final void initialisePointDiscoveryLeafs()
  {
  // leafClass caches the leaf class, so the descriptor lookup runs only on the first call; Array
  // needs that class to build a typed leaf array.
  Class cls0 = leafClass;
  if (cls0 == null)
  {
    cls0 = findClass("[Lcom.talsatia.honeywellGalaxy.discover.BHoneywellGalaxyPointDiscoveryLeaf;", false);
    leafClass = cls0;
  }
  Array                array = new Array(cls0);
  BHoneywellGalaxyPointDiscoveryLeaf leaf;
  BHoneywellGalaxyGroupPointId groupId;
  BHoneywellGalaxyZonePointId zpointId;
  BHoneywellGalaxyNetwork                network = (BHoneywellGalaxyNetwork)getNetworkRef().get(this);
  int index = 0, module = 0;

  // group points
  for (int i = 1; i <= 32; i++)
  {
    leaf = new BHoneywellGalaxyPointDiscoveryLeaf();
    // Groups are named with two digits, Group_01 to Group_32, use their own number as id, and get
    // facets over the set/unset/reset enum range.
    leaf.setPointId(groupId = new BHoneywellGalaxyGroupPointId("Group_"+TextUtil.padZeros(String.valueOf(i),2), i));
    leaf.setReadParameters(new BHoneywellGalaxyGroupReadParams());
    leaf.setWriteParameters(new BHoneywellGalaxyGroupWriteParams());
    groupId.setPointFacets(BFacets.makeEnum(BEnumRange.make(BEnumSetUnsetReset.TYPE)));
    array.add(leaf);
  }

  // zone points
  boolean has8pinSwitch = network.getDevice().getPanel().getSwitch3pin8();
  // Zone addressing decides how zones 257 to 528 map to a zone type and index below.
  boolean isTraditional = network.getZoneAddressing().equals(BZoneAddressingModeEnum.traditional);
  for (int i = 1; i <= 528; i++)
  {
    // Zones 17 to 32 are dropped, except 25 to 32 when switch 3 pin 8 is set. Zone 20 is always
    // skipped and zone 28 is kept only with the switch, giving 512 or 520 zones.
    if (i > 16 && i < 33 && !(has8pinSwitch && i >= 25 && i <= 32))
      continue; // zones 17-32 are skipped, except 25-32 when switch 3 pin 8 is set

    int zoneType = -1;
    // find what module this zone belongs to
    if (isTraditional)
    {
      if (i >= 1 && i <= 256)
      {
        zoneType = 1;
        index = i;
      }
      else if (i >= 257 && i <= 512)
      {
        zoneType = 2;
        index = i;
      }
      else if (i >= 513 && i <= 528)
      {
        // In traditional mode, zones 513 to 528 fold back onto type 1 at indexes 257 to 272; e.g.
        // zone 520 becomes index 264.
        zoneType = 1;
        index = i - 256;
      }
      else
        throw new RuntimeException("output number out range - fix this code");
    }
    else
    {
      // In the other mode the type changes after zone 272: zones 1 to 272 are type 1 and zones 273
      // to 528 are type 2, each keeping its own number as index.
      if (i >= 1 && i <= 272)
      {
        zoneType = 1;
        index = i;
      }
      else if (i >= 272 && i <= 528)
      {
          zoneType = 2;
          index = i;
      }
      else
        throw new RuntimeException("zone number out range - fix this code");

    }
    // create new point
    leaf = new BHoneywellGalaxyPointDiscoveryLeaf();
    // The name carries the zone number padded to three digits, while the id carries the mapped
    // index, so Zone_520 can hold index 264.
    leaf.setPointId(zpointId = new BHoneywellGalaxyZonePointId("Zone_"+ TextUtil.padZeros(String.valueOf(i),3), index));
    // Zones get read parameters only, carrying the type chosen above; their write parameters stay
    // at the default.
    leaf.setReadParameters(new BHoneywellGalaxyZoneReadParams(zoneType));
    zpointId.setPointFacets(BFacets.makeEnum(BEnumRange.make(BEnumZoneState.TYPE)));
    array.add(leaf);
  }

  // output points
  BHoneywellGalaxyOutputPointId outputId;
  // Outputs 1 to 128 write through module 1000, 129 to 256 through 1001, and 257 to 260 through
  // 1002, so the loop never reaches the exception branch.
  for (int i = 1; i <= 260; i++)
  {
    if (i >= 1 && i <= 128)
    {
      module = 1000;
    }
    else if (i >= 129 && i <= 256)
    {
      module = 1001;
    }
    else if (i >= 257 && i <= 384)
    {
      module = 1002;
    }
    else
    {
      throw new RuntimeException("output number out range - fix this code");
    }
    leaf = new BHoneywellGalaxyPointDiscoveryLeaf();
    leaf.setPointId(outputId = new BHoneywellGalaxyOutputPointId("Output_"+TextUtil.padZeros(String.valueOf(i),3), i));
    leaf.setReadParameters(new BHoneywellGalaxyOutputReadParams());
    leaf.setWriteParameters(new BHoneywellGalaxyOutputWriteParams(module));
    outputId.setPointFacets(BFacets.makeBoolean());
    array.add(leaf);
  }
  // convert array to static array of points
  leafs = (BHoneywellGalaxyPointDiscoveryLeaf[])array.array();
  }

/*
///////////////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////////////
*/

public BHoneywellGalaxyPointDiscoveryJob()
  {
  Logger.trace();
  }
public BHoneywellGalaxyPointDiscoveryJob(BIDdfDiscoveryHost host,
		                             BDevice device)                                                   
  {
	// The host supplies the discovery folder that doDiscover clears and fills.
	super(host);
	Logger.trace();
  } 

/*
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
*/

  static Class jobClass;
  static Class leafClass;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(jobClass == null
    ? (jobClass = findClass("[Lcom.talsatia.honeywellGalaxy.discover.BHoneywellGalaxyPointDiscoveryJob;", false))
      : jobClass);

  /**
   * Resolves the class from its array descriptor and returns the element type, used for TYPE and
   * leafClass.
   */
  static Class findClass(String className, boolean wantArray)
  {
    try
    {
      Class cls = Class.forName(className);
      if (wantArray)
        return cls;
      else
        return cls.getComponentType();
    } 
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
