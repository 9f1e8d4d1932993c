// Stand-in for the host framework's licensed feature: there is no licence here, so check() always
// refuses.
package javax.baja.license;

public class Feature
{
  Feature(String vendor, String name) { this.vendor = vendor; this.name = name; }

  /**
   * Always true here, whatever the feature; the host framework's feature reports whether its
   * licence has actually expired.
   */
  public boolean isExpired() { return true; }
  public String get(String attribute) { return null; }
  public String get(String attribute, String def) { return def; }

  public void check() throws FeatureNotLicensedException
  {
    throw new FeatureNotLicensedException(vendor + ":" + name);
  }

  public String toString() { return vendor + ":" + name; }

  private final String vendor;
  private final String name;
}
