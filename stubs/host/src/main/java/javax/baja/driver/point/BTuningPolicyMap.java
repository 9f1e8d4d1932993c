// Stand-in for the host framework's map of a network's point tuning policies (by name); holds the policies that are added to it.
package javax.baja.driver.point;

import javax.baja.sys.*;

public class BTuningPolicyMap extends BComponent
{
  public static final Type TYPE = Sys.loadType(BTuningPolicyMap.class);
  public Type getType() { return TYPE; }
}
