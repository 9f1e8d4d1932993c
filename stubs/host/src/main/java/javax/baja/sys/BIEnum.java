// Stand-in for the host framework's enum-valued interface.
package javax.baja.sys;

public interface BIEnum extends BInterface
{
  BEnum getEnum();
  int getOrdinal();
}
