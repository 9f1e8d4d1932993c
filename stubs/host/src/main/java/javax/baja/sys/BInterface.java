// Stand-in for the host framework's marker of typed interfaces.
package javax.baja.sys;

public interface BInterface
{
  Type getType();
}
