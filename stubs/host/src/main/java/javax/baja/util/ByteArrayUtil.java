// Stand-in for the host framework's byte array helpers (big-endian).
package javax.baja.util;

import java.io.PrintStream;

public class ByteArrayUtil
{
  public static String toHexString(byte[] b) { return toHexString(b, 0, b.length, ""); }
  public static String toHexString(byte[] b, String sep) { return toHexString(b, 0, b.length, sep); }
  public static String toHexString(byte[] b, int off, int len) { return toHexString(b, off, len, ""); }
  public static String toHexString(byte[] b, int off, int len, String sep)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = off; i < off + len; i++) { if (i > off) sb.append(sep); sb.append(String.format("%02X", b[i] & 0xFF)); }
    return sb.toString();
  }
  public static byte[] hexStringToBytes(String s)
  {
    s = s.replaceAll("[^0-9a-fA-F]", "");
    byte[] r = new byte[s.length() / 2];
    for (int i = 0; i < r.length; i++) r[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    return r;
  }
  public static void hexDump(PrintStream out, byte[] b, int off, int len) { out.println(toHexString(b, off, len, " ")); }
  public static void hexDump(java.io.PrintWriter out, byte[] b, int off, int len) { out.println(toHexString(b, off, len, " ")); }
  public static void memset(byte[] b, byte v) { java.util.Arrays.fill(b, v); }
  public static boolean equals(byte[] a, byte[] b) { return java.util.Arrays.equals(a, b); }
  public static int readInt(byte[] b, int off) { return (b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8 | b[off + 3] & 0xFF; }
  public static int readUnsignedShort(byte[] b, int off) { return (b[off] & 0xFF) << 8 | b[off + 1] & 0xFF; }
  public static void writeShort(byte[] b, int off, int v) { b[off] = (byte)(v >> 8); b[off + 1] = (byte)v; }
  public static void writeInt(byte[] b, int off, int v) { b[off] = (byte)(v >> 24); b[off + 1] = (byte)(v >> 16); b[off + 2] = (byte)(v >> 8); b[off + 3] = (byte)v; }
  public static void writeLong(byte[] b, int off, long v) { writeInt(b, off, (int)(v >> 32)); writeInt(b, off + 4, (int)v); }
}
