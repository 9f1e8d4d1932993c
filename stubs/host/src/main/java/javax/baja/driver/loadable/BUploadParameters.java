// Stand-in for the host framework's upload action argument.
package javax.baja.driver.loadable;

import javax.baja.sys.*;

public class BUploadParameters extends BStruct
{
  public static final Type TYPE = Sys.loadType(BUploadParameters.class);
  public Type getType() { return TYPE; }
}
