// Stand-in for the host framework's list collection.
package javax.baja.collection;

public interface BIList
  extends BICollection
{
}
