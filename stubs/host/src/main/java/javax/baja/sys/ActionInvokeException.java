// Stand-in for the host framework's ActionInvokeException.
package javax.baja.sys;

public class ActionInvokeException extends BajaRuntimeException
{
  public ActionInvokeException() { super(); }
  public ActionInvokeException(String msg) { super(msg); }
  public ActionInvokeException(Throwable cause) { super(cause); }
}
