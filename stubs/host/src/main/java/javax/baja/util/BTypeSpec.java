// Stand-in for the host framework's type spec simple: "module:TypeName".
package javax.baja.util;

import javax.baja.sys.*;

public final class BTypeSpec extends BSimple
{
  public static final BTypeSpec NULL = new BTypeSpec("", "");
  public static final BTypeSpec DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);
  public Type getType() { return TYPE; }

  public static BTypeSpec make(String module, String type) { return new BTypeSpec(module, type); }
  public static BTypeSpec make(String spec) { int c = spec.indexOf(':'); return c < 0 ? new BTypeSpec("", spec) : new BTypeSpec(spec.substring(0, c), spec.substring(c + 1)); }
  public static BTypeSpec make(Type t) { return t.getTypeSpec(); }
  private BTypeSpec(String module, String type) { this.module = module; this.type = type; }

  public Type getResolvedType() { return Sys.getType(toString()); }
  public BObject getInstance() { return getResolvedType().getInstance(); }
  public javax.baja.registry.TypeInfo getTypeInfo() { return getResolvedType().getTypeInfo(); }
  public String toString(Context cx) { return module + ":" + type; }
  public String encodeToString() { return toString(); }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BTypeSpec && o.toString().equals(toString()); }
  public int hashCode() { return toString().hashCode(); }
  private final String module;
  private final String type;
}
