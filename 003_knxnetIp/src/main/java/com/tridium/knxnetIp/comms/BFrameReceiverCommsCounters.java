package com.tridium.knxnetIp.comms;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Frame receiver comms counters. Keeps track of the number of frames
 * that were lost because the receive queue was full or because no
 * PacketWorker thread was available.
 */
public class BFrameReceiverCommsCounters
    extends BCommsCounters
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Properties

  /**
   * Number of frames lost because the frame receiver could not enqueue them
   * as the queue was full.
   */
  public static final Property rxFramesLostQueueFull = newProperty(Flags.READONLY, 0L, null);
  /**
   * A frame counted here was received but never queued, so no worker ever saw it.
   */
  public long getRxFramesLostQueueFull() { return getLong(rxFramesLostQueueFull); }
  public void setRxFramesLostQueueFull(long v) { setLong(rxFramesLostQueueFull, v, null); }
  /**
   * How many packets did not get handled because there were no worker threads available
   */
  public static final Property rxFramesLostNoPacketWorker = newProperty(Flags.READONLY, 0L, null);
  /**
   * Counts frames that were dropped, not delayed, because no PacketWorker thread was free to take
   * them.
   */
  public long getRxFramesLostNoPacketWorker() { return getLong(rxFramesLostNoPacketWorker); }
  public void setRxFramesLostNoPacketWorker(long v) { setLong(rxFramesLostNoPacketWorker, v, null); }

//endregion Properties

//region Type

  @Override
  public Type getType() { return TYPE; }
  /** BFrameReceiverCommsCounters counters type. */
  public static final Type TYPE = Sys.loadType(BFrameReceiverCommsCounters.class);

//endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BFrameReceiverCommsCounters()
  {
    // default constructor
  }
}
