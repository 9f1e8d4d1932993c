// Stand-in for the host framework's simple job: its work is run(Context).
package javax.baja.job;

import javax.baja.sys.*;

public abstract class BSimpleJob extends BJob
{
  public static final Type TYPE = Sys.loadType(BSimpleJob.class);
  public Type getType() { return TYPE; }

  public abstract void run(Context cx) throws Exception;
  public void doRun(Context cx) throws Exception { run(cx); }
}
