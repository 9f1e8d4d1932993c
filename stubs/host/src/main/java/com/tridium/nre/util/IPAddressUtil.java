// Stand-in for the host framework's IP address text helpers (nre util).
package com.tridium.nre.util;

public final class IPAddressUtil
{
  private IPAddressUtil() {}

  /** True for a numeric literal (dotted IPv4 or colon IPv6), false for a host name. */
  public static boolean isNumericAddr(String s)
  {
    if (s == null || s.length() == 0) return false;
    if (s.indexOf(':') >= 0) return s.matches("[0-9a-fA-F:.]+");
    return s.matches("[0-9.]+");
  }

  /** Four dotted decimal parts, each 0..255. */
  public static boolean isIpv4Address(String s)
  {
    if (s == null) return false;
    String[] parts = s.split("\\.", -1);
    if (parts.length != 4) return false;
    for (String p : parts)
    {
      if (p.length() == 0 || p.length() > 3 || !p.matches("[0-9]+") || Integer.parseInt(p) > 255) return false;
    }
    return true;
  }

  /** The address bytes of a dotted IPv4 literal; null if it is not one. */
  public static byte[] numericStringToByteArray(String s)
  {
    if (!isIpv4Address(s)) return null;
    String[] parts = s.split("\\.");
    byte[] b = new byte[4];
    for (int i = 0; i < 4; i++) b[i] = (byte) Integer.parseInt(parts[i]);
    return b;
  }
}
