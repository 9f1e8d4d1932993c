package com.tridium.knxnetIp.util;

import javax.baja.sys.Context;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWorker;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.IFuture;
import javax.baja.util.Worker;

/*
 Posts Runnable's and executes each in turn on the worker's thread.
 */
public class BKnxWorker
  extends BWorker
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "maxQueueSize"

  /**
   * Slot for the {@code maxQueueSize} property.
   * @see #getMaxQueueSize
   * @see #setMaxQueueSize
   */
  public static final Property maxQueueSize = newProperty(0, 5, null);

  /**
   * Get the {@code maxQueueSize} property.
   * @see #maxQueueSize
   */
  public int getMaxQueueSize() { return getInt(maxQueueSize); }
  
  /**
   * Set the {@code maxQueueSize} property.
   * @see #maxQueueSize
   */
  public void setMaxQueueSize(int v) { setInt(maxQueueSize, v, null); }

  //endregion Property "maxQueueSize"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxWorker.class);

  //endregion Type

  

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public static final BKnxWorker make(String workerName, int maxQueueSize) 
  {
    return factory(workerName, maxQueueSize);
  }
  
  /**
   * The name is assigned directly rather than as a property, so it stays fixed for the worker's
   * lifetime.
   */
  private static final BKnxWorker factory(String workerName, int maxQueueSize) 
  {
    BKnxWorker myWorker = new BKnxWorker();
    myWorker.workerName = workerName;
    myWorker.setMaxQueueSize(maxQueueSize);
    return myWorker;
  }

  /**
   * A new queue size only takes effect by rebuilding the queue, so a running worker is stopped,
   * given a fresh queue and restarted.
   */
  public void changed(Property changed, Context context)
  {
    super.changed(changed, context);
    
    if( changed.equals(maxQueueSize) )
    {
      // When not running, nothing is rebuilt here; getWorker creates the queue with the current
      // size on the next start.
      if( !isRunning() )
      {
        return;
      }
      else
      {
        // Stop the worker ...
        stopWorker();
        
        // ... change the queue ...
        queue = null;
        // Both fields must be cleared, since getWorker only builds a new queue when the worker is
        // null.
        worker = null;
        getWorker();
        
        // ... and restart the worker.
        startWorker();
      }
    }     
  }
  
  /**
   * Builds the queue and worker lazily, once per reset, using the current maxQueueSize.
   */
  public Worker getWorker()
  {
    if( worker == null )
    {
      queue = new CoalesceQueue(getMaxQueueSize());
      worker = new Worker(queue);
    }
    return worker;
  }

  protected String getWorkerThreadName()
  {
    // An empty name falls back to the default thread name from BWorker.
    return workerName.equals("") ? super.getWorkerThreadName() : workerName;
  }

  /**
   * Always returns null, so callers cannot wait on a result; throws NotRunningException if stopped
   * or the queue is not built yet.
   */
  public IFuture post(Runnable runnable)
  {
    if (!isRunning() || queue == null) throw new NotRunningException();
    queue.enqueue(runnable);
    return null;
  }
  
  public int getQueueCount()
  {
    // Reports 0 before the queue exists instead of failing.
    return queue == null ? 0 : queue.size();
  }
  
  public void dump()
  {
    // Locks the queue while copying it so the listing is a single consistent snapshot.
    synchronized( queue )
    {
      Object[] list = queue.toArray();
      System.out.println("BKnxWorker dump ("+list.length+" entries):");
      for(int i=0; i<list.length; i++)
        System.out.println(i+": "+list[i]);
    }
  }
  
  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private String workerName = "";
  
  private CoalesceQueue queue;
  private Worker worker;
}
