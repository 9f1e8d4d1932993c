// Stand-in for the host framework's complex values: an object made of named slots. Each instance holds
// its own slot values, copied from the defaults of its type's frozen properties, plus dynamic slots.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public abstract class BComplex extends BValue
{
  /** The slot flag that generated slot declarations name without the Flags prefix. */
  public static final int READONLY = Flags.READONLY;

////////////////////////////////////////////////////////////////
// Slot factories, used by the static fields of subclasses
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return new Property(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return new Property(flags, BLong.make(def), facets); }
  protected static Property newProperty(int flags, float def, BFacets facets) { return new Property(flags, BFloat.make(def), facets); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return new Property(flags, BDouble.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return new Property(flags, BString.make(def), facets); }

  protected static Action newAction(int flags, BValue paramDefault, BFacets facets) { return new Action(flags, paramDefault, facets); }
  protected static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets); }

  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, null, facets); }
  protected static Topic newTopic(int flags) { return new Topic(flags, null, null); }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  static final class Entry
  {
    Entry(Slot slot, BValue value, int flags, BFacets facets) { this.slot = slot; this.value = value; this.flags = flags; this.facets = facets; }
    final Slot slot;
    BValue value;
    int flags;
    BFacets facets;
  }

  final synchronized List<Entry> entries()
  {
    if (entries == null)
    {
      Slot[] frozen = Sys.loadType(getClass()).getSlots();
      List<Entry> list = new ArrayList<Entry>(frozen.length);
      for (Slot s : frozen)
      {
        BValue v = null;
        if (s instanceof Property)
        {
          v = ((Property)s).def;
          if (v instanceof BComplex) v = adopt(v.newCopy(true), (Property)s);
        }
        list.add(new Entry(s, v, s.flags, s.facets));
      }
      entries = list;
    }
    return entries;
  }

  final synchronized Entry entry(Slot slot)
  {
    for (Entry e : entries()) if (e.slot == slot) return e;
    if (slot == null || !(slot.frozen || slot.name == null)) return null;
    // A frozen slot whose static field was not yet set when this instance first built its slots.
    for (Slot s : Sys.loadType(getClass()).getSlots())
    {
      if (s != slot) continue;
      BValue v = s instanceof Property ? ((Property)s).def : null;
      if (v instanceof BComplex) v = adopt(v.newCopy(true), (Property)s);
      Entry e = new Entry(s, v, s.flags, s.facets);
      entries.add(e);
      return e;
    }
    return null;
  }

  final synchronized Entry entry(String name)
  {
    for (Entry e : entries()) if (e.slot.name.equals(name)) return e;
    return null;
  }

  private BValue adopt(BValue v, Property p)
  {
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      c.parent = this;
      c.propInParent = p;
    }
    return v;
  }

  public void loadSlots() { entries(); }

  public synchronized Slot[] getSlotsArray()
  {
    List<Entry> es = entries();
    Slot[] r = new Slot[es.size()];
    for (int i = 0; i < r.length; i++) r[i] = es.get(i).slot;
    return r;
  }
  public SlotCursor getProperties() { return new SlotCursor(this, getPropertiesArray()); }
  public synchronized Property[] getPropertiesArray()
  {
    List<Property> r = new ArrayList<Property>();
    for (Entry e : entries()) if (e.slot instanceof Property) r.add((Property)e.slot);
    return r.toArray(new Property[r.size()]);
  }
  public synchronized Property[] getDynamicPropertiesArray()
  {
    List<Property> r = new ArrayList<Property>();
    for (Entry e : entries()) if (e.slot instanceof Property && !e.slot.frozen) r.add((Property)e.slot);
    return r.toArray(new Property[r.size()]);
  }
  public synchronized Action[] getActionsArray()
  {
    List<Action> r = new ArrayList<Action>();
    for (Entry e : entries()) if (e.slot instanceof Action) r.add((Action)e.slot);
    return r.toArray(new Action[r.size()]);
  }
  public SlotCursor getActions() { return new SlotCursor(this, getActionsArray()); }

  public Slot getSlot(String name) { Entry e = entry(name); return e == null ? null : e.slot; }
  public Property getProperty(String name) { Slot s = getSlot(name); return s instanceof Property ? (Property)s : null; }
  public Action getAction(String name) { Slot s = getSlot(name); return s instanceof Action ? (Action)s : null; }

  public int getFlags(Slot slot) { Entry e = entry(slot); return e == null ? 0 : e.flags; }
  public void setFlags(Slot slot, int flags) { setFlags(slot, flags, null); }
  /**
   * This stub only stores the flags and fires no flags-changed event, unlike the host framework.
   */
  public void setFlags(Slot slot, int flags, Context cx) { Entry e = entry(slot); if (e != null) e.flags = flags; }
  public BFacets getSlotFacets(Slot slot) { Entry e = entry(slot); return e == null || e.facets == null ? BFacets.NULL : e.facets; }
  public void setFacets(Slot slot, BFacets facets) { setFacets(slot, facets, null); }
  /**
   * This stub only stores the facets and fires no facets-changed event, unlike the host framework.
   */
  public void setFacets(Slot slot, BFacets facets, Context cx) { Entry e = entry(slot); if (e != null) e.facets = facets; }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p)
  {
    Entry e = entry(p);
    if (e == null) throw new NoSuchSlotException(p == null ? "null" : p.getName());
    return e.value;
  }

  public BValue get(String name)
  {
    Entry e = entry(name);
    return e == null || !(e.slot instanceof Property) ? null : e.value;
  }

  public void set(String name, BValue v) { set(name, v, null); }
  public void set(String name, BValue v, Context cx)
  {
    Property p = getProperty(name);
    if (p == null) throw new NoSuchSlotException(name);
    set(p, v, cx);
  }
  public void set(Property p, BValue v) { set(p, v, null); }
  public void set(Property p, BValue v, Context cx)
  {
    BValue old;
    synchronized (this)
    {
      Entry e = entry(p);
      if (e == null) throw new NoSuchSlotException(p == null ? "null" : p.getName());
      old = e.value;
      // A complex value that already has another parent is copied here and the copy is set, while
      // the host framework throws AlreadyParentedException for it.
      if (v instanceof BComplex && ((BComplex)v).parent != null && ((BComplex)v).parent != this) v = v.newCopy(true);
      e.value = adopt(v, (Property)e.slot);
    }
    if (old instanceof BComplex && old != v) { ((BComplex)old).parent = null; }
    // As the host does: setting a simple to an equal value is no change.
    if (old instanceof BSimple && old.equals(v)) return;
    valueReplaced(p, old, v, cx);
    propertyChanged(p, cx);
  }

  /** Called by set() before the change is reported; a component starts or stops children here. */
  void valueReplaced(Property p, BValue old, BValue v, Context cx) { }

  /** Reports a change of a property of this complex, up to the component that holds it. */
  void propertyChanged(Property p, Context cx)
  {
    if (parent != null && propInParent != null) parent.propertyChanged(propInParent, cx);
  }

  public boolean getBoolean(Property p) { BValue v = get(p); return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : ((BIBoolean)v).getBoolean(); }
  public int getInt(Property p) { BValue v = get(p); return v instanceof BNumber ? ((BNumber)v).getInt() : ((BIEnum)v).getOrdinal(); }
  public long getLong(Property p) { return ((BNumber)get(p)).getLong(); }
  public float getFloat(Property p) { return ((BNumber)get(p)).getFloat(); }
  public double getDouble(Property p) { return ((BNumber)get(p)).getDouble(); }
  public String getString(Property p) { BValue v = get(p); return v == null ? null : v.toString(); }

  public void setBoolean(Property p, boolean v) { set(p, BBoolean.make(v), null); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v) { set(p, BLong.make(v), null); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setString(Property p, String v) { set(p, BString.make(v), null); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public Property getPropertyInParent() { return propInParent; }
  public String getName() { return propInParent == null ? null : propInParent.getName(); }
  /** The display name that the parent set for this slot, else the unescaped slot name. */
  public String getDisplayName(Context cx)
  {
    String n = getName();
    javax.baja.util.BFormat f = parent instanceof BComponent ? ((BComponent)parent).getDisplayNameFormat(propInParent) : null;
    return n == null ? getType().getDisplayName(cx) : f != null ? f.format(parent, cx) : javax.baja.naming.SlotPath.unescape(n);
  }

  public javax.baja.naming.SlotPath getSlotPath()
  {
    if (parent == null) return this instanceof BStation ? new javax.baja.naming.SlotPath("slot:/") : null;
    javax.baja.naming.SlotPath pp = parent.getSlotPath();
    if (pp == null) return null;
    return pp.merge(getName());
  }

////////////////////////////////////////////////////////////////
// Copy and compare
////////////////////////////////////////////////////////////////

  public void copyFrom(BComplex other, Context cx) { copyFrom(other); }
  /** The ord of this complex's slot path ("slot:/a/b"), or null ord if it has none. */
  public javax.baja.naming.BOrd getSlotPathOrd() { javax.baja.naming.SlotPath p = getSlotPath(); return p == null ? javax.baja.naming.BOrd.NULL : javax.baja.naming.BOrd.make(p.toString()); }

  /** Sets each property that other has and this has too to a copy of other's value. */
  public void copyFrom(BComplex other)
  {
    for (Property p : other.getPropertiesArray())
    {
      Property mine = getProperty(p.getName());
      if (mine != null) set(mine, other.get(p).newCopy(), null);
    }
  }

  public BValue newCopy(boolean exact)
  {
    BComplex copy = (BComplex)Sys.loadType(getClass()).getInstance();
    List<Entry> mine;
    synchronized (this) { mine = new ArrayList<Entry>(entries()); }
    for (Entry e : mine)
    {
      BValue v = e.value == null ? null : e.value.newCopy(exact);
      if (e.slot.frozen)
      {
        Entry ce = copy.entry(e.slot);
        if (ce == null) continue;
        if (ce.slot instanceof Property) ce.value = copy.adopt(v, (Property)ce.slot);
        ce.flags = e.flags;
        ce.facets = e.facets;
      }
      else if (e.slot instanceof Property)
      {
        Property np = new Property(e.flags, v, e.facets);
        np.name = e.slot.name;
        synchronized (copy) { copy.entries().add(new Entry(np, copy.adopt(v, np), e.flags, e.facets)); }
      }
      else if (e.slot instanceof Action && v != null)
      {
        Action na = new DynamicAction(e.flags, (BAction)v, e.facets);
        na.name = e.slot.name;
        synchronized (copy) { copy.entries().add(new Entry(na, v, e.flags, e.facets)); }
        ((BComplex)v).parent = copy;
      }
    }
    return copy;
  }

  /** Same type and equal property values. */
  public boolean equivalent(Object o)
  {
    if (o == this) return true;
    if (o == null || o.getClass() != getClass()) return false;
    BComplex c = (BComplex)o;
    Property[] a = getPropertiesArray(), b = c.getPropertiesArray();
    if (a.length != b.length) return false;
    for (int i = 0; i < a.length; i++)
    {
      if (!a[i].getName().equals(b[i].getName())) return false;
      BValue x = get(a[i]), y = c.get(b[i]);
      if (x == null ? y != null : !(x instanceof BComplex ? ((BComplex)x).equivalent(y) : x.equals(y))) return false;
    }
    return true;
  }

  static final class DynamicAction extends Action
  {
    DynamicAction(int flags, BAction value, BFacets facets) { super(flags, value.getParameterDefault(), facets); this.value = value; this.declaringType = value.getType(); }
    final BAction value;
  }

  private List<Entry> entries;
  BComplex parent;
  Property propInParent;
}
