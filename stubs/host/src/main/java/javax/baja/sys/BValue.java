// Stand-in for the host framework's value base: anything that can stand in a property.
package javax.baja.sys;

public abstract class BValue extends BObject
{
  public BValue newCopy() { return newCopy(false); }
  public boolean equivalent(Object o) { return equals(o); }
  /**
   * Returns itself even for complexes; the host framework deep-copies them.
   */
  public BValue newCopy(boolean exact) { return this; }
}
