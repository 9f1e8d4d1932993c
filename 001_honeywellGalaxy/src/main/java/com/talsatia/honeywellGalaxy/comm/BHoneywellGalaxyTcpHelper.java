package com.talsatia.honeywellGalaxy.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddfIp.comm.BDdfIpAddressPort;
import com.tridium.ddfIp.tcp.comm.BDdfTcpHelper;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * TCP helper whose default destination is a BHoneywellGalaxyIpAddressPort, so ipPort defaults to
 * 10005 and siaEventPort to 10002. The getter still returns the base type, so reading siaEventPort
 * needs a cast.
 */
public class BHoneywellGalaxyTcpHelper
    extends BDdfTcpHelper
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the destinationAddress property.
   * The network address and port information used by the driver.
   * @see #getDestinationAddress
   * @see #setDestinationAddress
   */
  public static final Property destinationAddress = newProperty(0, new BHoneywellGalaxyIpAddressPort(), IDdfFacetConst.MGR_INCLUDE);
  
  /**
   * Get the destinationAddress property.
   * @see #destinationAddress
   */
  public BDdfIpAddressPort getDestinationAddress() {return (BDdfIpAddressPort)get(destinationAddress);}
  
  /**
   * Set the destinationAddress property.
   * @see #destinationAddress
   */
  public void setDestinationAddress(BDdfIpAddressPort v) {set(destinationAddress,v,null);}
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /** Type for this object. */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyTcpHelper.class);
  
  /** Get the type for this object. */
  public Type getType() { return TYPE; }
  
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
