// Stand-in for the host framework's navigation tree node.
package javax.baja.nav;

import javax.baja.sys.BIcon;
import javax.baja.sys.Context;

public interface BINavNode extends javax.baja.sys.BInterface
{
  String getNavName();
  String getNavDisplayName(Context cx);
  BINavNode getNavParent();
  boolean hasNavChildren();
  BINavNode getNavChild(String name);
  BINavNode[] getNavChildren();
  BIcon getNavIcon();
  javax.baja.naming.BOrd getNavOrd();
}
