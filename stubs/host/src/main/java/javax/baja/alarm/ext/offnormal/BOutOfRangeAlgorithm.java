// Stand-in for the host framework's out-of-range offnormal algorithm: a high and a low limit.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the limits only; no value is ever checked against them here.
 */
public class BOutOfRangeAlgorithm
  extends BOffnormalAlgorithm
{
  public static final Property highLimit = newProperty(0, 100d, null);
  public double getHighLimit() { return getDouble(highLimit); }
  public void setHighLimit(double v) { setDouble(highLimit, v, null); }

  public static final Property lowLimit = newProperty(0, 0d, null);
  public double getLowLimit() { return getDouble(lowLimit); }
  public void setLowLimit(double v) { setDouble(lowLimit, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutOfRangeAlgorithm.class);
}
