package com.tridium.knxnetIp.comms;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEndPointCommsCounters holds generic end point comms counters
 */
public final class BEndPointCommsCounters
    extends BCommsCounters
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Properties

  /**
   * Number of frames received with an invalid frame header.
   */
  public static final Property invalidFrameHeaders = newProperty(Flags.READONLY, 0L, null);
  /**
   * Counters are longs that start at zero and are read-only to users, so only the comms code
   * advances them through these setters.
   */
  public final long getInvalidFrameHeaders() { return getLong(invalidFrameHeaders); }
  /**
   * The setter writes the value as given, so incrementing is a read-then-write by the caller; two
   * threads updating at once can lose a count.
   */
  public final void setInvalidFrameHeaders(long v) { setLong(invalidFrameHeaders, v, null); }
  /**
   * Number of received packets that were sent by ourselves and ignored.
   */
  public static final Property rxOwnPacketsIgnored = newProperty(Flags.READONLY, 0L, null);
  /**
   * Counts packets whose source matches this end point, which arrive because it also receives its
   * own sends; they are dropped rather than handled.
   */
  public final long getRxOwnPacketsIgnored() { return getLong(rxOwnPacketsIgnored); }
  public final void setRxOwnPacketsIgnored(long v) { setLong(rxOwnPacketsIgnored, v, null); }
  /**
   * Number message to socket
   */
  public static final Property packetsSent = newProperty(Flags.READONLY, 0L, null);
  /**
   * Every packet written to the socket is counted here, whether or not it was delayed first.
   */
  public final long getPacketsSent() { return getLong(packetsSent); }
  public final void setPacketsSent(long v) { setLong(packetsSent, v, null); }
  /**
   * Number of packets sent with an inter-message delay.
   */
  public static final Property packetsSentWithInterMessageDelay = newProperty(Flags.READONLY, 0L, null);
  /**
   * This is a subset of packetsSent, so it should never exceed that count.
   */
  public final long getPacketsSentWithInterMessageDelay() { return getLong(packetsSentWithInterMessageDelay); }
  public final void setPacketsSentWithInterMessageDelay(long v) { setLong(packetsSentWithInterMessageDelay, v, null); }
  /**
   * Number message from socket
   */
  public static final Property packetsReceived = newProperty(Flags.READONLY, 0L, null);
  /**
   * Counts every packet read from the socket before any header or version check, so the rejection
   * counters below are subsets of it.
   */
  public final long getPacketsReceived() { return getLong(packetsReceived); }
  public final void setPacketsReceived(long v) { setLong(packetsReceived, v, null); }
  /**
   * Number of frames lost because the received listener is null
   */
  public static final Property framesLostBecauseListenerIsNull = newProperty(Flags.READONLY, 0L, null);
  /**
   * A frame that arrives while no listener is attached is counted here and then discarded.
   */
  public final long getFramesLostBecauseListenerIsNull() { return getLong(framesLostBecauseListenerIsNull); }
  public final void setFramesLostBecauseListenerIsNull(long v) { setLong(framesLostBecauseListenerIsNull, v, null); }
  /**
   * Number of frames received with an unsupported protocol version.
   */
  public static final Property framesReceivedWithUnsupportedProtocolVersion = newProperty(Flags.READONLY, 0L, null);
  /**
   * Counts frames whose header parsed but whose protocol version is not handled; these are
   * separate from invalidFrameHeaders.
   */
  public final long getFramesReceivedWithUnsupportedProtocolVersion() { return getLong(framesReceivedWithUnsupportedProtocolVersion); }
  public final void setFramesReceivedWithUnsupportedProtocolVersion(long v) { setLong(framesReceivedWithUnsupportedProtocolVersion, v, null); }

//endregion Properties

//region Type

  @Override
  public Type getType() { return TYPE; }
  /** BEndPointCommsCounters counters type. */
  public static final Type TYPE = Sys.loadType(BEndPointCommsCounters.class);

//endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
