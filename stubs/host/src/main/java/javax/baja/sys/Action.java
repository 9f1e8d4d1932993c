// Stand-in for the host framework's action slot: invoking it calls the component's doName method.
package javax.baja.sys;

public class Action extends Slot
{
  Action(int flags, BValue paramDefault, BFacets facets) { super(flags, facets); this.paramDefault = paramDefault; }

  public BValue getParameterDefault() { return paramDefault; }

  final BValue paramDefault;
}
