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

  public int getColumnCount() { return columnCount; }
  public void setColumnCount(int n) { columnCount = n; }
  public int getStretchColumn() { return stretchColumn; }
  public void setStretchColumn(int col) { stretchColumn = col; }
  public int getStretchRow() { return stretchRow; }
  public void setStretchRow(int row) { stretchRow = row; }
  public boolean getColorRows() { return colorRows; }
  public void setColorRows(boolean b) { colorRows = b; }
  public double getColumnGap() { return columnGap; }
  public void setColumnGap(double gap) { columnGap = gap; }
  public double getRowGap() { return rowGap; }
  public void setRowGap(double gap) { rowGap = gap; }

  private int columnCount;
  private int stretchColumn = -1;
  private int stretchRow = -1;
  private boolean colorRows;
  private double columnGap;
  private double rowGap;
}
