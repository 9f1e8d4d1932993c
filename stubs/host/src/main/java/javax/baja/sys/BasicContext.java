// Stand-in for the host framework's plain context: facets and language.
package javax.baja.sys;

public class BasicContext implements Context
{
  public BasicContext() { this(BFacets.NULL); }
  public BasicContext(BFacets facets) { this.facets = facets == null ? BFacets.NULL : facets; }
  public BFacets getFacets() { return facets; }
  public BObject getFacet(String name) { return facets.get(name); }
  public String getLanguage() { return "en"; }
  public javax.baja.user.BUser getUser() { return null; }
  private final BFacets facets;
}
