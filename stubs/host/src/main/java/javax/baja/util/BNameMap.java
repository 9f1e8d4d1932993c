// Stand-in for the host framework's name map: slot names mapped to display name formats (immutable).
package javax.baja.util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BNameMap
  extends BSimple
{
  public static final BNameMap NULL = new BNameMap(new LinkedHashMap<String, BFormat>());
  public static final BNameMap DEFAULT = NULL;

  public static BNameMap make(BNameMap base, String name, BFormat format)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<String, BFormat>(base.map);
    m.put(name, format);
    return new BNameMap(m);
  }

  public static BNameMap remove(BNameMap base, String name)
  {
    if (!base.map.containsKey(name)) return base;
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<String, BFormat>(base.map);
    m.remove(name);
    return m.isEmpty() ? NULL : new BNameMap(m);
  }

  private BNameMap(LinkedHashMap<String, BFormat> map) { this.map = map; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNameMap.class);

  public boolean isNull() { return map.isEmpty(); }

  /** name=format pairs separated by ';' (';', '=' and '\' escaped with '\'). */
  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BFormat> e : map.entrySet())
    {
      if (sb.length() > 0) sb.append(';');
      sb.append(esc(e.getKey())).append('=').append(esc(e.getValue().getFormat()));
    }
    return sb.toString();
  }

  public BObject decodeFromString(String s)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<String, BFormat>();
    StringBuilder key = null, cur = new StringBuilder();
    for (int i = 0; i <= s.length(); i++)
    {
      char ch = i < s.length() ? s.charAt(i) : ';';
      if (ch == '\\' && i + 1 < s.length()) { cur.append(s.charAt(++i)); continue; }
      if (ch == '=' && key == null) { key = cur; cur = new StringBuilder(); continue; }
      if (ch == ';')
      {
        if (key != null) m.put(key.toString(), BFormat.make(cur.toString()));
        key = null;
        cur = new StringBuilder();
        continue;
      }
      cur.append(ch);
    }
    return m.isEmpty() ? NULL : new BNameMap(m);
  }

  private static String esc(String s) { return s.replace("\\", "\\\\").replace(";", "\\;").replace("=", "\\="); }

  public boolean equals(Object o) { return o instanceof BNameMap && ((BNameMap)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }
  public String toString(javax.baja.sys.Context cx) { return encodeToString(); }

  private final LinkedHashMap<String, BFormat> map;
}
