// Stand-in for the host framework's text helpers (nre util): split, replace, case, padding, hex.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TextUtil
{
  private TextUtil() {}

  /** Splits at every separator; empty fields are kept. */
  public static String[] split(String s, char sep)
  {
    List<String> parts = new ArrayList<String>();
    int start = 0;
    for (int i = 0; i < s.length(); i++)
      if (s.charAt(i) == sep) { parts.add(s.substring(start, i)); start = i + 1; }
    parts.add(s.substring(start));
    return parts.toArray(new String[parts.size()]);
  }

  public static String[] splitAndTrim(String s, char sep)
  {
    String[] parts = split(s, sep);
    for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
    return parts;
  }

  public static String replace(String s, String from, String to)
  {
    return s.replace(from, to);
  }

  public static String toUpperCase(String s) { return s.toUpperCase(Locale.ENGLISH); }

  /** Left-pads with zeros to the given width. */
  public static String padZeros(String s, int width)
  {
    StringBuilder b = new StringBuilder();
    for (int i = s.length(); i < width; i++) b.append('0');
    return b.append(s).toString();
  }

  /** "lightLevel" becomes "Light Level". */
  public static String toFriendly(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (i == 0) b.append(Character.toUpperCase(c));
      else
      {
        if (Character.isUpperCase(c) && !Character.isUpperCase(s.charAt(i - 1))) b.append(' ');
        b.append(c);
      }
    }
    return b.toString();
  }

  /** Two hex digits, e.g. 0x0A gives "0a". */
  public static String byteToHexString(int b)
  {
    String h = Integer.toHexString(b & 0xFF);
    return h.length() == 1 ? "0" + h : h;
  }
}
