// Stand-in for the host framework's registry entry describing a type.
package javax.baja.registry;

import javax.baja.sys.*;

public class TypeInfo
{
  public TypeInfo(Type type) { this.type = type; }
  public Type getType() { return type; }
  public String getTypeName() { return type.getTypeName(); }
  public String getTypeClassName() { return type.getTypeClassName(); }
  public String getDisplayName(Context cx) { return type.getDisplayName(cx); }
  public BIcon getIcon(Context cx) { return type.getIcon(cx); }
  public boolean is(Type t) { return type.is(t); }
  public BObject getInstance() { return type.getInstance(); }
  public String toString() { return type.toString(); }
  public boolean equals(Object o) { return o instanceof TypeInfo && ((TypeInfo)o).type == type; }
  public int hashCode() { return type.hashCode(); }
  private final Type type;
}
