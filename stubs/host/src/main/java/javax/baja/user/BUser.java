// Stand-in for the host framework's station user.
package javax.baja.user;

import javax.baja.sys.*;

public class BUser extends BComponent
{
  public static final Type TYPE = Sys.loadType(BUser.class);
  public Type getType() { return TYPE; }
  public String getUsername() { return getName(); }
}
