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

  public void add(Object o) { list.add(o); }
  public void addAll(Object[] os) { for (Object o : os) list.add(o); }
  public Object get(int i) { return list.get(i); }
  public int size() { return list.size(); }
  public Object[] trim() { return list.toArray((Object[])java.lang.reflect.Array.newInstance(of, list.size())); }
  public Object[] array() { return trim(); }
  /** A new array of the elements that the filter accepts. */
  public Array filter(IFilter f) { Array r = new Array(of); for (Object o : list) if (f.accept(o)) r.add(o); return r; }

  private final Class<?> of;
  private final List<Object> list = new ArrayList<Object>();
}
