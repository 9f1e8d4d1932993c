// Stand-in for the host framework's ServiceNotFoundException.
package javax.baja.sys;

public class ServiceNotFoundException extends BajaRuntimeException
{
  public ServiceNotFoundException() { super(); }
  public ServiceNotFoundException(String msg) { super(msg); }
}
