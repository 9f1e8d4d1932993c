// Stand-in for the host framework's collection: objects read one by one through a cursor.
package javax.baja.collection;

import javax.baja.sys.BInterface;
import javax.baja.sys.Cursor;
import javax.baja.util.IFilter;

public interface BICollection
  extends BInterface
{
  Cursor cursor();
  BIList toList();
  BITable toTable();
  BICollection filter(IFilter filter);
}
