// Stand-in for the host framework's absolute time: milliseconds since the epoch, read in the local
// time zone.
package javax.baja.sys;

import java.util.Calendar;

public final class BAbsTime extends BSimple implements Comparable<Object>
{
  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BAbsTime.class);
  public Type getType() { return TYPE; }

  public static BAbsTime now() { return new BAbsTime(System.currentTimeMillis()); }
  public static BAbsTime make() { return now(); }
  public static BAbsTime make(long millis) { return millis == 0 ? NULL : new BAbsTime(millis); }
  public static BAbsTime make(int year, BMonth month, int day) { return make(year, month, day, 0, 0, 0, 0); }
  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec, int millis)
  {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(year, month.getOrdinal(), day, hour, min, sec);
    c.set(Calendar.MILLISECOND, millis);
    return new BAbsTime(c.getTimeInMillis());
  }

  private BAbsTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }
  public boolean isNull() { return millis == 0; }
  public int getYear() { return cal().get(Calendar.YEAR); }
  public BMonth getMonth() { return BMonth.make(cal().get(Calendar.MONTH)); }
  public int getDay() { return cal().get(Calendar.DAY_OF_MONTH); }
  public int getHour() { return cal().get(Calendar.HOUR_OF_DAY); }
  public int getMinute() { return cal().get(Calendar.MINUTE); }
  public int getSecond() { return cal().get(Calendar.SECOND); }
  public int getMillisecond() { return cal().get(Calendar.MILLISECOND); }

  public BRelTime delta(BAbsTime t) { return BRelTime.make(t.millis - millis); }
  public boolean isBefore(BAbsTime t) { return millis < t.millis; }
  public boolean isAfter(BAbsTime t) { return millis > t.millis; }
  public int compareTo(Object o) { return Long.compare(millis, ((BAbsTime)o).millis); }

  private Calendar cal() { Calendar c = Calendar.getInstance(); c.setTimeInMillis(millis); return c; }

  /**
   * This stub gives ISO-style text in the JVM's default zone, while the host framework's time
   * formats by locale and keeps its own time zone.
   */
  public String toString(Context cx)
  {
    if (isNull()) return "null";
    return String.format("%04d-%02d-%02dT%02d:%02d:%02d.%03d", getYear(), getMonth().getOrdinal() + 1, getDay(), getHour(), getMinute(), getSecond(), getMillisecond());
  }
  /**
   * This stub writes the millisecond count, while the host framework writes ISO 8601 text with a
   * zone offset.
   */
  public String encodeToString() { return isNull() ? "null" : String.valueOf(millis); }
  public BObject decodeFromString(String s) { return "null".equals(s) ? NULL : make(Long.parseLong(s.trim())); }
  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  public int hashCode() { return Long.valueOf(millis).hashCode(); }

  private final long millis;
}
