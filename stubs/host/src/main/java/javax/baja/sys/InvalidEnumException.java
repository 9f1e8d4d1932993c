// Stand-in for the host framework's InvalidEnumException.
package javax.baja.sys;

public class InvalidEnumException extends BajaRuntimeException
{
  public InvalidEnumException() { super(); }
  public InvalidEnumException(String msg) { super(msg); }
}
