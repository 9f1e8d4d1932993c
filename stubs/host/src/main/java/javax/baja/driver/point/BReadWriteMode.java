// Stand-in for the host framework's proxy read/write mode enum.
package javax.baja.driver.point;

import javax.baja.sys.*;

public final class BReadWriteMode extends BFrozenEnum
{
  public static final int READONLY = 0;
  public static final int READWRITE = 1;
  public static final int WRITEONLY = 2;
  public static final BReadWriteMode readonly = new BReadWriteMode(READONLY);
  public static final BReadWriteMode readWrite = new BReadWriteMode(READWRITE);
  public static final BReadWriteMode writeonly = new BReadWriteMode(WRITEONLY);
  public static final BReadWriteMode DEFAULT = readonly;
  public static final Type TYPE = Sys.loadType(BReadWriteMode.class);
  public Type getType() { return TYPE; }

  public static BReadWriteMode make(int ordinal) { return (BReadWriteMode)readonly.getRange().get(ordinal, false); }
  public boolean isWritable() { return this != readonly; }
  private BReadWriteMode(int ordinal) { super(ordinal); }
}
