// Stand-in for the host framework's licence manager. No licence exists here: every feature is
// refused, always.
package javax.baja.license;

public class LicenseManager
{
  public static final LicenseManager INSTANCE = new LicenseManager();

  /** The feature as the host would describe it; its check() always fails. */
  public Feature getFeature(String vendor, String name) { return new Feature(vendor, name); }

  /**
   * Always throws here; the host framework's manager returns the feature when it is licensed.
   */
  public Feature checkFeature(String vendor, String name) throws FeatureNotLicensedException
  {
    throw new FeatureNotLicensedException(vendor + ":" + name);
  }

  protected LicenseManager() {}
}
