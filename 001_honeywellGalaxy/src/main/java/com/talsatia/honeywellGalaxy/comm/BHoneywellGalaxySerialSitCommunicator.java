package com.talsatia.honeywellGalaxy.comm;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyPollScheduler;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;
import com.tridium.ddf.comm.defaultComm.BDdfUnsolicitedMgr;
import com.tridium.ddf.poll.BDdfPollScheduler;
import com.tridium.ddfSerial.comm.singleTransaction.BDdfSerialSitCommunicator;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxySerialSitCommunicator is the communicator used to set up the serial
 * communications for the Honeywell Galaxy driver.
 */
public class BHoneywellGalaxySerialSitCommunicator
    extends BDdfSerialSitCommunicator
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
 /**
  * Slot for the receiver property.
  * @see #getReceiver
  * @see #setReceiver
  */
 public static final Property receiver = newProperty(0, new BHoneywellGalaxySerialReceiver(), null);
 
 
 //Override the get method if you need to change the static return type
 /**
  * Get the receiver property.
  * @see #receiver
  */
 public BDdfReceiver getReceiver() { return (BDdfReceiver)get(receiver); }
 
 /**
  * Set the receiver property.
  * @see #receiver
  */
 public void setReceiver(BDdfReceiver v) { set(receiver,v,null); }
 
 /**
  * Slot for the unsolicitedMgr property.
  * @see #getUnsolicitedMgr
  * @see #setUnsolicitedMgr
  */
 public static final Property unsolicitedMgr = newProperty(0, new BHoneywellGalaxyUnsolicitedMessageHandler(), null);
 
 
 //Override the get method if you need to change the static return type
 /**
  * Get the unsolicitedMgr property.
  * @see #unsolicitedMgr
  */
 public BDdfUnsolicitedMgr getUnsolicitedMgr() { return (BDdfUnsolicitedMgr)get(unsolicitedMgr); }
 
 /**
  * Set the unsolicitedMgr property.
  * @see #unsolicitedMgr
  */
 public void setUnsolicitedMgr(BDdfUnsolicitedMgr v) { set(unsolicitedMgr,v,null); }
 
 /**
  * Slot for the pollScheduler property.
  * @see #getPollScheduler
  * @see #setPollScheduler
  */
 public static final Property pollScheduler = newProperty(0, new BHoneywellGalaxyPollScheduler(), null);
 
 
 //Override the get method if you need to change the static return type
 /**
  * Get the pollScheduler property.
  * @see #pollScheduler
  */
 public BDdfPollScheduler getPollScheduler() { return (BDdfPollScheduler)get(pollScheduler); }
 
 /**
  * Set the pollScheduler property.
  * @see #pollScheduler
  */
 public void setPollScheduler(BDdfPollScheduler v) { set(pollScheduler,v,null); }
 
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Type for this object. */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxySerialSitCommunicator.class);

  /** Get the type for this object. */
  public Type getType() { return TYPE; }
  
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

  public BHoneywellGalaxySerialSitCommunicator()
      {
      // The serial port parameters exist only after the superclass constructor has run, so wiring
      // the helper parent must come after it.
      super();
      // Lets the serial port parameters reach this communicator as their parent.
      this.getSerialPortParameters().setSerialHelperParent( this );
      }
  
}
