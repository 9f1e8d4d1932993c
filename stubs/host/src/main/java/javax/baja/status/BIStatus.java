// Stand-in for the host framework's interface of things that have a status.
package javax.baja.status;

public interface BIStatus extends javax.baja.sys.BInterface
{
  BStatus getStatus();
}
