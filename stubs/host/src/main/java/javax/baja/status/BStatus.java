// Stand-in for the host framework's status bits (ok, disabled, fault, down, alarm, stale, overridden,
// null, unacked alarm).
package javax.baja.status;

import javax.baja.sys.*;

public final class BStatus extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  /**
   * The host framework's class also declares UNACKED_ALARM (0x80), which this stub lacks, though
   * toString names that bit.
   */
  public static final int NULL = 0x40;

  public static final BStatus ok = new BStatus(0);
  public static final BStatus fault = new BStatus(FAULT);
  public static final BStatus alarm = new BStatus(ALARM);
  public static final BStatus DEFAULT = ok;
  public static final Type TYPE = Sys.loadType(BStatus.class);
  public Type getType() { return TYPE; }

  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits); }
  public static BStatus make(BStatus s, int bits) { return make(bits); }
  public static BStatus make(BStatus s, int bit, boolean on) { return make(on ? s.bits | bit : s.bits & ~bit); }
  public static BStatus makeDisabled(BStatus s, boolean on) { return make(s, DISABLED, on); }
  public static BStatus makeFault(BStatus s, boolean on) { return make(s, FAULT, on); }
  public static BStatus makeAlarm(BStatus s, boolean on) { return make(s, ALARM, on); }
  public static BStatus makeStale(BStatus s, boolean on) { return make(s, STALE, on); }

  private BStatus(int bits) { this.bits = bits; }

  public int getBits() { return bits; }
  public boolean isOk() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0 && (bits & ALARM) == 0; }
  public boolean isValid() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isAlarm() { return (bits & ALARM) != 0; }
  public boolean isStale() { return (bits & STALE) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }

  public String toString(Context cx)
  {
    if (bits == 0) return "{ok}";
    StringBuilder sb = new StringBuilder("{");
    String[] names = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm" };
    for (int i = 0; i < names.length; i++)
      if ((bits & (1 << i)) != 0) { if (sb.length() > 1) sb.append(','); sb.append(names[i]); }
    return sb.append('}').toString();
  }
  public String encodeToString() { return Integer.toHexString(bits); }
  public BObject decodeFromString(String s) { return make(Integer.parseInt(s.trim(), 16)); }
  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits; }
  public int hashCode() { return bits; }

  /**
   * Only the bits are kept here, while the host framework's status also carries facets such as the
   * active priority level.
   */
  private final int bits;
}
