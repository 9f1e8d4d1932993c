// Stand-in for the host framework's point manager state.
package javax.baja.driver.ui.point;

import javax.baja.workbench.mgr.MgrState;

public class PointState
  extends MgrState
{
}
