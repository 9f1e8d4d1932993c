// Stand-in for the host framework's time of day.
package javax.baja.sys;

public final class BTime extends BSimple implements Comparable<Object>
{
  public static final BTime DEFAULT = new BTime(0);
  public static final Type TYPE = Sys.loadType(BTime.class);
  public Type getType() { return TYPE; }

  public static BTime make(int hour, int min, int sec) { return make(hour, min, sec, 0); }
  public static BTime make(int hour, int min, int sec, int millis)
  {
    if (hour < 0 || hour > 23 || min < 0 || min > 59 || sec < 0 || sec > 59 || millis < 0 || millis > 999)
      throw new IllegalArgumentException("bad time " + hour + ":" + min + ":" + sec + "." + millis);
    return new BTime(((hour * 60 + min) * 60 + sec) * 1000 + millis);
  }
  public static BTime make(BAbsTime t) { return make(t.getHour(), t.getMinute(), t.getSecond(), t.getMillisecond()); }

  private BTime(int ms) { this.ms = ms; }

  public int getHour() { return ms / 3600000; }
  public int getMinute() { return ms / 60000 % 60; }
  public int getSecond() { return ms / 1000 % 60; }
  public int getMillisecond() { return ms % 1000; }
  public int compareTo(Object o) { return ms - ((BTime)o).ms; }

  public String toString(Context cx) { return String.format("%02d:%02d:%02d", getHour(), getMinute(), getSecond()); }
  public String encodeToString() { return String.format("%02d:%02d:%02d.%03d", getHour(), getMinute(), getSecond(), getMillisecond()); }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split("[:.]");
    return make(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 0, p.length > 3 ? Integer.parseInt(p[3]) : 0);
  }
  public boolean equals(Object o) { return o instanceof BTime && ((BTime)o).ms == ms; }
  public int hashCode() { return ms; }

  private final int ms;
}
