// Stand-in for the host framework's driver string helper.
package com.tridium.driver.util;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil
{
  /** The non-empty parts of s between the delimiter characters, trimmed. */
  public static String[] getStringArray(String s, String delimiters)
  {
    List<String> r = new ArrayList<String>();
    if (s != null)
      for (java.util.StringTokenizer t = new java.util.StringTokenizer(s, delimiters); t.hasMoreTokens();)
      {
        String p = t.nextToken().trim();
        if (p.length() > 0) r.add(p);
      }
    return r.toArray(new String[r.size()]);
  }

  private StringUtil() {}
}
