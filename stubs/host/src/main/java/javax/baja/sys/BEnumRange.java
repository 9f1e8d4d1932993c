// Stand-in for the host framework's enum range: the ordinals and tags an enum may take, either a
// frozen enum's instances or a dynamic list.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public final class BEnumRange extends BSimple
{
  public static final BEnumRange NULL = new BEnumRange(new int[0], new String[0]);
  public static final BEnumRange DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BEnumRange.class);
  public Type getType() { return TYPE; }

  public static BEnumRange make(String[] tags)
  {
    int[] ords = new int[tags.length];
    for (int i = 0; i < ords.length; i++) ords[i] = i;
    return new BEnumRange(ords, tags);
  }
  /**
   * No check is made here for duplicate ordinals or invalid tag names, both of which the real
   * class rejects.
   */
  public static BEnumRange make(int[] ordinals, String[] tags) { return new BEnumRange(ordinals.clone(), tags.clone()); }
  public static BEnumRange make(Type frozenType) { return BFrozenEnum.rangeOf(frozenType.getTypeClass()); }

  BEnumRange(int[] ordinals, String[] tags) { this.ordinals = ordinals; this.tags = tags; this.frozen = null; this.frozenType = null; }
  BEnumRange(BEnum[] frozen, Type frozenType)
  {
    this.frozen = frozen;
    this.frozenType = frozenType;
    ordinals = new int[frozen.length];
    tags = new String[frozen.length];
    for (int i = 0; i < frozen.length; i++) { ordinals[i] = frozen[i].getOrdinal(); tags[i] = ((BFrozenEnum)frozen[i]).tag; }
  }

  public int[] getOrdinals() { return ordinals.clone(); }
  public boolean isOrdinal(int ordinal) { return indexOf(ordinal) >= 0; }
  public String getTag(int ordinal) { int i = indexOf(ordinal); return i < 0 ? String.valueOf(ordinal) : tags[i]; }
  /**
   * The context is ignored in this stub, and the tag is only unescaped, whereas the real class can
   * take a display tag from the module's lexicon.
   */
  public String getDisplayTag(int ordinal, Context cx) { return javax.baja.naming.SlotPath.unescape(getTag(ordinal)); }

  public BEnum get(int ordinal) { return get(ordinal, true); }
  public BEnum get(int ordinal, boolean allowOutOfRange)
  {
    int i = indexOf(ordinal);
    if (i < 0)
    {
      if (frozen != null || !allowOutOfRange) throw new InvalidEnumException(String.valueOf(ordinal));
      return BDynamicEnum.make(ordinal, this);
    }
    return frozen != null ? frozen[i] : BDynamicEnum.make(ordinal, this);
  }
  public BEnum get(String tag)
  {
    int i = indexOf(tag);
    if (i < 0) throw new InvalidEnumException(tag);
    return frozen != null ? frozen[i] : BDynamicEnum.make(ordinals[i], this);
  }

  private int indexOf(int ordinal) { for (int i = 0; i < ordinals.length; i++) if (ordinals[i] == ordinal) return i; return -1; }
  private int indexOf(String tag) { for (int i = 0; i < tags.length; i++) if (tags[i].equals(tag)) return i; return -1; }

  public String encodeToString()
  {
    if (frozenType != null) return frozenType.toString();
    StringBuilder sb = new StringBuilder("{");
    for (int i = 0; i < tags.length; i++) { if (i > 0) sb.append(','); sb.append(tags[i]).append('=').append(ordinals[i]); }
    return sb.append('}').toString();
  }
  public BObject decodeFromString(String s)
  {
    s = s.trim();
    if (!s.startsWith("{")) return make(Sys.getType(s));
    List<Integer> o = new ArrayList<Integer>();
    List<String> t = new ArrayList<String>();
    String body = s.substring(1, s.length() - 1);
    if (!body.isEmpty())
      for (String part : body.split(","))
      {
        int eq = part.lastIndexOf('=');
        t.add(part.substring(0, eq));
        o.add(Integer.parseInt(part.substring(eq + 1)));
      }
    int[] ords = new int[o.size()];
    for (int i = 0; i < ords.length; i++) ords[i] = o.get(i);
    return new BEnumRange(ords, t.toArray(new String[t.size()]));
  }
  public String toString(Context cx) { return encodeToString(); }
  public boolean equals(Object o)
  {
    if (!(o instanceof BEnumRange)) return false;
    BEnumRange r = (BEnumRange)o;
    return java.util.Arrays.equals(ordinals, r.ordinals) && java.util.Arrays.equals(tags, r.tags) && frozenType == r.frozenType;
  }
  public int hashCode() { return java.util.Arrays.hashCode(tags); }

  private final int[] ordinals;
  private final String[] tags;
  private final BEnum[] frozen;
  private final Type frozenType;
}
