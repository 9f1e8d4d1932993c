// Stand-in for the host framework's bit string: a simple value made of named bits; Support maps each bit ordinal to its tag and display text.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BBitString extends BSimple
{
  public static final Type TYPE = Sys.loadType(BBitString.class);
  public Type getType() { return TYPE; }

  public abstract boolean getBit(int ordinal);
  public abstract boolean getBit(String tag);
  public abstract int[] getOrdinals();
  public abstract boolean isOrdinal(int ordinal);
  public abstract String getTag(int ordinal);
  public abstract String getDisplayTag(int ordinal, Context cx);
  public abstract BBitString getInstance(int[] ordinals);
  public abstract boolean isTag(String tag);
  public abstract int tagToOrdinal(String tag);
  public abstract boolean isEmpty();
  public abstract String getEmptyTag();

  /** The tags of the bits that are set, e.g. "{alarm,fault}"; "{ok}" when none is set. */
  public String toString(Context cx)
  {
    StringBuilder b = new StringBuilder("{");
    for (int o : getOrdinals()) if (getBit(o)) b.append(b.length() > 1 ? "," : "").append(getDisplayTag(o, cx));
    return b.append(b.length() > 1 ? "}" : "ok}").toString();
  }


  /** Values are immutable here, so each is its own interned instance. */
  public BSimple intern() { return this; }

  /** The ordinals and tags of a bit string type; display tags come from the type's lexicon. */
  public static class Support
  {
    public Support(BBitString defaultValue) { this.defaultValue = defaultValue; }

    public void add(int ordinal, String tag) { tags.put(ordinal, tag); }

    public int[] getOrdinals()
    {
      int[] r = new int[tags.size()];
      int i = 0;
      for (Integer o : tags.keySet()) r[i++] = o;
      return r;
    }

    public boolean isOrdinal(int ordinal) { return tags.containsKey(ordinal); }

    public String getTag(int ordinal)
    {
      String t = tags.get(ordinal);
      if (t == null) throw new InvalidEnumException(String.valueOf(ordinal));
      return t;
    }

    public String getDisplayTag(int ordinal, Context cx)
    {
      String tag = getTag(ordinal);
      return javax.baja.util.Lexicon.make(defaultValue.getClass()).get(tag, javax.baja.util.TextUtil.toFriendly(tag));
    }

    public boolean isTag(String tag) { return tags.containsValue(tag); }

    public int tagToOrdinal(String tag)
    {
      for (Map.Entry<Integer, String> e : tags.entrySet()) if (e.getValue().equals(tag)) return e.getKey();
      throw new InvalidEnumException(tag);
    }

    private final BBitString defaultValue;
    private final Map<Integer, String> tags = new LinkedHashMap<Integer, String>();
  }
}
