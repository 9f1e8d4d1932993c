// Stand-in for the host framework's numeric-valued interface.
package javax.baja.sys;

public interface BINumeric extends BInterface
{
  double getNumeric();
}
