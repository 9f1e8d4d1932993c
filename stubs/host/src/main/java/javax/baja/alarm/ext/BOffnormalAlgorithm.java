// Stand-in for the host framework's offnormal algorithm of an alarm extension: decides when the point is
// offnormal; this base never finds it so.
package javax.baja.alarm.ext;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOffnormalAlgorithm
  extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOffnormalAlgorithm.class);
}
