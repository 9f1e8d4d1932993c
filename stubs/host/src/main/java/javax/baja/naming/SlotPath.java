// Stand-in for the host framework's slot path ("slot:/a/b") and its name escaping ($xx hex for
// characters that are not letters, digits or '_').
package javax.baja.naming;

public class SlotPath
{
  public SlotPath(String body) { this.body = body.startsWith("slot:") ? body.substring(5) : body; }

  public SlotPath merge(String name) { return new SlotPath(body.endsWith("/") ? body + name : body + "/" + name); }
  public String[] getNames() { String b = body.replaceAll("^/+", ""); return b.isEmpty() ? new String[0] : b.split("/"); }
  public String toString() { return "slot:" + body; }
  public String toDisplayString() { return unescape(body); }
  public boolean equals(Object o) { return o instanceof SlotPath && ((SlotPath)o).body.equals(body); }
  public int hashCode() { return body.hashCode(); }

  public static String escape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean ok = c < 128 && (Character.isLetterOrDigit(c) || c == '_') && !(i == 0 && Character.isDigit(c));
      if (ok) sb.append(c);
      else if (c < 256) sb.append('$').append(String.format("%02x", (int)c));
      else sb.append("$u").append(String.format("%04x", (int)c));
    }
    return sb.toString();
  }

  public static String unescape(String s)
  {
    if (s == null || s.indexOf('$') < 0) return s;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$' && i + 6 <= s.length() && s.charAt(i + 1) == 'u') { sb.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16)); i += 5; }
      else if (c == '$' && i + 3 <= s.length()) { sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; }
      else sb.append(c);
    }
    return sb.toString();
  }


  private final String body;
}
