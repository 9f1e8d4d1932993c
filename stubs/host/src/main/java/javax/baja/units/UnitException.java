// Stand-in for the host framework's unit error: a unit name that the unit database does not hold.
package javax.baja.units;

import javax.baja.sys.BajaRuntimeException;

public class UnitException
  extends BajaRuntimeException
{
  public UnitException(String msg) { super(msg); }
}
