// Stand-in for the host framework's alarm extension of a control point: holds its offnormal algorithm.
package javax.baja.alarm.ext;

import javax.baja.control.BPointExtension;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmSourceExt
  extends BPointExtension
{
  public static final Property offnormalAlgorithm = newProperty(0, new BOffnormalAlgorithm(), null);
  public BOffnormalAlgorithm getOffnormalAlgorithm() { return (BOffnormalAlgorithm)get(offnormalAlgorithm); }
  public void setOffnormalAlgorithm(BOffnormalAlgorithm v) { set(offnormalAlgorithm, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceExt.class);
}
