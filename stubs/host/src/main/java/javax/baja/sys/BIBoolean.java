// Stand-in for the host framework's boolean-valued interface.
package javax.baja.sys;

public interface BIBoolean extends BInterface
{
  boolean getBoolean();
}
