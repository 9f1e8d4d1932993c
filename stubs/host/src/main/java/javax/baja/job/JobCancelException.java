// Stand-in for the host framework's error that ends a canceled job.
package javax.baja.job;

public class JobCancelException extends javax.baja.sys.BajaRuntimeException
{
  public JobCancelException() { super("canceled"); }
}
