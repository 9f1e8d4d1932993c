// Stand-in for the host framework's growable array, whose trim() returns an array of the element type
// it was made with.
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;

public class Array
{
  public Array() { this(Object.class); }
  public Array(Class<?> of) { this.of = of; }
  public Array(Object[] initial) { this(initial.getClass().getComponentType()); for (Object o : initial) list.add(o); }
  public Array(Class<?> of, int capacity) { this(of); }

  public void add(Object o) { list.add(o); }
  public void addAll(Object[] os) { for (Object o : os) list.add(o); }
  public void add(int index, Object o) { list.add(index, o); }
  public Object get(int i) { return list.get(i); }
  public void set(int i, Object o) { list.set(i, o); }
  public Object remove(int i) { return list.remove(i); }
  public boolean remove(Object o) { return list.remove(o); }
  public boolean contains(Object o) { return list.contains(o); }
  public int indexOf(Object o) { return list.indexOf(o); }
  public int size() { return list.size(); }
  public boolean isEmpty() { return list.isEmpty(); }
  public void clear() { list.clear(); }
  public Object first() { return list.isEmpty() ? null : list.get(0); }
  public Object last() { return list.isEmpty() ? null : list.get(list.size() - 1); }
  public Object[] trim() { return list.toArray((Object[])java.lang.reflect.Array.newInstance(of, list.size())); }
  public Object[] toArray() { return trim(); }
  public Object[] array() { return trim(); }
  /** A new array of the elements that the filter accepts. */
  public Array filter(IFilter f) { Array r = new Array(of); for (Object o : list) if (f.accept(o)) r.add(o); return r; }
  public java.util.Iterator<Object> iterator() { return list.iterator(); }

  private final Class<?> of;
  private final List<Object> list = new ArrayList<Object>();
}
