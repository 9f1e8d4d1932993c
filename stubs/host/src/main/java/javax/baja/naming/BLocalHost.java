// Stand-in for the host framework's local host: the root of "local:|" ords.
package javax.baja.naming;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLocalHost
  extends BComponent
{
  public static final BLocalHost INSTANCE = new BLocalHost();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalHost.class);

  public BOrd getAbsoluteOrd() { return BOrd.make("local:"); }
  public BOrd getOrdInSession() { return BOrd.make("local:"); }

  private BLocalHost() {}
}
