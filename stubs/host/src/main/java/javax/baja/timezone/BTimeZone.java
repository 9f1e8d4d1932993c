// Stand-in for the host framework's time zone value: a zone id.
package javax.baja.timezone;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTimeZone
  extends BSimple
{
  public static BTimeZone make(String id) { return new BTimeZone(id); }

  public static final BTimeZone UTC = new BTimeZone("UTC");
  public static final BTimeZone DEFAULT = UTC;

  private BTimeZone(String id) { this.id = id; }

  public boolean equals(Object o) { return o instanceof BTimeZone && ((BTimeZone)o).id.equals(id); }
  public int hashCode() { return id.hashCode(); }
  public String toString(javax.baja.sys.Context cx) { return id; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeZone.class);

  private final String id;
}
