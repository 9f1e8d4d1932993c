// Stand-in for the host framework's topic slot: an event a component fires.
package javax.baja.sys;

public class Topic extends Slot
{
  Topic(int flags, Type eventType, BFacets facets) { super(flags, facets); }
}
