// Stand-in for the host framework's device manager state.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrState;

public class DeviceState
  extends MgrState
{
}
