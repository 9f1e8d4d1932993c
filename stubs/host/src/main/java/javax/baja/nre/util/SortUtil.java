// Stand-in for the host framework's sort helper (nre util): sorts keys and keeps a parallel array in step.
package javax.baja.nre.util;

import java.util.Arrays;
import java.util.Comparator;

public final class SortUtil
{
  private SortUtil() {}

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static void sort(final Object[] keys, Object[] values, boolean ascending)
  {
    Integer[] order = new Integer[keys.length];
    for (int i = 0; i < order.length; i++) order[i] = i;
    final int sign = ascending ? 1 : -1;
    Arrays.sort(order, new Comparator<Integer>()
    {
      public int compare(Integer a, Integer b) { return sign * ((Comparable) keys[a]).compareTo(keys[b]); }
    });
    Object[] k = keys.clone(), v = values.clone();
    for (int i = 0; i < order.length; i++) { keys[i] = k[order[i]]; values[i] = v[order[i]]; }
  }
}
