package com.talsatia.honeywellGalaxy.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddfIp.comm.BDdfIpAddressPort;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyIpAddressPort holds the IP address and port settings
 * used by the Honeywell Galaxy driver.
 */
public class BHoneywellGalaxyIpAddressPort
    extends BDdfIpAddressPort
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the ipPort property.
   * @see #getIpPort
   * @see #setIpPort
   */
  public static final Property ipPort = newProperty(0, 10005, IDdfFacetConst.MGR_INCLUDE);
  
  /**
   * Get the ipPort property.
   * @see #ipPort
   */
  public int getIpPort() {return getInt(ipPort);}
  
  /**
   * Set the ipPort property.
   * @see #ipPort
   */
  public void setIpPort(int v) {setInt(ipPort,v,null);}
  
  /**
   * Slot for the siaEventPort property.
   * @see #getSiaEventPort
   * @see #setSiaEventPort
   */
  public static final Property siaEventPort = newProperty(0, 10002, IDdfFacetConst.MGR_INCLUDE);
  
  /**
   * Get the siaEventPort property.
   * @see #siaEventPort
   */
  public int getSiaEventPort() {return getInt(siaEventPort);}
  
  /**
   * Set the siaEventPort property.
   * @see #siaEventPort
   */
  public void setSiaEventPort(int v) {setInt(siaEventPort,v,null);}
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /** Type for this object. */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyIpAddressPort.class);
  
  /** Get the type for this object. */
  public Type getType() { return TYPE; }
  
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
