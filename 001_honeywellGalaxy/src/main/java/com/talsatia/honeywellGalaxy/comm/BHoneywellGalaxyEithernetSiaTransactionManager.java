package com.talsatia.honeywellGalaxy.comm;

import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.singleTransaction.BDdfSingleTransactionMgr;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Single-transaction manager that reopens the panel TCP/IP socket when transactions have stalled.
 * It keeps the time of the last transaction in the lastTransaction property.
 */
public class BHoneywellGalaxyEithernetSiaTransactionManager
	extends BDdfSingleTransactionMgr
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------- +*/

  ////////////////////////////////////////////////////////////////
  // Property "lastTransaction"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>lastTransaction</i> property.
   * Property used to store the last time a transaction was processed. This is used to
   * restart the TCP/IP connection to the Honeywell panels if this manager is failing
   * to communicate within the required time limits
   */
  public static final Property lastTransaction = newProperty(7 , (BAbsTime)BAbsTime.now() , BFacets.make("showMilliseconds" , true));
  
  /**
   * Get the <i>lastTransaction</i> property.
   * Property used to store the last time a transaction was processed. This is used to
   * restart the TCP/IP connection to the Honeywell panels if this manager is failing
   * to communicate within the required time limits
   */
  public BAbsTime getLastTransaction() { return (BAbsTime)get(lastTransaction); }
  
  /**
   * Set the <i>lastTransaction</i> property.
   * Property used to store the last time a transaction was processed. This is used to
   * restart the TCP/IP connection to the Honeywell panels if this manager is failing
   * to communicate within the required time limits
   */
  public void setLastTransaction(BAbsTime v) { set(lastTransaction,v,null); }

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyEithernetSiaTransactionManager.class);
  
  //endregion Type
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	/**
	 * @see com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr#beginTransaction(com.tridium.ddf.comm.req.BIDdfRequest)
	 */
	@Override
	protected void beginTransaction (BIDdfRequest req) throws Exception
	{
		// Restart socket manager if necessary, before the base transaction begins, so the request
		// goes out on the new connection. The check cannot stop the transaction, because its
		// exceptions are swallowed.
		try
		{
			// This assumes the parent is a BHoneywellGalaxyEthernetSitCommunicator whose socket
			// manager is the Galaxy SIA one. A cast failure lands in the empty catch and also
			// skips the timestamp update.
			HoneywellGalaxyEthernetSiaSocketManager socketManager = 
				(HoneywellGalaxyEthernetSiaSocketManager)((BHoneywellGalaxyEthernetSitCommunicator)this.getParent()).getTcpSocketManager();
	
			// Restart the socket if more than four seconds have passed since the last transaction
			if (BAbsTime.now().getMillis() > this.getLastTransaction().getMillis() + BRelTime.makeSeconds(4).getMillis())
			{
				// A gap of more than 4 seconds since the previous transaction forces a socket
				// restart before this request goes out. For example, last at 10.000 s and now at
				// 14.001 s restarts; now at 14.000 s does not.
				socketManager.restartTcpIpSocket();
			}
			
			// This is stamped after any restart, so the 4 second window is measured from the start
			// of the latest transaction.
			this.setLastTransaction(BAbsTime.now());
		}
		catch (Exception e) {}

		super.beginTransaction(req);
	}


}
