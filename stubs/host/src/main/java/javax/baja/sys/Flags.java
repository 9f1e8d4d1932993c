// Stand-in for the host framework's slot flags (bit values as the project's generated code uses them).
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY = 0x1;
  public static final int TRANSIENT = 0x2;
  public static final int HIDDEN = 0x4;
  public static final int SUMMARY = 0x8;
  public static final int ASYNC = 0x10;
  public static final int DEFAULT_ON_CLONE = 0x40;
  public static final int METADATA = 0x4000;

  private Flags() {}
}
