package com.talsatia.honeywellGalaxy.identify;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadZoneDummyRequest;
import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Read parameters for one zone group. The read request type it returns is shared by all zone
 * reads.
 */
public class BHoneywellGalaxyZoneReadParams
  extends BHoneywellGalaxyReadParams
{
  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyZoneReadParams.class);

  public BHoneywellGalaxyZoneReadParams() {}

  /**
   * Only groups 1 and 2 are accepted, and anything else throws. The no-argument constructor skips
   * this check and leaves zoneGroup at 0.
   */
  public BHoneywellGalaxyZoneReadParams(int zoneGroup) {  
    if (zoneGroup!=1 && zoneGroup!=2) throw new IllegalArgumentException("invalid zoneGroup - must be 1 or 2"); 
    setZoneGroup(zoneGroup);
  }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  Properties
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>zoneGroup</code> property.
   * Zone group to read (1 or 2)
   */
  public static final Property zoneGroup = newProperty(Flags.READONLY, 0, IDdfFacetConst.MGR_INCLUDE);

  /**
   * Get the <code>zoneGroup</code> property.
   * Zone group to read (1 or 2)
   */
  public int getZoneGroup() { return getInt(zoneGroup); }

  /**
   * Set the <code>zoneGroup</code> property.
   * Zone group to read (1 or 2)
   */
  public void setZoneGroup(int v) { setInt(zoneGroup, v, null); }



  /**
   * All zone reads go through this single request type, whichever group is selected.
   */
  @Override
  public Type getReadRequestType() { return BHoneywellGalaxyReadZoneDummyRequest.TYPE;  }
  
}
