// Stand-in for the host framework's progress bar widget.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProgressBar
  extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProgressBar.class);

  public void setIndeterminate(boolean indeterminate) { this.indeterminate = indeterminate; }
  public void setValue(int value) { this.value = value; }

  private boolean indeterminate;
  private int value;
}
