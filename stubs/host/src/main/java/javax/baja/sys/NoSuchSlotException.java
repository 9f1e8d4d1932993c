// Stand-in for the host framework's NoSuchSlotException.
package javax.baja.sys;

public class NoSuchSlotException extends BajaRuntimeException
{
  public NoSuchSlotException() { super(); }
  public NoSuchSlotException(String msg) { super(msg); }
}
