package com.tridium.knxnetIp.point;

import com.tridium.knxnetIp.driver.BKnxNetwork;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.BComponent;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * BKnxPollScheduler polls the BIKnxPollables of a KnxNetwork.
 *
 */
public class BKnxPollScheduler
  extends BPollScheduler
{

  /**
   * Only permit a KnxNetwork as parent.
   */
  public final boolean isParentLegal(BComponent component)
  {
    // doPoll casts its parent to BKnxNetwork, so this restriction keeps that cast valid.
    return component instanceof BKnxNetwork;
  }

////////////////////////////////////////////////////////////////
// Poll Scheduler callbacks
////////////////////////////////////////////////////////////////

  public void doPoll(BIPollable pollable)
    throws Exception
  {
    // Check that interface is not "down"
    boolean isDown = false;
    // If the network state cannot be read, isDown stays false and the poll still goes ahead.
    try
    {
      BKnxNetwork network = (BKnxNetwork) getParent();
      isDown = network.isDisabled() || network.isDown() || network.isFault();
    }
    catch (Exception e)
    {
      /* network state unknown - carry on and poll */
    }
    // A disabled, down or faulted network is skipped without unsubscribing, so polling resumes
    // once it recovers.
    if (isDown) return;

    // Every pollable given to this scheduler must be a BIKnxPollable; any other type raises
    // ClassCastException.
    BIKnxPollable knxPollable = (BIKnxPollable) pollable;
    try
    {
      // A logging failure is printed but never stops the poll.
      if (((BKnxNetwork) getParent()).getLog().isTraceOn())
      {
        ((BKnxNetwork) getParent()).getLog().trace("Poll <" + pollable + '>');
      }
    }
    catch (Exception e) { System.out.println("Exception when trying to Log \'Poll <???" +
                                             ">\' - " + e); }

    try
    {
      knxPollable.poll();
    }
    catch (NotRunningException nre)
    {
      // Component not running, so unsubscribe it
      unsubscribe(knxPollable);
    }
  }


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxPollScheduler.class);

}
