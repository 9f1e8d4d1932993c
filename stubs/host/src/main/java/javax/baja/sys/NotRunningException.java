// Stand-in for the host framework's NotRunningException.
package javax.baja.sys;

public class NotRunningException extends BajaRuntimeException
{
  public NotRunningException() { super(); }
  public NotRunningException(String msg) { super(msg); }
}
