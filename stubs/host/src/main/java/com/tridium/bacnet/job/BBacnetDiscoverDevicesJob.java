// Stand-in for the host framework's BACnet device discovery job: finds the devices of a network; a
// subclass says how (run), adding a BDiscoveryDevice for each.
package com.tridium.bacnet.job;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBacnetDiscoverDevicesJob
  extends BSimpleJob
{
  /**
   * In this stub neither constructor keeps anything: the network and params passed to the second
   * one are dropped, while the framework's job searches the network it is given.
   */
  public BBacnetDiscoverDevicesJob() {}

  /** params narrows the search; null searches the whole network. */
  public BBacnetDiscoverDevicesJob(BBacnetNetwork network, BValue params)
  {
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetDiscoverDevicesJob.class);
}
