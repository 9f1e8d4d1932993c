// Stand-in for the host framework's slot: a named property, action or topic of a complex.
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags, BFacets facets) { this.flags = flags; this.facets = facets == null ? BFacets.NULL : facets; }

  public String getName()
  {
    // A frozen slot read before its type has listed its slots takes its name from the loaded types now.
    if (name == null) for (Type t : Types.all()) { t.getSlots(); if (name != null) break; }
    return name;
  }
  public String getDisplayName(Context cx) { return javax.baja.util.TextUtil.toFriendly(name); }
  public String getDefaultDisplayName(Context cx) { return javax.baja.util.TextUtil.toFriendly(getName()); }
  public boolean isDynamic() { return !frozen; }
  public Type getDeclaringType() { return declaringType; }
  public String toString() { return name; }

  String name;
  boolean frozen;
  Type declaringType;
  final int flags;
  BFacets facets;
}
