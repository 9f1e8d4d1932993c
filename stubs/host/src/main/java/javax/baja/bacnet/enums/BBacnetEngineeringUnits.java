// Stand-in for the host framework's BACnet engineering units: any unit ordinal, with the host unit that
// matches each ordinal this stand-in knows.
package javax.baja.bacnet.enums;

import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;

public final class BBacnetEngineeringUnits
  extends BEnum
{
  /** ordinal, tag, host unit name, unit symbol */
  private static final Object[][] KNOWN =
  {
    { 3, "amperes", "ampere", "A" },
    { 5, "volts", "volt", "V" },
    { 19, "kilowattHours", "kilowatt hour", "kWh" },
    { 27, "hertz", "hertz", "Hz" },
    { 29, "percentRelativeHumidity", "percent relative humidity", "%RH" },
    { 47, "watts", "watt", "W" },
    { 48, "kilowatts", "kilowatt", "kW" },
    { 53, "pascals", "pascal", "Pa" },
    { 54, "kilopascals", "kilopascal", "kPa" },
    { 62, "degreesCelsius", "celsius", "\u00b0C" },
    { 63, "degreesKelvin", "kelvin", "K" },
    { 64, "degreesFahrenheit", "fahrenheit", "\u00b0F" },
    { 71, "hours", "hour", "h" },
    { 72, "minutes", "minute", "min" },
    { 73, "seconds", "second", "s" },
    { 84, "cubicFeetPerMinute", "cubic feet per minute", "cfm" },
    { 87, "litersPerSecond", "liters per second", "l/s" },
    { 95, "noUnits", null, null },
    { 98, "percent", "percent", "%" },
    { 159, "milliseconds", "millisecond", "ms" },
  };

  public static final int NO_UNITS = 95;
  public static final BBacnetEngineeringUnits noUnits = new BBacnetEngineeringUnits(NO_UNITS);
  public static final BBacnetEngineeringUnits DEFAULT = noUnits;

  /** The units of that ordinal; BACnet unit ordinals run from 0 to 65535. */
  public static BBacnetEngineeringUnits make(int ordinal)
  {
    if (ordinal < 0 || ordinal > 65535) throw new IllegalArgumentException("Invalid engineering units: " + ordinal);
    return ordinal == NO_UNITS ? noUnits : new BBacnetEngineeringUnits(ordinal);
  }

  /** The units whose host unit is u; noUnits for a null unit or one with no BACnet ordinal here. */
  public static BBacnetEngineeringUnits make(BUnit u)
  {
    if (u == null) return noUnits;
    for (Object[] k : KNOWN)
      if (u.getUnitName().equals(k[2])) return make((Integer)k[0]);
    return noUnits;
  }

  /** The host unit of that ordinal, or null when it has none. */
  public static BUnit getNiagaraUnits(int ordinal)
  {
    Object[] k = find(ordinal);
    if (k == null || k[2] == null) return null;
    UnitDatabase db = UnitDatabase.getDefault();
    synchronized (db)
    {
      BUnit u = db.getUnit((String)k[2]);
      if (u == null) db.add(u = BUnit.make((String)k[2], (String)k[3], BDimension.DEFAULT));
      return u;
    }
  }

  private static Object[] find(int ordinal)
  {
    for (Object[] k : KNOWN) if ((Integer)k[0] == ordinal) return k;
    return null;
  }

  private BBacnetEngineeringUnits(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }
  /**
   * Only the ordinals in KNOWN get a tag, a range entry and a host unit in this stub. BACnet
   * defines many more standard units, which this stub tags with their bare number.
   */
  public String getTag() { Object[] k = find(ordinal); return k == null ? String.valueOf(ordinal) : (String)k[1]; }
  public BEnumRange getRange()
  {
    int[] ords = new int[KNOWN.length];
    String[] tags = new String[KNOWN.length];
    for (int i = 0; i < ords.length; i++) { ords[i] = (Integer)KNOWN[i][0]; tags[i] = (String)KNOWN[i][1]; }
    return BEnumRange.make(ords, tags);
  }
  public boolean equals(Object o) { return o instanceof BBacnetEngineeringUnits && ((BBacnetEngineeringUnits)o).ordinal == ordinal; }
  public int hashCode() { return ordinal; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEngineeringUnits.class);

  private final int ordinal;
}
