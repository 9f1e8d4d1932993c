// Stand-in for the host framework's immutable simple values, encoded to and from strings.
package javax.baja.sys;

import java.io.IOException;

public abstract class BSimple extends BValue
{
  public String encodeToString() throws IOException { return toString(); }
  public BObject decodeFromString(String s) throws IOException { throw new IOException("cannot decode " + getType()); }
  public boolean equivalent(Object o) { return equals(o); }
}
