// Stand-in for the host framework's growable typed array (nre util).
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Array
{
  private final Class<?> type;
  private final ArrayList<Object> items = new ArrayList<Object>();

  public Array(Class<?> type) { this.type = type; }

  public Array(Object[] values)
  {
    this.type = values.getClass().getComponentType();
    items.addAll(Arrays.asList(values));
  }

  public Array add(Object v) { items.add(v); return this; }

  public int size() { return items.size(); }

  public boolean contains(Object v) { return items.contains(v); }

  public Array reverse() { Collections.reverse(items); return this; }

  /** The items as an array of the element type. */
  public Object trim()
  {
    Object[] a = (Object[]) java.lang.reflect.Array.newInstance(type, items.size());
    return items.toArray(a);
  }
}
