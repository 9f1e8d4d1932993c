// Stand-in for the host framework's unit of measure: name, symbol and dimension, looked up by name in the UnitDatabase.
package javax.baja.units;

import java.io.IOException;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnit
  extends BSimple
  implements BIDataValue
{
  /** The unit of that name in the default database; UnitException if it holds none. */
  public static BUnit getUnit(String name)
  {
    BUnit u = UnitDatabase.getDefault().getUnit(name);
    if (u == null) throw new UnitException("Unknown unit: " + name);
    return u;
  }

  public static BUnit make(String name, String symbol, BDimension dimension)
  {
    return new BUnit(name, symbol, dimension);
  }

  public static final BUnit NULL = new BUnit("null", "", BDimension.DEFAULT);
  public static final BUnit DEFAULT = NULL;

  /**
   * The dimension is dropped in this stub, while the real unit keeps it and reports it through
   * getDimension.
   */
  private BUnit(String name, String symbol, BDimension dimension)
  {
    this.name = name;
    this.symbol = symbol;
  }

  public String getUnitName() { return name; }
  public boolean isNull() { return this == NULL || name.equals("null"); }

  public String encodeToString() { return name; }
  public BObject decodeFromString(String s) throws IOException
  {
    BUnit u = UnitDatabase.getDefault().getUnit(s);
    return u != null ? u : make(s, s, BDimension.DEFAULT);
  }

  public boolean equals(Object o)
  {
    return o instanceof BUnit && ((BUnit)o).name.equals(name) && ((BUnit)o).symbol.equals(symbol);
  }
  public int hashCode() { return name.hashCode(); }
  public String toString(javax.baja.sys.Context cx) { return symbol; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);

  private final String name;
  private final String symbol;
}
