// Stand-in for the host framework's component event: what changed, on which component and slot.
package javax.baja.sys;

public class BComponentEvent extends BObject
{
  public static final int TOPIC_FIRED = 5;
  public static final Type TYPE = Sys.loadType(BComponentEvent.class);
  public Type getType() { return TYPE; }

  public BComponentEvent(int id, BComponent source, Slot slot, BValue value)
  {
    this.id = id; this.source = source; this.slot = slot; this.value = value;
  }

  public int getId() { return id; }
  public BComponent getSourceComponent() { return source; }
  public String getSlotName() { return slot == null ? null : slot.getName(); }
  public BValue getValue() { return value; }
  public String toString(Context cx) { return "event " + id + " " + getSlotName() + " on " + source; }

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final BValue value;
}
