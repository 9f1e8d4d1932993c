// Stand-in for the host framework's call context (facets, user, language).
package javax.baja.sys;

public interface Context
{
  Context decoding = new BasicContext();
  Context copying = new BasicContext();

  BFacets getFacets();
  BObject getFacet(String name);
  String getLanguage();
  javax.baja.user.BUser getUser();
  default Context getBase() { return null; }
}
