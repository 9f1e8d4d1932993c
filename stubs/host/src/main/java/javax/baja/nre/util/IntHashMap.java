// Stand-in for the host framework's int-keyed hash map (nre util).
package javax.baja.nre.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class IntHashMap
{
  private final LinkedHashMap<Integer, Object> map;

  public IntHashMap() { map = new LinkedHashMap<Integer, Object>(); }

  public IntHashMap(int initialCapacity) { map = new LinkedHashMap<Integer, Object>(initialCapacity); }

  public Object get(int key) { return map.get(key); }

  public Object put(int key, Object value) { return map.put(key, value); }

  public Object remove(int key) { return map.remove(key); }

  public boolean containsKey(int key) { return map.containsKey(key); }

  public int size() { return map.size(); }

  public void clear() { map.clear(); }

  /** Iterates over a snapshot, so the map may be changed while iterating. */
  public Iterator iterator() { return new Iterator(); }

  public class Iterator
  {
    private final Object[] entries = map.entrySet().toArray();
    private int index = -1;

    public boolean hasNext() { return index + 1 < entries.length; }

    /** Moves to the next entry and returns its value. */
    public Object next() { return entry(++index).getValue(); }

    /** The key of the entry that next() returned. */
    public int key() { return entry(index).getKey(); }

    @SuppressWarnings("unchecked")
    private Map.Entry<Integer, Object> entry(int i) { return (Map.Entry<Integer, Object>) entries[i]; }
  }
}
