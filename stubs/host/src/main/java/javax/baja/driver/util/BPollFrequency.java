// Stand-in for the host framework's poll rate enum.
package javax.baja.driver.util;

import javax.baja.sys.*;

public final class BPollFrequency extends BFrozenEnum
{
  public static final int FAST = 0;
  public static final int NORMAL = 1;
  public static final int SLOW = 2;
  public static final BPollFrequency fast = new BPollFrequency(FAST);
  public static final BPollFrequency normal = new BPollFrequency(NORMAL);
  public static final BPollFrequency slow = new BPollFrequency(SLOW);
  public static final BPollFrequency DEFAULT = normal;
  public static final Type TYPE = Sys.loadType(BPollFrequency.class);
  public Type getType() { return TYPE; }

  private BPollFrequency(int ordinal) { super(ordinal); }
}
