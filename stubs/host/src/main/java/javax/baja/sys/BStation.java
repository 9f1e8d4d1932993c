// Stand-in for the host framework's station root: the top of the component tree, whose start() and
// stop() drive the lifecycle of everything below it.
package javax.baja.sys;

import java.io.PrintStream;

public class BStation extends BComponent
{
  public static final Type TYPE = Sys.loadType(BStation.class);
  public Type getType() { return TYPE; }

  public BStation() { Sys.setStation(this); }

  /** Once the whole tree has started: stationStarted() on every component, then atSteadyState(). */
  protected void running() throws Exception
  {
    walk(this, false);
    walk(this, true);
  }

  private static void walk(BComponent c, boolean steady)
  {
    try { if (steady) c.atSteadyState(); else c.stationStarted(); }
    catch (Exception e) { javax.baja.log.Log.getLog("sys.engine").error((steady ? "atSteadyState" : "stationStarted") + " failed: " + c, e); }
    for (BComponent k : c.getChildComponents()) walk(k, steady);
  }

  /** Prints the tree below this station: each component with its properties, values and statuses. */
  public void dump(PrintStream out) { dump(this, out, ""); }

  private static void dump(BComplex c, PrintStream out, String indent)
  {
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v instanceof BComplex && !(v instanceof javax.baja.status.BStatusValue))
      {
        out.println(indent + p.getName() + " (" + v.getType() + ")");
        dump((BComplex)v, out, indent + "  ");
      }
      else if ((c.getFlags(p) & Flags.HIDDEN) == 0)
        out.println(indent + p.getName() + " = " + v);
    }
  }
}
