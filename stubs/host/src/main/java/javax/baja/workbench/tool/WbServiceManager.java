// Stand-in for the host framework's workbench service manager: starts tool services by type and keeps them;
// the "tool:module:Name" ords resolve to them.
package javax.baja.workbench.tool;

import java.util.LinkedHashMap;

import javax.baja.sys.Type;

public class WbServiceManager
{
  public static final WbServiceManager INSTANCE = new WbServiceManager();

  public synchronized boolean isRunning(Object typeInfo) { return services.containsKey(typeInfo.toString()); }

  public synchronized BWbService start(Object typeInfo)
    throws Exception
  {
    BWbService s = services.get(typeInfo.toString());
    if (s != null) return s;
    s = (BWbService)javax.baja.sys.Sys.getType(typeInfo.toString()).getInstance();
    services.put(typeInfo.toString(), s);
    s.serviceStarted();
    return s;
  }

  /**
   * The service of the type spec "module:Name" (module names compared without case), started if it is not
   * running yet; UnresolvedException if no such service type is loaded.
   */
  public synchronized BWbService resolve(String spec)
  {
    javax.baja.sys.Sys.loadType(com.tridium.workbench.util.BWbJobService.class);
    for (Type t : javax.baja.sys.Types.all())
      if (t.toString().equalsIgnoreCase(spec) && t.is(BWbService.TYPE))
      {
        try { return start(t); }
        catch (Exception e) { throw new javax.baja.sys.BajaRuntimeException(e); }
      }
    throw new javax.baja.naming.UnresolvedException("tool:" + spec);
  }

  private final LinkedHashMap<String, BWbService> services = new LinkedHashMap<String, BWbService>();
}
