/*
 * Groups KNX devices and nested folders under a KNX network or another such folder, accepting only
 * those parents and children. A device added outside decoding or copying is reported to the
 * network through deviceAdded. Removing a device, or reordering while running, asks the network to
 * recheck that device IP addresses are unique. Network lookup failures are swallowed and logged
 * only at trace level, so each hook does nothing when no network is found.
 */
package com.tridium.knxnetIp.driver;

import javax.baja.driver.BDeviceFolder;
import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The KNX Device Folder component...
 *
 */
public class BKnxDeviceFolder extends BDeviceFolder
{

// <editor-fold desc="static initialization">
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxDeviceFolder.class);

////////////////////////////////////////////////////////////////
// Test
////////////////////////////////////////////////////////////////

  public boolean isParentLegal( BComponent parent ) {
    return (  parent instanceof com.tridium.knxnetIp.driver.BKnxNetwork
             || parent instanceof com.tridium.knxnetIp.driver.BKnxDeviceFolder );
  }

  public boolean isChildLegal( BComponent child ) {
    return (  child instanceof com.tridium.knxnetIp.driver.BKnxDeviceFolder
             || child instanceof com.tridium.knxnetIp.driver.BKnxDevice );
  }


// </editor-fold>

////////////////////////////////////////////////////////////////
// Property callbacks
////////////////////////////////////////////////////////////////

  public void added(Property property, Context context)
  {
     super.added(property, context);
     /*is it a device component */
       if( context == null || context.equals( Context.decoding )  || context.equals( Context.copying ))
         ;/*Proceed*/
       else {
          // Only a child whose type is exactly BKnxDevice is reported. Null, decoding and copying
          // contexts skip this, so devices loaded from a saved station or pasted as copies are not
          // reported.
          if( property.getType().equals(BKnxDevice.TYPE)  ) {
          BKnxNetwork knxNetwork = getKnxNetwork();
          if( knxNetwork != null)
               knxNetwork.deviceAdded((BKnxDevice)get(property));
          }
        }
  }

  public void removed(Property property, BValue value, Context context)
  {
     super.removed(property, value, context);
     // Runs whether or not the folder is running, unlike the reorder check below.
     if (property.getType().equals(BKnxDevice.TYPE)) {
       checkConfigDeviceIps();
     }
  }

  public void reordered(Context context)
  {
     super.reordered(context);
     if (isRunning())
     {
       checkConfigDeviceIps();
     }
  }
/**
 * Check that all devices on the parent network have unique ips.
 */
private final void checkConfigDeviceIps() {
    final BKnxNetwork kNetwork = getKnxNetwork();
    if (kNetwork != null) {
	kNetwork.checkConfigDeviceIps();
    }
}
  // Network retreival

  private final BKnxNetwork getKnxNetwork()
  {
    try {
      // Any Throwable, including one raised when the folder is not running, yields null.
      return (BKnxNetwork)getNetwork();
    }
    catch(Throwable t)
    {
      if (log.isTraceOn())
         log.trace(PROBLEM_FINDING_PARENT_DEVICE_NETWORK, t);
    }
    return null;
  }

////////////////////////////////////////////////////////////////////////////
//
//  class data
//
///////////////////////////////////////////////////////////////////////////

  /**
   * Log at trace level.
   */
  private static final Log log = Log.getLog( TYPE.getModule().getModuleName() );

////////////////////////////////////////////////////////////////////////////
//
// instance constants
//
////////////////////////////////////////////////////////////////////////////

  private static final String PROBLEM_FINDING_PARENT_DEVICE_NETWORK =
     "Problem finding parent BDeviceNetwork.";


}
