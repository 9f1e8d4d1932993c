// Stand-in for the host framework's grid pane: child widgets laid out in a number of columns.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BGridPane
  extends BPane
{
  public BGridPane() { this(1); }
  public BGridPane(int columnCount) { this.columnCount = columnCount; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridPane.class);

  public void setStretchColumn(int col) { stretchColumn = col; }
  public void setColorRows(boolean b) { colorRows = b; }
  public void setColumnGap(double gap) { columnGap = gap; }
  public void setRowGap(double gap) { rowGap = gap; }

  private int columnCount;
  private int stretchColumn = -1;
  private boolean colorRows;
  private double columnGap;
  private double rowGap;
}
