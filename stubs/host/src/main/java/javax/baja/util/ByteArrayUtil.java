// Stand-in for the host framework's byte array helpers (big-endian).
package javax.baja.util;

public class ByteArrayUtil
{
  public static String toHexString(byte[] b, int off, int len) { return toHexString(b, off, len, ""); }
  public static String toHexString(byte[] b, int off, int len, String sep)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = off; i < off + len; i++) { if (i > off) sb.append(sep); sb.append(String.format("%02X", b[i] & 0xFF)); }
    return sb.toString();
  }
  public static void hexDump(java.io.PrintWriter out, byte[] b, int off, int len) { out.println(toHexString(b, off, len, " ")); }
}
