// Stand-in for the host framework's transaction: groups the edits of a remote component into one message; the
// components here are local, so the edits apply as they are made and start() hands on the caller's context.
package javax.baja.sync;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public final class Transaction
{
  public static Context start(BComponent c, Context cx) { return cx; }
  public static void end(BComponent c, Context cx) {}

  private Transaction() {}
}
