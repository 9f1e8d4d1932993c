// Stand-in for the host framework's table collection.
package javax.baja.collection;

public interface BITable
  extends BICollection
{
}
