// Stand-in for the host framework's button styles.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BButtonStyle
  extends BFrozenEnum
{
  public static final int NORMAL = 0;
  public static final int TOOL_BAR = 1;

  public static final BButtonStyle normal = new BButtonStyle(NORMAL);
  public static final BButtonStyle toolBar = new BButtonStyle(TOOL_BAR);

  public static final BButtonStyle DEFAULT = normal;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButtonStyle.class);

  private BButtonStyle(int ordinal) { super(ordinal); }
}
