// Stand-in for the host framework's ddf facet helper: joins several facet sets into one.
package com.tridium.ddf;

import javax.baja.sys.BFacets;

public final class DdfFacets
{
  private DdfFacets() {}

  /** The union of the facets given; a later set wins for a key that two sets hold. */
  public static BFacets combine(BFacets... facets)
  {
    BFacets r = BFacets.NULL;
    for (BFacets f : facets) if (f != null) r = BFacets.make(r, f);
    return r;
  }
}
