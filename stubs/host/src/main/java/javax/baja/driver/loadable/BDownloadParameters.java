// Stand-in for the host framework's download action argument.
package javax.baja.driver.loadable;

import javax.baja.sys.*;

public class BDownloadParameters extends BStruct
{
  public static final Type TYPE = Sys.loadType(BDownloadParameters.class);
  public Type getType() { return TYPE; }
}
