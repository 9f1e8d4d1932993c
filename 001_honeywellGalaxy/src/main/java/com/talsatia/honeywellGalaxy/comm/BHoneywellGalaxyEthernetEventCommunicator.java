package com.talsatia.honeywellGalaxy.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;
import com.tridium.ddf.comm.defaultComm.BDdfUnsolicitedMgr;
import com.tridium.ddfIp.tcp.comm.BDdfTcpHelper;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Event communicator that listens on a server socket rather than connecting out. Its receiver and
 * unsolicited handler are the Galaxy implementations.
 */
public class BHoneywellGalaxyEthernetEventCommunicator
	extends BHoneywellGalaxyEventTcpSitCommunicator
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------- +*/

  ////////////////////////////////////////////////////////////////
  // Property "receiver"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>receiver</i> property.
   */
  public static final Property receiver = newProperty(0 , (BHoneywellGalaxyEthernetReceiver)new BHoneywellGalaxyEthernetReceiver() , null);
  
  /**
   * Get the <i>receiver</i> property.
   */
  public BDdfReceiver getReceiver() { return (BDdfReceiver)get(receiver); }
  
  /**
   * Set the <i>receiver</i> property.
   */
  public void setReceiver(BDdfReceiver v) { set(receiver,v,null); }

  ////////////////////////////////////////////////////////////////
  // Property "unsolicitedMgr"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>unsolicitedMgr</i> property.
   */
  public static final Property unsolicitedMgr = newProperty(0 , (BHoneywellGalaxyUnsolicitedMessageHandler)new BHoneywellGalaxyUnsolicitedMessageHandler() , null);
  
  /**
   * Get the <i>unsolicitedMgr</i> property.
   */
  public BDdfUnsolicitedMgr getUnsolicitedMgr() { return (BDdfUnsolicitedMgr)get(unsolicitedMgr); }
  
  /**
   * Set the <i>unsolicitedMgr</i> property.
   */
  public void setUnsolicitedMgr(BDdfUnsolicitedMgr v) { set(unsolicitedMgr,v,null); }

  ////////////////////////////////////////////////////////////////
  // Property "tcpIpComm"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>tcpIpComm</i> property.
   * An extension of the TCP enabled Honeywell Galaxy Comm to use code specific
   * to listening on a server socket and not a client socket
   */
  public static final Property tcpIpComm = newProperty(0 , (BHoneywellGalaxyServerSocketTcpHelper)new BHoneywellGalaxyServerSocketTcpHelper() , IDdfFacetConst.MGR_INCLUDE);
  
  /**
   * Get the <i>tcpIpComm</i> property.
   * An extension of the TCP enabled Honeywell Galaxy Comm to use code specific
   * to listening on a server socket and not a client socket
   */
  public BDdfTcpHelper getTcpIpComm() { return (BDdfTcpHelper)get(tcpIpComm); }
  
  /**
   * Set the <i>tcpIpComm</i> property.
   * An extension of the TCP enabled Honeywell Galaxy Comm to use code specific
   * to listening on a server socket and not a client socket
   */
  public void setTcpIpComm(BDdfTcpHelper v) { set(tcpIpComm,v,null); }

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  /**
   * This type registration must match the class, or the slots above will not resolve.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyEthernetEventCommunicator.class);
  
  //endregion Type
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
