// Stand-in for the host framework's BACnet bit string: a fixed number of bits.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetBitString
  extends BSimple
{
  /** A bit string of that length with every bit clear. */
  public static BBacnetBitString emptyBitString(int length) { return new BBacnetBitString(new boolean[length]); }

  public static final BBacnetBitString DEFAULT = new BBacnetBitString(new boolean[0]);

  private BBacnetBitString(boolean[] bits) { this.bits = bits; }

  public boolean equals(Object o) { return o instanceof BBacnetBitString && java.util.Arrays.equals(((BBacnetBitString)o).bits, bits); }
  public int hashCode() { return java.util.Arrays.hashCode(bits); }
  public String toString(javax.baja.sys.Context cx)
  {
    StringBuilder sb = new StringBuilder();
    for (boolean b : bits) sb.append(b ? '1' : '0');
    return sb.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetBitString.class);

  private final boolean[] bits;
}
