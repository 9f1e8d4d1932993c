// Stand-in for the host framework's system entry point: type registry, station, services, licences.
package javax.baja.sys;

import java.util.HashMap;
import java.util.Map;

public final class Sys
{
  public static Type loadType(Class<?> cls)
  {
    synchronized (types)
    {
      Type t = types.get(cls);
      if (t == null)
      {
        t = new Type(cls);
        types.put(cls, t);
        bySpec.put(t.toString(), t);
      }
      return t;
    }
  }

  public static Type getType(String spec)
  {
    Type t;
    synchronized (types) { t = bySpec.get(spec); }
    if (t == null)
    {
      Types.loadAll();
      synchronized (types) { t = bySpec.get(spec); }
    }
    if (t == null) throw new TypeNotFoundException(spec);
    return t;
  }

  public static javax.baja.license.LicenseManager getLicenseManager() { return javax.baja.license.LicenseManager.INSTANCE; }

  public static BStation getStation() { return station; }
  public static void setStation(BStation s) { station = s; }
  public static boolean isStationStarted() { return station != null && station.isRunning(); }

  /** A service is any running component of that type below the station. */
  public static BComponent getService(Type type)
  {
    BComponent s = station == null ? null : station.find(type);
    if (s == null) throw new ServiceNotFoundException(String.valueOf(type));
    return s;
  }

  public static BModule getBajaModule() { return BModule.forClass(BObject.class); }
  public static BModule getModuleForClass(Class<?> c) { return BModule.forClass(c); }
  /**
   * In this stub the id is always this fixed string, whereas the framework's real Sys reports the
   * id of the host it runs on.
   */
  public static String getHostId() { return "Host-Standin"; }
  public static javax.baja.registry.Registry getRegistry() { return javax.baja.registry.Registry.INSTANCE; }

  static Map<Class<?>, Type> allTypes() { synchronized (types) { return new HashMap<Class<?>, Type>(types); } }

  private static final Map<Class<?>, Type> types = new HashMap<Class<?>, Type>();
  private static final Map<String, Type> bySpec = new HashMap<String, Type>();
  private static volatile BStation station;

  private Sys() {}
}
