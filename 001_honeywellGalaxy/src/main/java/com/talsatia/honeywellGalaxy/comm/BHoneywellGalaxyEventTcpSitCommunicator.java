package com.talsatia.honeywellGalaxy.comm;

import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;
import com.tridium.ddf.comm.singleTransaction.BDdfSingleTransactionMgr;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Event TCP communicator that swaps in a single-transaction manager, so only one request is
 * outstanding at a time.
 */
public class BHoneywellGalaxyEventTcpSitCommunicator
    extends BHoneywellGalaxyEventTcpCommunicator
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////
 
 /**
  * Slot for the transactionManager property.
  * @see #getTransactionManager
  * @see #setTransactionManager
  */
 public static final Property transactionManager = newProperty(0, new BDdfSingleTransactionMgr(), null);
 
 
 //Override the get method if you need to change the static return type
 /**
  * Get the transactionManager property.
  * @see #transactionManager
  */
 public BDdfTransactionMgr getTransactionManager() { return (BDdfTransactionMgr)get(transactionManager); }
 
 /**
  * Set the transactionManager property.
  * @see #transactionManager
  */
 public void setTransactionManager(BDdfTransactionMgr v) { set(transactionManager,v,null); }
 
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Type for this object. */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyEventTcpSitCommunicator.class);

  /** Get the type for this object. */
  public Type getType() { return TYPE; }
  
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
  
}
