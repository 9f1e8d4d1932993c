// Stand-in for the host framework's unit dimension: the powers of the base quantities, kept as their text.
package javax.baja.units;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDimension
  extends BSimple
{
  public static BDimension make(String powers) { return powers.length() == 0 ? DEFAULT : new BDimension(powers); }

  public static final BDimension DEFAULT = new BDimension("");

  private BDimension(String powers) { this.powers = powers; }

  public boolean equals(Object o) { return o instanceof BDimension && ((BDimension)o).powers.equals(powers); }
  public int hashCode() { return powers.hashCode(); }
  public String toString(javax.baja.sys.Context cx) { return powers; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDimension.class);

  private final String powers;
}
