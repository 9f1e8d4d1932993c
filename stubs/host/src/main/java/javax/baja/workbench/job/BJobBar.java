// Stand-in for the host framework's job bar: the widget that shows a job's progress in a view.
package javax.baja.workbench.job;

import javax.baja.job.BJob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BJobBar
  extends BWidget
{
  /** Shows this job from now on. */
  public void load(BJob job) { this.job = job; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobBar.class);

  private BJob job;
}
