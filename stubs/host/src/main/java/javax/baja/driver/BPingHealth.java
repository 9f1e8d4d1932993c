// Stand-in for the host framework's ping health: whether the last ping passed, and when.
package javax.baja.driver;

import javax.baja.sys.*;

/**
 * Ping health: pingOk clears down, and pingFail sets it and records the time and cause, with a
 * null cause stored as empty.
 */
public class BPingHealth extends BStruct
{
  public static final Property down = newProperty(Flags.READONLY, false, null);
  public static final Property lastOkTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property lastFailTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property lastFailCause = newProperty(Flags.READONLY, "", null);
  public static final Type TYPE = Sys.loadType(BPingHealth.class);
  public Type getType() { return TYPE; }

  public boolean isDown() { return getBoolean(down); }
  public String getLastFailCause() { return getString(lastFailCause); }
  public void pingOk() { setBoolean(down, false); set(lastOkTime, BAbsTime.now()); }
  public void pingFail(String cause) { setBoolean(down, true); set(lastFailTime, BAbsTime.now()); setString(lastFailCause, cause == null ? "" : cause); }
  public String toString(Context cx) { return isDown() ? "down: " + getLastFailCause() : "ok"; }
}
