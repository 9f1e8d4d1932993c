// Stand-in for the host framework's text format: "%name%" is replaced by the named property (a path
// of names may be dotted) of the target, "%lexicon(module:key)%" by the lexicon text.
package javax.baja.util;

import javax.baja.sys.*;

public final class BFormat extends BSimple
{
  public static final BFormat DEFAULT = new BFormat("");
  public static final Type TYPE = Sys.loadType(BFormat.class);
  public Type getType() { return TYPE; }

  public static BFormat make(String pattern) { return new BFormat(pattern == null ? "" : pattern); }
  private BFormat(String pattern) { this.pattern = pattern; }

  public String getFormat() { return pattern; }
  public String format(Object target) { return format(target, null); }
  public String format(Object target, Context cx)
  {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    while (i < pattern.length())
    {
      int a = pattern.indexOf('%', i);
      int b = a < 0 ? -1 : pattern.indexOf('%', a + 1);
      if (a < 0 || b < 0) { sb.append(pattern.substring(i)); break; }
      sb.append(pattern, i, a);
      sb.append(eval(pattern.substring(a + 1, b), target, cx));
      i = b + 1;
    }
    return sb.toString();
  }

  /**
   * Only lexicon(module:key) and dotted slot or facet names are evaluated in this stub; the real
   * format understands more script forms than these.
   */
  private static String eval(String script, Object target, Context cx)
  {
    if (script.isEmpty()) return "%";
    if (script.startsWith("lexicon(") && script.endsWith(")"))
    {
      String mk = script.substring(8, script.length() - 1);
      int c = mk.indexOf(':');
      return Lexicon.make(mk.substring(0, c)).getText(mk.substring(c + 1));
    }
    Object v = target;
    for (String n : script.split("\\."))
    {
      if (v instanceof BFacets) { v = ((BFacets)v).get(n); continue; }
      if (!(v instanceof BComplex)) return "";
      v = ((BComplex)v).get(n);
    }
    return v == null ? "" : v instanceof BObject ? ((BObject)v).toString(cx) : v.toString();
  }

  public String toString(Context cx) { return pattern; }
  public String encodeToString() { return pattern; }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  public int hashCode() { return pattern.hashCode(); }
  private final String pattern;
}
