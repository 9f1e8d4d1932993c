// Stand-in for the host framework's marker of points that command a value.
package javax.baja.control;

public interface BIWritablePoint extends javax.baja.sys.BInterface
{
  javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BIWritablePoint.class);
}
