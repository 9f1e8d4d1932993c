// Stand-in for the host framework's BACnet character set enum; unknown marks an encoding not yet read.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCharacterSetEncoding
  extends BFrozenEnum
{
  public static final BCharacterSetEncoding ansiX34 = new BCharacterSetEncoding(0);
  public static final BCharacterSetEncoding ibmMsDbcs = new BCharacterSetEncoding(1);
  public static final BCharacterSetEncoding jisX0208 = new BCharacterSetEncoding(2);
  public static final BCharacterSetEncoding iso10646Ucs4 = new BCharacterSetEncoding(3);
  public static final BCharacterSetEncoding iso10646Ucs2 = new BCharacterSetEncoding(4);
  public static final BCharacterSetEncoding iso8859_1 = new BCharacterSetEncoding(5);
  public static final BCharacterSetEncoding unknown = new BCharacterSetEncoding(255);

  public static final BCharacterSetEncoding DEFAULT = ansiX34;

  private BCharacterSetEncoding(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCharacterSetEncoding.class);
}
