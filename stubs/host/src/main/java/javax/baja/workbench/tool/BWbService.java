// Stand-in for the host framework's workbench tool service: a component the workbench starts on demand.
package javax.baja.workbench.tool;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

public abstract class BWbService
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbService.class);

  public static WbServiceManager getManager() { return WbServiceManager.INSTANCE; }

  public Type[] getServiceTypes() { return new Type[] { getType() }; }
  public void serviceStarted() throws Exception {}
  public void serviceStopped() throws Exception {}

  /** What the tool menu does with the service: nothing to show here. */
  public CommandArtifact invoke(BWbShell shell) throws Exception { return null; }
}
