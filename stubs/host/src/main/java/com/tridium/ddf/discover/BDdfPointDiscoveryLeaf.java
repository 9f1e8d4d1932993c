// Stand-in for the host framework's ddf point discovery leaf: one point that a discovery offers.
package com.tridium.ddf.discover;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfPointDiscoveryLeaf extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPointDiscoveryLeaf.class);

  public String getDiscoveryName() { return getName(); }
  public BFacets getDiscoveryPointFacets() { return BFacets.NULL; }
  public TypeInfo[] getValidDatabaseTypes() { return new TypeInfo[0]; }
}
