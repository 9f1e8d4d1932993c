// Stand-in helper of the host framework's registry: the types loaded so far.
package javax.baja.sys;

public final class Types
{
  public static java.util.Collection<Type> all() { return Sys.allTypes().values(); }
  private Types() {}
}
