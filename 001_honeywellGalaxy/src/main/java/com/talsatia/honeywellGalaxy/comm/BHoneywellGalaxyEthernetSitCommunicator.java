package com.talsatia.honeywellGalaxy.comm;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyPollScheduler;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;
import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;
import com.tridium.ddf.comm.defaultComm.BDdfUnsolicitedMgr;
import com.tridium.ddf.poll.BDdfPollScheduler;
import com.tridium.ddfIp.tcp.comm.BDdfTcpHelper;
import com.tridium.ddfIp.tcp.comm.TcpSocketManager;
import com.tridium.ddfIp.tcp.comm.singleTransaction.BDdfTcpSitCommunicator;

import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * TCP single-transaction communicator for the Galaxy panels. It uses the Galaxy receiver, poll
 * scheduler, TCP helper and restarting transaction manager, plus a receiver for incoming SIA
 * events.
 */
public class BHoneywellGalaxyEthernetSitCommunicator extends BDdfTcpSitCommunicator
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
  // Property "pollScheduler"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>pollScheduler</i> property.
   */
  public static final Property pollScheduler = newProperty(0 , (BHoneywellGalaxyPollScheduler)new BHoneywellGalaxyPollScheduler() , null);
  
  /**
   * Get the <i>pollScheduler</i> property.
   */
  public BDdfPollScheduler getPollScheduler() { return (BDdfPollScheduler)get(pollScheduler); }
  
  /**
   * Set the <i>pollScheduler</i> property.
   */
  public void setPollScheduler(BDdfPollScheduler v) { set(pollScheduler,v,null); }

  ////////////////////////////////////////////////////////////////
  // Property "tcpIpComm"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>tcpIpComm</i> property.
   * An extension of the TCP enabled Honeywell Galaxy Comm to use code specific
   * to this version of the driver
   */
  public static final Property tcpIpComm = newProperty(0 , (BHoneywellGalaxyTcpHelper)new BHoneywellGalaxyTcpHelper() , IDdfFacetConst.MGR_INCLUDE);
  
  /**
   * Get the <i>tcpIpComm</i> property.
   * An extension of the TCP enabled Honeywell Galaxy Comm to use code specific
   * to this version of the driver
   */
  public BDdfTcpHelper getTcpIpComm() { return (BDdfTcpHelper)get(tcpIpComm); }
  
  /**
   * Set the <i>tcpIpComm</i> property.
   * An extension of the TCP enabled Honeywell Galaxy Comm to use code specific
   * to this version of the driver
   */
  public void setTcpIpComm(BDdfTcpHelper v) { set(tcpIpComm,v,null); }

  ////////////////////////////////////////////////////////////////
  // Property "transactionManager"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>transactionManager</i> property.
   * Extended version of 'BDdfSingleTransactionMgr' so that we can
   * restart the TCP/IP connection to the Honeywell panels if this manager
   * is failing to communicate within the required time limits.
   */
  public static final Property transactionManager = newProperty(0 , (BHoneywellGalaxyEithernetSiaTransactionManager)new BHoneywellGalaxyEithernetSiaTransactionManager() , null);
  
  /**
   * Get the <i>transactionManager</i> property.
   * Extended version of 'BDdfSingleTransactionMgr' so that we can
   * restart the TCP/IP connection to the Honeywell panels if this manager
   * is failing to communicate within the required time limits.
   */
  public BDdfTransactionMgr getTransactionManager() { return (BDdfTransactionMgr)get(transactionManager); }
  
  /**
   * Set the <i>transactionManager</i> property.
   * Extended version of 'BDdfSingleTransactionMgr' so that we can
   * restart the TCP/IP connection to the Honeywell panels if this manager
   * is failing to communicate within the required time limits.
   */
  public void setTransactionManager(BDdfTransactionMgr v) { set(transactionManager,v,null); }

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
  // Property "siaEventReceiver"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>siaEventReceiver</i> property.
   * Object to manage incoming SIA Events
   */
  public static final Property siaEventReceiver = newProperty(8 , (BHoneywellGalaxyEventManager)new BHoneywellGalaxyEventManager() , null);
  
  /**
   * Get the <i>siaEventReceiver</i> property.
   * Object to manage incoming SIA Events
   */
  public BHoneywellGalaxyEventManager getSiaEventReceiver() { return (BHoneywellGalaxyEventManager)get(siaEventReceiver); }
  
  /**
   * Set the <i>siaEventReceiver</i> property.
   * Object to manage incoming SIA Events
   */
  public void setSiaEventReceiver(BHoneywellGalaxyEventManager v) { set(siaEventReceiver,v,null); }

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyEthernetSitCommunicator.class);
  
  //endregion Type
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	
	/**
	 * When the TCP/IP settings change while running, passes the SIA event port
	 * on to the SIA event receiver.
	 * @param property the property that changed.
	 * @param context the context of the change.
	 */
	@Override
	public void changed (Property property, Context context)
	{
		// Changes made while the component is stopped are not passed on. The SIA port only reaches
		// the event receiver when tcpIpComm changes on a running station.
		if (isRunning())
		{
			if (property == tcpIpComm)
			{
				BDdfTcpHelper h = getTcpIpComm();
				
				// This result is discarded. The call only reads the address and has no effect on
				// the port set below.
				h.getDestinationAddress().getIpAddress();
				// The destination address must be a BHoneywellGalaxyIpAddressPort. Any other
				// address type throws ClassCastException here, out of changed().
				int listenPort = ((BHoneywellGalaxyIpAddressPort)h.getDestinationAddress()).getSiaEventPort();
				
				// Set the port number for the listening server. 
				getSiaEventReceiver().setListeningPortNumber(listenPort);
			}
		}
	}

	/**
	 * @see com.tridium.ddfIp.tcp.comm.singleTransaction.BDdfTcpSitCommunicator#makeSocketManager()
	 */
	@Override
	protected TcpSocketManager makeSocketManager ()
	{
		// Returns the Galaxy socket manager, which BHoneywellGalaxyEithernetSiaTransactionManager
		// casts back to in order to restart the socket.
		return new HoneywellGalaxyEthernetSiaSocketManager(this);
	}
}
