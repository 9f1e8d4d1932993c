// Stand-in for the host framework's facets: an immutable ordered map of names to values that
// describes how a value is shown and edited.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BSimple implements Context
{
  public static final String RANGE = "range";
  public static final String UNITS = "units";
  public static final String PRECISION = "precision";
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String RADIX = "radix";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";
  public static final String SHOW_MILLISECONDS = "showMilliseconds";
  public static final String FIELD_WIDTH = "fieldWidth";
  public static final String FIELD_EDITOR = "fieldEditor";

  public static final BFacets NULL = new BFacets(new LinkedHashMap<String, BObject>());
  public static final BFacets DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BFacets.class);
  public Type getType() { return TYPE; }

  public static BFacets make(String key, BObject value) { return make(NULL, key, value); }
  public static BFacets make(String key, String value) { return make(key, BString.make(value)); }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }
  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }
  public static BFacets make(String k1, BObject v1, String k2, BObject v2) { return make(make(k1, v1), k2, v2); }
  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3) { return make(make(k1, v1, k2, v2), k3, v3); }
  public static BFacets make(BFacets base, String key, BObject value)
  {
    Map<String, BObject> m = new LinkedHashMap<String, BObject>(base == null ? NULL.map : base.map);
    if (value == null) m.remove(key); else m.put(key, value);
    return new BFacets(m);
  }
  /** For a data value (javax.baja.data.BIDataValue), which the simple value types implement. */
  public static BFacets make(BFacets base, String key, Object dataValue) { return make(base, key, (BObject)dataValue); }
  public static BFacets make(String[] keys, BObject[] values)
  {
    Map<String, BObject> m = new LinkedHashMap<String, BObject>();
    for (int i = 0; i < keys.length; i++) m.put(keys[i], values[i]);
    return new BFacets(m);
  }
  public static BFacets make(BFacets a, BFacets b)
  {
    Map<String, BObject> m = new LinkedHashMap<String, BObject>(a == null ? NULL.map : a.map);
    if (b != null) m.putAll(b.map);
    return new BFacets(m);
  }
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static BFacets make(Map map) { return new BFacets(new LinkedHashMap<String, BObject>(map)); }
  public static BFacets make(BFacets facets) { return facets == null ? NULL : new BFacets(new LinkedHashMap<String, BObject>(facets.map)); }
  /** Facets that carry an object that is not a value (kept in memory only, not encoded). */
  public static BFacets makePickle(BFacets base, Object pickle) { BFacets f = make(base); f.pickle = pickle; return f; }
  private Object pickle;

  public static BFacets makeEnum(BEnumRange range) { return make(RANGE, range); }
  public static BFacets makeBoolean() { return NULL; }
  public static BFacets makeBoolean(String trueText, String falseText) { return make(TRUE_TEXT, BString.make(trueText), FALSE_TEXT, BString.make(falseText)); }
  public static BFacets makeNumeric(BObject units, int precision) { return make(UNITS, units, PRECISION, BInteger.make(precision)); }
  public static BFacets makeInt(int min, int max) { return make(MIN, BInteger.make(min), MAX, BInteger.make(max)); }
  public static BFacets makeInt(BObject units, int min, int max) { return make(make(UNITS, units), makeInt(min, max)); }
  public static BFacets makeInt(BObject units, int min, int max, int radix) { return make(makeInt(units, min, max), RADIX, BInteger.make(radix)); }

  private BFacets(Map<String, BObject> map) { this.map = map; }

  public BObject get(String key) { return map.get(key); }
  public BObject getFacet(String key) { return map.get(key); }
  public BFacets getFacets() { return this; }
  public String getLanguage() { return null; }
  public javax.baja.user.BUser getUser() { return null; }
  public String gets(String key, String def) { BObject v = map.get(key); return v == null ? def : v.toString(); }
  public int geti(String key, int def) { BObject v = map.get(key); return v instanceof BNumber ? ((BNumber)v).getInt() : def; }
  public double getd(String key, double def) { BObject v = map.get(key); return v instanceof BNumber ? ((BNumber)v).getDouble() : def; }
  public long getl(String key, long def) { BObject v = map.get(key); return v instanceof BNumber ? ((BNumber)v).getLong() : def; }
  public String[] list() { return map.keySet().toArray(new String[map.size()]); }
  public boolean isNull() { return map.isEmpty(); }

  public String toString(Context cx)
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (sb.length() > 0) sb.append('|');
      sb.append(e.getKey()).append('=').append(e.getValue());
    }
    return sb.toString();
  }
  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  private final Map<String, BObject> map;
}
