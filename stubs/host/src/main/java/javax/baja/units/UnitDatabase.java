// Stand-in for the host framework's unit database: the units that the parts name, by name.
package javax.baja.units;

import java.util.LinkedHashMap;

public final class UnitDatabase
{
  public static UnitDatabase getDefault() { return DEFAULT; }

  /** The unit of that name, or null. */
  public synchronized BUnit getUnit(String name) { return units.get(name); }

  public synchronized void add(BUnit unit) { units.put(unit.getUnitName(), unit); }

  /**
   * Only three units, unlike the framework's full database.
   */
  private UnitDatabase()
  {
    add("millisecond", "ms", "s");
    add("percent", "%", "");
    add("celsius", "\u00b0C", "K");
  }

  private void add(String name, String symbol, String dimension)
  {
    add(BUnit.make(name, symbol, BDimension.make(dimension)));
  }

  private final LinkedHashMap<String, BUnit> units = new LinkedHashMap<String, BUnit>();
  private static final UnitDatabase DEFAULT = new UnitDatabase();
}
