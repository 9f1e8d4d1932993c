// Stand-in for the host platform's raw Ethernet (BACnet/Ethernet) service: this machine offers no raw Ethernet adapter, so the list is empty and opening fails.
package com.tridium.platBacnet;

import java.io.IOException;
import java.util.Vector;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetEthernetPlatformService
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEthernetPlatformService.class);

  public void lease(int depth, long leaseTime) {}

  public void poll() {}

  public void init() {}

  /** Fills the titles, descriptions and names of the raw adapters: none here. */
  @SuppressWarnings("rawtypes")
  public void getAdapterChoices(Vector titles, Vector descriptions, Vector names) throws Exception {}

  public Object openAdapter(String name) throws Exception
  {
    throw new IOException("no raw Ethernet adapter '" + name + "' on this platform");
  }
}
