// Stand-in for the host framework's ddf facet constants: facets that the driver's slots carry.
package com.tridium.ddf;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;

public interface IDdfFacetConst
{
  /** Marks a slot to be shown in the driver's manager views. */
  BFacets MGR_INCLUDE = BFacets.make("mgrInclude", BBoolean.TRUE);
}
