// Stand-in for the host framework's driver container: the station folder that holds the device networks.
package javax.baja.driver;

import javax.baja.sys.*;

public class BDriverContainer extends BComponent
{
  public static final Type TYPE = Sys.loadType(BDriverContainer.class);
  public Type getType() { return TYPE; }
}
