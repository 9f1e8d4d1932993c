// Stand-in for the host framework's type: the Java class, its module and its frozen slots, whose
// names come from the static fields that hold them.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

public class Type
{
  Type(Class<?> cls) { this.cls = cls; }

  public Class<?> getTypeClass() { return cls; }
  public String getTypeClassName() { return cls.getName(); }
  /**
   * Derived here from the class name by dropping a leading B; the host takes the name that a
   * module registers for the type.
   */
  public String getTypeName() { return cls.getSimpleName().startsWith("B") && cls.getSimpleName().length() > 1 ? cls.getSimpleName().substring(1) : cls.getSimpleName(); }
  public String getModuleName() { return getModule().getModuleName(); }
  public BModule getModule() { return BModule.forClass(cls); }
  public javax.baja.registry.TypeInfo getTypeInfo() { return new javax.baja.registry.TypeInfo(this); }
  public javax.baja.util.BTypeSpec getTypeSpec() { return javax.baja.util.BTypeSpec.make(getModuleName(), getTypeName()); }
  /**
   * Ignores the context and any lexicon.
   */
  public String getDisplayName(Context cx) { return javax.baja.util.TextUtil.toFriendly(getTypeName()); }
  public Type getSuperType() { Class<?> s = cls.getSuperclass(); return s == null || !BObject.class.isAssignableFrom(s) ? null : Sys.loadType(s); }
  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()) || cls.isInterface(); }
  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }
  public boolean is(javax.baja.registry.TypeInfo t) { return t != null && is(t.getType()); }
  /**
   * Every type gives the same standard icon in this stub; the host looks up the type's own icon.
   */
  public BIcon getIcon(Context cx) { return BIcon.std("object.png"); }
  public String toString() { return getModuleName() + ":" + getTypeName(); }

  public BObject getInstance()
  {
    try
    {
      // Simples are the DEFAULT constant of their class where there is one.
      try
      {
        Field f = cls.getField("DEFAULT");
        if (Modifier.isStatic(f.getModifiers()) && cls.isInstance(f.get(null))) return (BObject)f.get(null);
      }
      catch (NoSuchFieldException e) { }
      java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot instantiate " + this, e);
    }
  }

  /** Frozen slots, super types first; names from the static fields that hold them. */
  public synchronized Slot[] getSlots()
  {
    if (slots != null) return slots;
    LinkedHashMap<String, Slot> map = new LinkedHashMap<String, Slot>();
    boolean complete = collect(cls, map);
    Slot[] r = map.values().toArray(new Slot[map.size()]);
    if (complete) slots = r;
    return r;
  }

  private boolean collect(Class<?> c, LinkedHashMap<String, Slot> map)
  {
    if (c == null || c == BComplex.class || !BComplex.class.isAssignableFrom(c)) return true;
    boolean complete = collect(c.getSuperclass(), map);
    for (Field f : c.getDeclaredFields())
    {
      int m = f.getModifiers();
      if (!Modifier.isStatic(m) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot)f.get(null);
        if (s == null) { complete = false; continue; }
        if (s.name == null) { s.name = f.getName(); s.frozen = true; s.declaringType = Sys.loadType(c); }
        map.remove(s.name);
        map.put(s.name, s);
      }
      catch (Exception e) { complete = false; }
    }
    return complete;
  }

  final Class<?> cls;
  private Slot[] slots;
}
