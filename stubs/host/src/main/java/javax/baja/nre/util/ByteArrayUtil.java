// Stand-in for the host framework's byte array helpers (nre util): hex text, big-endian reads and writes.
package javax.baja.nre.util;

public final class ByteArrayUtil
{
  private ByteArrayUtil() {}

  public static String toHexString(byte[] b) { return toHexString(b, 0, b.length, ""); }

  public static String toHexString(byte[] b, String sep) { return toHexString(b, 0, b.length, sep); }

  public static String toHexString(byte[] b, int off, int len, String sep)
  {
    if (b == null) return "null";
    StringBuilder s = new StringBuilder();
    for (int i = off; i < off + len; i++)
    {
      if (i > off) s.append(sep);
      s.append(TextUtil.byteToHexString(b[i]));
    }
    return s.toString();
  }

  /** Reads pairs of hex digits; separators such as spaces, ':' or '-' between pairs are skipped. */
  public static byte[] hexStringToBytes(String s)
  {
    StringBuilder digits = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
      if (Character.digit(s.charAt(i), 16) >= 0) digits.append(s.charAt(i));
    byte[] b = new byte[digits.length() / 2];
    for (int i = 0; i < b.length; i++)
      b[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
    return b;
  }

  public static boolean equals(byte[] a, byte[] b) { return java.util.Arrays.equals(a, b); }

  public static void memset(byte[] b, byte v) { java.util.Arrays.fill(b, v); }

  public static int readInt(byte[] b, int off)
  {
    return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
  }

  public static int readUnsignedShort(byte[] b, int off)
  {
    return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
  }

  public static void writeShort(byte[] b, int off, int v)
  {
    b[off] = (byte) (v >>> 8);
    b[off + 1] = (byte) v;
  }

  public static void writeInt(byte[] b, int off, int v)
  {
    for (int i = 0; i < 4; i++) b[off + i] = (byte) (v >>> (24 - 8 * i));
  }

  public static void writeLong(byte[] b, int off, long v)
  {
    for (int i = 0; i < 8; i++) b[off + i] = (byte) (v >>> (56 - 8 * i));
  }
}
