// Stand-in for the host framework's password value.
package javax.baja.security;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPassword
  extends BSimple
{
  public static final BPassword DEFAULT = new BPassword("");

  public static BPassword make(String value) { return value == null || value.length() == 0 ? DEFAULT : new BPassword(value); }

  private BPassword(String value) { this.value = value; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPassword.class);

  public String getValue() { return value; }
  public String getString() { return value; }

  /**
   * This stub writes the password as plain text, while the host framework's password encodes its
   * value before writing it out.
   */
  public String encodeToString() { return value; }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }
  public String toString(javax.baja.sys.Context cx) { return "********"; }

  private final String value;
}
