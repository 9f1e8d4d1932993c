// Stand-in for the host framework's property slot.
package javax.baja.sys;

public class Property extends Slot
{
  Property(int flags, BValue def, BFacets facets) { super(flags, facets); this.def = def; }

  public BValue getDefaultValue() { return def; }
  public Type getType() { return def == null ? null : def.getType(); }
  public boolean isEquivalentToDefaultValue(BValue v) { return def == null ? v == null : def.equals(v); }

  final BValue def;
}
