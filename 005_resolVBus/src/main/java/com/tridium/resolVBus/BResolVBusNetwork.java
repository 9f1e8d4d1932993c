package com.tridium.resolVBus;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.serial.BSerialNetwork;
import com.tridium.resolVBus.comm.BResolVBusUnsolicitedReceive;
import com.tridium.resolVBus.comm.ResolVBusComm;
import com.tridium.resolVBus.comm.ResolVBusCommReceiver;

import java.util.HashMap;

import javax.baja.license.Feature;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

/**
 * BResolVBusNetwork is a serialNetwork
 * with the driver specific default properties.
 */
public class BResolVBusNetwork extends BSerialNetwork
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//-------------------------------------------------------------------------
// Property "unsolicitedReceiveHandler"
//-------------------------------------------------------------------------
  
/**
 * Slot for the <code>unsolicitedReceiveHandler</code> property.
 * @see #getUnsolicitedReceiveHandler
 * @see #setUnsolicitedReceiveHandler
 */
  public static final Property unsolicitedReceiveHandler = newProperty(0,new BResolVBusUnsolicitedReceive(),null);
  
/**
 * Get the <code>unsolicitedReceiveHandler</code> property.
 * @see #unsolicitedReceiveHandler
 */
  public BResolVBusUnsolicitedReceive getUnsolicitedReceiveHandler() { return (BResolVBusUnsolicitedReceive)get(unsolicitedReceiveHandler); }
  
/**
 * Set the <code>unsolicitedReceiveHandler</code> property.
 * @see #unsolicitedReceiveHandler
 */
  public void setUnsolicitedReceiveHandler(BResolVBusUnsolicitedReceive v) { set(unsolicitedReceiveHandler,v,null); }

//-------------------------------------------------------------------------
// Property "softwareVersion"
//-------------------------------------------------------------------------
  
/**
 * Slot for the <code>softwareVersion</code> property.
 * @see #getSoftwareVersion
 * @see #setSoftwareVersion
 */
  public static final Property softwareVersion = newProperty(4,"Release 3.3.23.3",null);
  
/**
 * Get the <code>softwareVersion</code> property.
 * @see #softwareVersion
 */
  public String getSoftwareVersion() { return getString(softwareVersion); }
  
/**
 * Set the <code>softwareVersion</code> property.
 * @see #softwareVersion
 */
  public void setSoftwareVersion(String v) { setString(softwareVersion,v,null); }

//-------------------------------------------------------------------------
// Property "inhibitUnknowns"
//-------------------------------------------------------------------------
  
/**
 * Slot for the <code>inhibitUnknowns</code> property.
 * Inhibit Unknown ResolVBusMessages
 * @see #getInhibitUnknowns
 * @see #setInhibitUnknowns
 */
  public static final Property inhibitUnknowns = newProperty(0,false,null);
  
/**
 * Get the <code>inhibitUnknowns</code> property.
 * Inhibit Unknown ResolVBusMessages
 * @see #inhibitUnknowns
 */
  public boolean getInhibitUnknowns() { return getBoolean(inhibitUnknowns); }
  
/**
 * Set the <code>inhibitUnknowns</code> property.
 * Inhibit Unknown ResolVBusMessages
 * @see #inhibitUnknowns
 */
  public void setInhibitUnknowns(boolean v) { setBoolean(inhibitUnknowns,v,null); }

//-------------------------------------------------------------------------
// Type
//-------------------------------------------------------------------------
  
  @Override public Type getType() { return TYPE; }

  /**
   * TYPE is loaded once when the class is initialised and is the value getType returns for every
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BResolVBusNetwork.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//Fields
////////////////////////////////////////////////////////////////

  //Variables needed for getting data from driver
  int frameQty, protocol;
  private int pingCounter;
  /**
   * Each network keeps its own set of current devices.
   */
  private HashMap currentDevices = new HashMap();

////////////////////////////////////////////////////////////////
//Construction
////////////////////////////////////////////////////////////////

  /**
   * Default constructor.
   */
  public BResolVBusNetwork()
  {
  }  

////////////////////////////////////////////////////////////////
//Identity
////////////////////////////////////////////////////////////////

  /**
   * Override to return the BResolVBusDevice type.
   */
  @Override public Type getDeviceType() { return BResolVBusDevice.TYPE; }
  
  /**
   * Our device folder type is BResolVBusDeviceFolder.
   */
  @Override public Type getDeviceFolderType() { return BResolVBusDeviceFolder.TYPE; }

////////////////////////////////////////////////////////////////
//Component
////////////////////////////////////////////////////////////////

  @Override
  public void started()
       throws Exception
  {
    super.started();
    // The flags on the upload and download actions are replaced with the value 4 after the base
    // class has started, so any flags set earlier are overwritten.
    this.setFlags(upload, 4);
    this.setFlags(download, 4);
  }

  @Override
  public void stopped()
       throws Exception
  {
    super.stopped();
  }

  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    // Returning while not running keeps code placed after this line from acting on properties that
    // are still being loaded.
    if(!isRunning()) return;  //this avoids running code before all properties are initialized.
  }

////////////////////////////////////////////////////////////////
// Components
////////////////////////////////////////////////////////////////

  @Override
  protected Comm makeComm()
  {
      // Each call creates a new comm object that is bound to this network and given a new
      // receiver.
      return new ResolVBusComm(this, new ResolVBusCommReceiver());
  }

////////////////////////////////////////////////////////////////
//Helpers
////////////////////////////////////////////////////////////////

  public HashMap getCurrentDevices()
  {
      return currentDevices;
  }
  

  @Override
  public IFuture postPing()
  {
    // The ping runs synchronously on the calling thread, so no future is returned and callers
    // receive null.
    doPing();
    return null;
  }

  public void doPing()
  {
    // The counter only resets through resetPing, so with no call in between the first two pings
    // succeed and the third fails. For example, counter 0 and then 1 report ok, and counter 2
    // reports a timeout.
    if (pingCounter > 1)
      {
        pingFail("timeout");
      }
    else
      {
        // The counter is raised before success is reported, so every ok ping uses up one of the
        // two allowed pings until resetPing clears it.
        pingCounter++;
        pingOk();
      }
  }

  public void resetPing()
  {
    // Setting the counter back to zero allows two more successful pings before a timeout is
    // reported.
    pingCounter = 0;
  }

  public final Feature getLicenseFeature()
  {
    // The license feature is looked up again on every call and is not cached.
    return Sys.getLicenseManager().checkFeature("tridium", "resolVBus");
  }
}
