// Stand-in for the host framework's proxy extension of a point that is not linked to any device.
package javax.baja.control.ext;

import javax.baja.sys.*;

public class BNullProxyExt extends BAbstractProxyExt
{
  public static final Type TYPE = Sys.loadType(BNullProxyExt.class);
  public Type getType() { return TYPE; }
}
