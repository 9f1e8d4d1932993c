// Stand-in for the host framework's text helpers.
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;

public class TextUtil
{
  public static String padZeros(String s, int width) { StringBuilder sb = new StringBuilder(); for (int i = s.length(); i < width; i++) sb.append('0'); return sb.append(s).toString(); }
  public static String padLeft(String s, int width) { StringBuilder sb = new StringBuilder(); for (int i = s.length(); i < width; i++) sb.append(' '); return sb.append(s).toString(); }
  public static String[] split(String s, char sep)
  {
    List<String> r = new ArrayList<String>();
    int start = 0;
    for (int i = 0; i <= s.length(); i++)
      if (i == s.length() || s.charAt(i) == sep) { r.add(s.substring(start, i)); start = i + 1; }
    return r.toArray(new String[r.size()]);
  }
  public static String[] splitAndTrim(String s, char sep)
  {
    String[] r = split(s, sep);
    for (int i = 0; i < r.length; i++) r[i] = r[i].trim();
    return r;
  }
  public static String intToHexString(int i) { return padZeros(Integer.toHexString(i), 8); }

  /** "fooBarBaz" becomes "Foo Bar Baz". */
  public static String toFriendly(String s)
  {
    if (s == null || s.isEmpty()) return s;
    StringBuilder sb = new StringBuilder();
    sb.append(Character.toUpperCase(s.charAt(0)));
    for (int i = 1; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (Character.isUpperCase(c) && !Character.isUpperCase(s.charAt(i - 1))) sb.append(' ');
      sb.append(c);
    }
    return sb.toString();
  }
}
