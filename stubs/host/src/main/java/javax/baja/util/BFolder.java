// Stand-in for the host framework's plain folder component.
package javax.baja.util;

import javax.baja.sys.*;

public class BFolder extends BComponent
{
  public static final Type TYPE = Sys.loadType(BFolder.class);
  public Type getType() { return TYPE; }
}
