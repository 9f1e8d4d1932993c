package com.tridium.knxnetIp.comms;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDiscoveryKnxInstallations holds the ids of the KNX installations
 * found during discovery.
 */
public final class BDiscoveryKnxInstallations
  extends BVector
{

  /**
   * Slot for the <code>knxInstallationToSearch</code> property.
   * 
   * @see  com.tridium.knxnetIp.comms.BDiscoveryKnxInstallations#getKnxInstallationToSearch
   * @see  com.tridium.knxnetIp.comms.BDiscoveryKnxInstallations#setKnxInstallationToSearch
   */
  public final static Property knxInstallationToSearch = newProperty(0, -1, null);
  
  /**
   * Get the <code>knxInstallationToSearch</code> property.
   * 
   * @see  com.tridium.knxnetIp.comms.BDiscoveryKnxInstallations#knxInstallationToSearch
   */
  public final int getKnxInstallationToSearch() { return getInt(knxInstallationToSearch); }
  
  /**
   * Set the <code>knxInstallationToSearch</code> property.
   * 
   * @see  com.tridium.knxnetIp.comms.BDiscoveryKnxInstallations#knxInstallationToSearch
   */
  public final void setKnxInstallationToSearch(int v) { setInt(knxInstallationToSearch, v, null); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  /**
   * knxInstallationToSearch defaults to -1, which sets it apart from any id it holds.
   */
  public static final Type TYPE = Sys.loadType(BDiscoveryKnxInstallations.class);
    
////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////
  
  public final boolean isParentLegal(BComponent p)  { return false; }
  
  /** Get the KNX installation ids held as children. */
  public final BInteger[] getKnxInstallationIds()
  { 
    // Slots are loaded first, so children that have not been loaded yet are still returned.
    loadSlots();
    return (BInteger[])getChildren(BInteger.class);
  }
}
