// Stand-in for the host framework's object filter.
package javax.baja.util;

public interface IFilter
{
  boolean accept(Object o);
}
