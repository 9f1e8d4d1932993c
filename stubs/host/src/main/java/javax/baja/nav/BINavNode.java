// Stand-in for the host framework's navigation tree node.
package javax.baja.nav;

public interface BINavNode extends javax.baja.sys.BInterface
{
  BINavNode[] getNavChildren();
}
