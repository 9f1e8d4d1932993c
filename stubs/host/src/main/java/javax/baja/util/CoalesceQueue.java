// Stand-in for the host framework's coalescing queue: an item with the key of one already queued is merged into it.
package javax.baja.util;

import java.util.ListIterator;

public class CoalesceQueue extends Queue
{
  public CoalesceQueue() { super(); }
  public CoalesceQueue(int maxSize) { super(maxSize); }

  public synchronized void enqueue(Object o)
  {
    if (o instanceof ICoalesceable)
    {
      Object key = ((ICoalesceable)o).getCoalesceKey();
      for (ListIterator<Object> it = list.listIterator(); it.hasNext();)
      {
        Object queued = it.next();
        if (queued instanceof ICoalesceable && key != null && key.equals(((ICoalesceable)queued).getCoalesceKey()))
        {
          it.set(((ICoalesceable)queued).coalesce((ICoalesceable)o));
          notifyAll();
          return;
        }
      }
    }
    super.enqueue(o);
  }
}
