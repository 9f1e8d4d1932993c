// Stand-in for the host framework's handle on work that completes later.
package javax.baja.util;

public interface IFuture
{
}
