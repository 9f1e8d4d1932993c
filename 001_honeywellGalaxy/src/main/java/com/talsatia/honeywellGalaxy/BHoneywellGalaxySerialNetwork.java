/*
 * Serial variant of the Galaxy network. It adds a communicator slot whose default is a
 * BHoneywellGalaxySerialSitCommunicator, flagged with MGR_INCLUDE so it appears in the manager
 * view. It also declares ping, upload and download actions, and their public methods only invoke
 * the action slot with the given argument.
 */
package com.talsatia.honeywellGalaxy;

import com.talsatia.honeywellGalaxy.comm.BHoneywellGalaxySerialSitCommunicator;
import com.tridium.ddf.IDdfFacetConst;

import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.sys.Action;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxySerialNetwork
  extends BHoneywellGalaxyNetwork
{

////////////////////////////////////////////////////////////////
// communicator
////////////////////////////////////////////////////////////////
  public static final Property communicator = newProperty(0, new BHoneywellGalaxySerialSitCommunicator(), IDdfFacetConst.MGR_INCLUDE);
  /**
   * The communicator is typed as BValue, so any value can be set there. Code that needs the serial
   * communicator must cast it.
   */
  public BValue getCommunicator() { return get(communicator); }
  public void setCommunicator(BValue v) { set(communicator, v, null); }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////
  public static final Action ping = newAction(4, null);
  /**
   * Goes through invoke, so the ping runs as the action, not as a direct method call.
   */
  public void ping() { invoke(ping, null, null); }

////////////////////////////////////////////////////////////////
// upload
////////////////////////////////////////////////////////////////
  public static final Action upload = newAction(20, new BUploadParameters(), null);
  /**
   * When invoked from the framework without parameters, the action's default argument is a fresh
   * BUploadParameters.
   */
  public void upload(BUploadParameters parameters) { invoke(upload, parameters, null); }

////////////////////////////////////////////////////////////////
// download
////////////////////////////////////////////////////////////////
  public static final Action download = newAction(20, new BDownloadParameters(), null);
  /**
   * Mirrors upload and uses a fresh BDownloadParameters as the default argument.
   */
  public void download(BDownloadParameters parameters) { invoke(download, parameters, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxySerialNetwork.class);
}
