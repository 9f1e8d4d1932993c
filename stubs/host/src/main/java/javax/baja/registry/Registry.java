// Stand-in for the host framework's type registry: the types on the class path.
package javax.baja.registry;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.*;

public class Registry
{
  public static final Registry INSTANCE = new Registry();

  public TypeInfo getType(String spec) { return new TypeInfo(Sys.getType(spec)); }

  /** Concrete types that are the given type or extend it. */
  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    javax.baja.sys.Types.loadAll();
    List<TypeInfo> r = new ArrayList<TypeInfo>();
    for (Type t : javax.baja.sys.Types.all()) if (!t.isAbstract() && t.is(base.getType())) r.add(new TypeInfo(t));
    return r.toArray(new TypeInfo[r.size()]);
  }

  protected Registry() {}
}
