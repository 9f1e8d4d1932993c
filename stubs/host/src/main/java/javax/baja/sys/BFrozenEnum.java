// Stand-in for the host framework's frozen enums: the instances held in the class's static fields
// make up the range, each tagged with its field's name.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class BFrozenEnum extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public final int getOrdinal() { return ordinal; }
  public String getTag() { getRange(); return tag; }
  public BEnumRange getRange() { return rangeOf(getClass()); }
  public BObject decodeFromString(String s) { return getRange().get(s); }
  public int hashCode() { return ordinal; }

  static BEnumRange rangeOf(Class<?> cls)
  {
    synchronized (ranges)
    {
      BEnumRange r = ranges.get(cls);
      if (r != null) return r;
      List<BFrozenEnum> list = new ArrayList<BFrozenEnum>();
      boolean complete = true;
      for (Field f : cls.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || f.getType() != cls) continue;
        try
        {
          f.setAccessible(true);
          BFrozenEnum e = (BFrozenEnum)f.get(null);
          if (e == null) { complete = false; continue; }
          if (f.getName().equals("DEFAULT")) continue;
          if (e.tag == null) e.tag = f.getName();
          if (!list.contains(e)) list.add(e);
        }
        catch (Exception x) { complete = false; }
      }
      java.util.Collections.sort(list, (a, b) -> a.ordinal - b.ordinal);
      r = new BEnumRange(list.toArray(new BEnum[list.size()]), Sys.loadType(cls));
      if (complete) ranges.put(cls, r);
      return r;
    }
  }

  private final int ordinal;
  String tag;
  private static final java.util.HashMap<Class<?>, BEnumRange> ranges = new java.util.HashMap<Class<?>, BEnumRange>();
}
