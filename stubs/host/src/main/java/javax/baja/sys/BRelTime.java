// Stand-in for the host framework's relative time: a duration in milliseconds.
package javax.baja.sys;

public final class BRelTime extends BSimple implements Comparable<Object>
{
  public static final BRelTime DEFAULT = new BRelTime(0);
  public static final Type TYPE = Sys.loadType(BRelTime.class);
  public Type getType() { return TYPE; }

  public static BRelTime make(long millis) { return millis == 0 ? DEFAULT : new BRelTime(millis); }
  public static BRelTime makeSeconds(int s) { return make(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return make(m * 60000L); }

  private BRelTime(long ms) { this.ms = ms; }

  public long getMillis() { return ms; }
  public int compareTo(Object o) { return Long.compare(ms, ((BRelTime)o).ms); }

  public String toString(Context cx) { return ms % 1000 == 0 ? (ms / 1000) + "s" : ms + "ms"; }
  public String encodeToString() { return String.valueOf(ms); }
  public BObject decodeFromString(String s) { return make(Long.parseLong(s.trim())); }
  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).ms == ms; }
  public int hashCode() { return Long.valueOf(ms).hashCode(); }

  private final long ms;
}
