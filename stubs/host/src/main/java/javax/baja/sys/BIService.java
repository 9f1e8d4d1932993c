// Stand-in for the host framework's service interface.
package javax.baja.sys;

public interface BIService extends BInterface
{
  Type[] getServiceTypes();
}
