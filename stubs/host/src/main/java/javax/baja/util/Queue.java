// Stand-in for the host framework's blocking FIFO queue of work.
package javax.baja.util;

import java.util.LinkedList;

public class Queue
{
  public Queue() { this(Integer.MAX_VALUE); }
  public Queue(int maxSize) { this.maxSize = maxSize; }

  public synchronized void enqueue(Object o)
  {
    if (list.size() >= maxSize) throw new QueueFullException();
    list.addLast(o);
    notifyAll();
  }
  public synchronized Object dequeue(long timeoutMillis) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (list.isEmpty())
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) return null;
      wait(left);
    }
    return list.removeFirst();
  }
  public synchronized int size() { return list.size(); }
  public synchronized Object[] toArray() { return list.toArray(); }

  protected final LinkedList<Object> list = new LinkedList<Object>();
  private final int maxSize;
}
