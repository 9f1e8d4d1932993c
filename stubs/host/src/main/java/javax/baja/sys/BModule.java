// Stand-in for the host framework's module: named from the class's package.
package javax.baja.sys;

public class BModule extends BObject
{
  static BModule forClass(Class<?> c)
  {
    String p = c.getPackage() == null ? "" : c.getPackage().getName();
    String[] parts = p.split("\\.");
    String name;
    if (p.startsWith("javax.baja.")) name = "baja";
    else if (parts.length >= 3) name = parts[2];
    else name = p;
    synchronized (modules)
    {
      BModule m = modules.get(name);
      if (m == null) modules.put(name, m = new BModule(name));
      return m;
    }
  }

  BModule(String name) { this.name = name; }
  public String getModuleName() { return name; }
  /**
   * In this stub the version is always 1.0, whatever the module, whereas the framework's real
   * module reports its own vendor version.
   */
  public Version getVendorVersion() { return new Version("1.0"); }
  public String toString(Context cx) { return name; }

  public static class Version
  {
    public Version(String s) { this.s = s; }
    public String toString() { return s; }
    private final String s;
  }

  private final String name;
  private static final java.util.HashMap<String, BModule> modules = new java.util.HashMap<String, BModule>();
}
