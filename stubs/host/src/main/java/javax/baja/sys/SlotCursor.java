// Stand-in for the host framework's cursor over a complex's slots.
package javax.baja.sys;

public class SlotCursor implements Cursor
{
  SlotCursor(BComplex owner, Slot[] slots) { this.owner = owner; this.slots = slots; }
  public boolean next() { return ++i < slots.length; }
  public boolean next(Class<?> cls) { while (next()) if (cls.isInstance(get())) return true; return false; }
  public Slot slot() { return slots[i]; }
  public Property property() { return (Property)slots[i]; }
  public Action action() { return (Action)slots[i]; }
  public Object get() { return slots[i] instanceof Property ? owner.get((Property)slots[i]) : slots[i] instanceof BComplex.DynamicAction ? ((BComplex.DynamicAction)slots[i]).value : slots[i]; }
  public Context getContext() { return null; }
  private final BComplex owner;
  private final Slot[] slots;
  private int i = -1;
}
