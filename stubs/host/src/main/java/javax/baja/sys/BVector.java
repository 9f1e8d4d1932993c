// Stand-in for the host framework's vector: a component that holds a list of dynamic properties (unnamed ones are named v0, v1, ...).
package javax.baja.sys;

public class BVector extends BComponent
{
  public static final Type TYPE = Sys.loadType(BVector.class);
  public Type getType() { return TYPE; }

  public Property add(String name, BValue value) { return add(name, value, 0); }
  public Property add(String name, BValue value, int flags)
  {
    if (name == null) name = "v" + getDynamicPropertiesArray().length;
    return super.add(name, value, flags, null, null);
  }
  public void remove(String name) { if (getSlot(name) != null) super.remove(name); }
}
