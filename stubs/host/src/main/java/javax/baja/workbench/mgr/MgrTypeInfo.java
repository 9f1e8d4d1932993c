// Stand-in for the host framework's manager type info: a type that a manager can create rows of.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

/**
 * Wraps a registry TypeInfo as a type a manager can create; equality, hashing and string form
 * follow the wrapped TypeInfo, or the display name when none is set.
 */
public class MgrTypeInfo
{
  public static MgrTypeInfo make(Type type) { return new MgrTypeInfo(type.getTypeInfo()); }
  public static MgrTypeInfo make(TypeInfo typeInfo) { return new MgrTypeInfo(typeInfo); }

  public static MgrTypeInfo[] makeArray(Type type) { return new MgrTypeInfo[] { make(type) }; }
  public static MgrTypeInfo[] makeArray(TypeInfo[] types)
  {
    MgrTypeInfo[] r = new MgrTypeInfo[types.length];
    for (int i = 0; i < r.length; i++) r[i] = make(types[i]);
    return r;
  }

  protected MgrTypeInfo() { this.typeInfo = null; }
  protected MgrTypeInfo(TypeInfo typeInfo) { this.typeInfo = typeInfo; }

  public String getDisplayName() { return typeInfo.getDisplayName(null); }
  public BImage getIcon() { return BImage.make(typeInfo.getIcon(null)); }

  public BComponent newInstance()
    throws Exception
  {
    return prototype != null ? (BComponent)prototype.newCopy() : (BComponent)typeInfo.getInstance();
  }

  public boolean isMatchable(BComponent c) { return c.getType().getTypeInfo().equals(typeInfo); }

  /** The name of a slot made from the type: its type name. */
  public String toSlotName() { return typeInfo == null ? getDisplayName() : typeInfo.getTypeName(); }

  public boolean equals(Object o)
  {
    if (!(o instanceof MgrTypeInfo)) return false;
    MgrTypeInfo t = (MgrTypeInfo)o;
    return typeInfo == null ? t.typeInfo == null && getDisplayName().equals(t.getDisplayName()) : typeInfo.equals(t.typeInfo);
  }

  public int hashCode() { return typeInfo == null ? getDisplayName().hashCode() : typeInfo.hashCode(); }
  public String toString() { return typeInfo == null ? getDisplayName() : typeInfo.toString(); }

  private final TypeInfo typeInfo;
  private BComponent prototype;
}
