// Stand-in for the host framework's ddf discovery preferences: what a discovery finds, and whether it runs as a job.
package com.tridium.ddf.discover;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfDiscoveryPreferences extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDiscoveryPreferences.class);

  public Type getDiscoveryLeafType() { return null; }
  public boolean getNeedsJob() { return false; }
}
