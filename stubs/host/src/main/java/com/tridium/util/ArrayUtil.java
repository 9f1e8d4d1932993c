// Stand-in for the host framework's array helpers: concatenation and joining.
package com.tridium.util;

public final class ArrayUtil
{
  private ArrayUtil() {}

  /** A new array of a's element type holding a's items followed by b's. */
  public static Object[] add(Object[] a, Object[] b)
  {
    Object[] r = (Object[]) java.lang.reflect.Array.newInstance(a.getClass().getComponentType(), a.length + b.length);
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  public static String join(String[] items, String sep)
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < items.length; i++) { if (i > 0) s.append(sep); s.append(items[i]); }
    return s.toString();
  }
}
