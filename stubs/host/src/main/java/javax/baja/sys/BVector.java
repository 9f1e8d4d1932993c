// Stand-in for the host framework's vector: a struct that holds a list of dynamic properties.
package javax.baja.sys;

public class BVector extends BStruct
{
  public static final Type TYPE = Sys.loadType(BVector.class);
  public Type getType() { return TYPE; }

  public Property add(String name, BValue value) { return add(name, value, 0); }
  public synchronized Property add(String name, BValue value, int flags)
  {
    if (name == null) name = "v" + entries().size();
    if (entry(name) != null) throw new DuplicateSlotException(name);
    if (value instanceof BComplex && ((BComplex)value).parent != null) value = value.newCopy(true);
    Property p = new Property(flags, value, null);
    p.name = name;
    entries().add(new Entry(p, value, flags, null));
    if (value instanceof BComplex) { ((BComplex)value).parent = this; ((BComplex)value).propInParent = p; }
    return p;
  }
  public synchronized void remove(String name) { Entry e = entry(name); if (e != null) entries().remove(e); }
  public synchronized void removeAll() { entries().removeIf(e -> !e.slot.frozen); }
  public int size() { return getDynamicPropertiesArray().length; }

  public <T> T[] getChildren(Class<T> cls)
  {
    java.util.List<T> r = new java.util.ArrayList<T>();
    for (Property p : getPropertiesArray()) { BValue v = get(p); if (cls.isInstance(v)) r.add(cls.cast(v)); }
    return r.toArray((T[])java.lang.reflect.Array.newInstance(cls, r.size()));
  }
  public BComponent[] getChildComponents() { return getChildren(BComponent.class); }
  public void remove(BComplex child) { if (child.parent == this) remove(child.propInParent.getName()); }

  /** Called when a property of this vector is set (the vector is told before its holder). */
  public void changed(Property property, Context cx) {}
  public void spy(javax.baja.spy.SpyWriter out) throws Exception {}
  void propertyChanged(Property p, Context cx) { changed(p, cx); super.propertyChanged(p, cx); }
}
