package com.tridium.knxnetIp.comms;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Comms Counters specifically used for tracking Connection related messages.
 */
public abstract class BConnectionCommsCounters
  extends BFrameReceiverCommsCounters
{

  /**
   * Slot for the <code>framesReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getFramesReceived
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setFramesReceived
   */
  public final static Property framesReceived = newProperty(1, 0 , null );
  
  /**
   * Get the <code>framesReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#framesReceived
   */
  public long getFramesReceived() { return getLong(framesReceived); }
  
  /**
   * Set the <code>framesReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#framesReceived
   */
  public void setFramesReceived(long v) { setLong(framesReceived,  v, null ); }

  /**
   * Slot for the <code>framesReceivedWrongSourceIpAddress</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getFramesReceivedWrongSourceIpAddress
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setFramesReceivedWrongSourceIpAddress
   */
  public final static Property framesReceivedWrongSourceIpAddress = newProperty(1, 0 , null );
  
  /**
   * Get the <code>framesReceivedWrongSourceIpAddress</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#framesReceivedWrongSourceIpAddress
   */
  public long getFramesReceivedWrongSourceIpAddress() { return getLong(framesReceivedWrongSourceIpAddress); }
  
  /**
   * Set the <code>framesReceivedWrongSourceIpAddress</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#framesReceivedWrongSourceIpAddress
   */
  public void setFramesReceivedWrongSourceIpAddress(long v) { setLong(framesReceivedWrongSourceIpAddress,  v, null ); }

//////////////////////////////////////////////////////////////////////////
// Validation Errors
//////////////////////////////////////////////////////////////////////////  
  
  /**
   * Slot for the <code>invalidFramesReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getInvalidFramesReceived
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setInvalidFramesReceived
   */
  public final static Property invalidFramesReceived = newProperty(1, 0 , null );
  
  /**
   * Get the <code>invalidFramesReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#invalidFramesReceived
   */
  public long getInvalidFramesReceived() { return getLong(invalidFramesReceived); }
  
  /**
   * Set the <code>invalidFramesReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#invalidFramesReceived
   */
  public void setInvalidFramesReceived(long v) { setLong(invalidFramesReceived,  v, null ); }

//////////////////////////////////////////////////////////////////////////
// Connection Comms Counters
//////////////////////////////////////////////////////////////////////////  
  
  /**
   * Slot for the <code>closedBecauseAllClientsUnregistered</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getClosedBecauseAllClientsUnregistered
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setClosedBecauseAllClientsUnregistered
   */
  public final static Property closedBecauseAllClientsUnregistered = newProperty(1, 0 , null );
  
  /**
   * Get the <code>closedBecauseAllClientsUnregistered</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseAllClientsUnregistered
   */
  public long getClosedBecauseAllClientsUnregistered() { return getLong(closedBecauseAllClientsUnregistered); }
  
  /**
   * Set the <code>closedBecauseAllClientsUnregistered</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseAllClientsUnregistered
   */
  public void setClosedBecauseAllClientsUnregistered(long v) { setLong(closedBecauseAllClientsUnregistered,  v, null ); }
  
  /**
   * Slot for the <code>closedBecauseRxPacketQueueSizeChanged</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getClosedBecauseRxPacketQueueSizeChanged
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setClosedBecauseRxPacketQueueSizeChanged
   */
  public final static Property closedBecauseRxPacketQueueSizeChanged = newProperty(1, 0 , null );
  
  /**
   * Get the <code>closedBecauseRxPacketQueueSizeChanged</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseRxPacketQueueSizeChanged
   */
  public long getClosedBecauseRxPacketQueueSizeChanged() { return getLong(closedBecauseRxPacketQueueSizeChanged); }
  
  /**
   * Set the <code>closedBecauseRxPacketQueueSizeChanged</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseRxPacketQueueSizeChanged
   */
  public void setClosedBecauseRxPacketQueueSizeChanged(long v) { setLong(closedBecauseRxPacketQueueSizeChanged,  v, null ); }
  
  /**
   * Slot for the <code>closedBecauseConnectionStateResponseTimeout</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getClosedBecauseConnectionStateResponseTimeout
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setClosedBecauseConnectionStateResponseTimeout
   */
  public final static Property closedBecauseConnectionStateResponseTimeout = newProperty(1, 0 , null );
  
  /**
   * Get the <code>closedBecauseConnectionStateResponseTimeout</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseConnectionStateResponseTimeout
   */
  public long getClosedBecauseConnectionStateResponseTimeout() { return getLong(closedBecauseConnectionStateResponseTimeout); }
  
  /**
   * Set the <code>closedBecauseConnectionStateResponseTimeout</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseConnectionStateResponseTimeout
   */
  public void setClosedBecauseConnectionStateResponseTimeout(long v) { setLong(closedBecauseConnectionStateResponseTimeout,  v, null ); }
  
  /**
   * Slot for the <code>closedBecauseConnectionsProcessorStopping</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getClosedBecauseConnectionsProcessorStopping
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setClosedBecauseConnectionsProcessorStopping
   */
  public final static Property closedBecauseConnectionsProcessorStopping = newProperty(1, 0 , null );
  
  /**
   * Get the <code>closedBecauseConnectionsProcessorStopping</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseConnectionsProcessorStopping
   */
  public long getClosedBecauseConnectionsProcessorStopping() { return getLong(closedBecauseConnectionsProcessorStopping); }
  
  /**
   * Set the <code>closedBecauseConnectionsProcessorStopping</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseConnectionsProcessorStopping
   */
  public void setClosedBecauseConnectionsProcessorStopping(long v) { setLong(closedBecauseConnectionsProcessorStopping,  v, null ); }
  
  /**
   * Slot for the <code>goodAckReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getGoodAckReceived
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setGoodAckReceived
   */
  public final static Property goodAckReceived = newProperty(1, 0 , null );
  
  /**
   * Get the <code>goodAckReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#goodAckReceived
   */
  public long getGoodAckReceived() { return getLong(goodAckReceived); }
  
  /**
   * Set the <code>goodAckReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#goodAckReceived
   */
  public void setGoodAckReceived(long v) { setLong(goodAckReceived,  v, null ); }
  
  /**
   * Slot for the <code>rxWrongServiceTypeFrames</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getRxWrongServiceTypeFrames
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setRxWrongServiceTypeFrames
   */
  public final static Property rxWrongServiceTypeFrames = newProperty(1, 0 , null );
  
  /**
   * Get the <code>rxWrongServiceTypeFrames</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxWrongServiceTypeFrames
   */
  public long getRxWrongServiceTypeFrames() { return getLong(rxWrongServiceTypeFrames); }
  
  /**
   * Set the <code>rxWrongServiceTypeFrames</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxWrongServiceTypeFrames
   */
  public void setRxWrongServiceTypeFrames(long v) { setLong(rxWrongServiceTypeFrames,  v, null ); }
  
  /**
   * Slot for the <code>closedBecauseAckErrorReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getClosedBecauseAckErrorReceived
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setClosedBecauseAckErrorReceived
   */
  public final static Property closedBecauseAckErrorReceived = newProperty(1, 0 , null );
  
  /**
   * Get the <code>closedBecauseAckErrorReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseAckErrorReceived
   */
  public long getClosedBecauseAckErrorReceived() { return getLong(closedBecauseAckErrorReceived); }
  
  /**
   * Set the <code>closedBecauseAckErrorReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseAckErrorReceived
   */
  public void setClosedBecauseAckErrorReceived(long v) { setLong(closedBecauseAckErrorReceived,  v, null ); }
  
  /**
   * Slot for the <code>closedBecauseNoAckReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getClosedBecauseNoAckReceived
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setClosedBecauseNoAckReceived
   */
  public final static Property closedBecauseNoAckReceived = newProperty(1, 0 , null );
  
  /**
   * Get the <code>closedBecauseNoAckReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseNoAckReceived
   */
  public long getClosedBecauseNoAckReceived() { return getLong(closedBecauseNoAckReceived); }
  
  /**
   * Set the <code>closedBecauseNoAckReceived</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseNoAckReceived
   */
  public void setClosedBecauseNoAckReceived(long v) { setLong(closedBecauseNoAckReceived,  v, null ); }
  
  /**
   * Slot for the <code>ackFramesSent</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getAckFramesSent
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setAckFramesSent
   */
  public final static Property ackFramesSent = newProperty(1, 0 , null );
  
  /**
   * Get the <code>ackFramesSent</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#ackFramesSent
   */
  public long getAckFramesSent() { return getLong(ackFramesSent); }
  
  /**
   * Set the <code>ackFramesSent</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#ackFramesSent
   */
  public void setAckFramesSent(long v) { setLong(ackFramesSent,  v, null ); }
  
  /**
   * Slot for the <code>requestFramesSent</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getRequestFramesSent
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setRequestFramesSent
   */
  public final static Property requestFramesSent = newProperty(1, 0 , null );
  
  /**
   * Get the <code>requestFramesSent</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#requestFramesSent
   */
  public long getRequestFramesSent() { return getLong(requestFramesSent); }
  
  /**
   * Set the <code>requestFramesSent</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#requestFramesSent
   */
  public void setRequestFramesSent(long v) { setLong(requestFramesSent,  v, null ); }
  
  /**
   * Slot for the <code>rxFramesWithWrongChannelId</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getRxFramesWithWrongChannelId
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setRxFramesWithWrongChannelId
   */
  public final static Property rxFramesWithWrongChannelId = newProperty(1, 0 , null );
  
  /**
   * Get the <code>rxFramesWithWrongChannelId</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxFramesWithWrongChannelId
   */
  public long getRxFramesWithWrongChannelId() { return getLong(rxFramesWithWrongChannelId); }
  
  /**
   * Set the <code>rxFramesWithWrongChannelId</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxFramesWithWrongChannelId
   */
  public void setRxFramesWithWrongChannelId(long v) { setLong(rxFramesWithWrongChannelId,  v, null ); }
  
  /**
   * Slot for the <code>rxFramesCorrectSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getRxFramesCorrectSequenceNumber
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setRxFramesCorrectSequenceNumber
   */
  public final static Property rxFramesCorrectSequenceNumber = newProperty(1, 0 , null );
  
  /**
   * Get the <code>rxFramesCorrectSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxFramesCorrectSequenceNumber
   */
  public long getRxFramesCorrectSequenceNumber() { return getLong(rxFramesCorrectSequenceNumber); }
  
  /**
   * Set the <code>rxFramesCorrectSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxFramesCorrectSequenceNumber
   */
  public void setRxFramesCorrectSequenceNumber(long v) { setLong(rxFramesCorrectSequenceNumber,  v, null ); }
  
  /**
   * Slot for the <code>rxFramesRepeatedSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getRxFramesRepeatedSequenceNumber
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setRxFramesRepeatedSequenceNumber
   */
  public final static Property rxFramesRepeatedSequenceNumber = newProperty(1, 0 , null );
  
  /**
   * Get the <code>rxFramesRepeatedSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxFramesRepeatedSequenceNumber
   */
  public long getRxFramesRepeatedSequenceNumber() { return getLong(rxFramesRepeatedSequenceNumber); }
  
  /**
   * Set the <code>rxFramesRepeatedSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxFramesRepeatedSequenceNumber
   */
  public void setRxFramesRepeatedSequenceNumber(long v) { setLong(rxFramesRepeatedSequenceNumber,  v, null ); }
  
  /**
   * Slot for the <code>rxFramesWrongSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getRxFramesWrongSequenceNumber
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setRxFramesWrongSequenceNumber
   */
  public final static Property rxFramesWrongSequenceNumber = newProperty(1, 0 , null );
  
  /**
   * Get the <code>rxFramesWrongSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxFramesWrongSequenceNumber
   */
  public long getRxFramesWrongSequenceNumber() { return getLong(rxFramesWrongSequenceNumber); }
  
  /**
   * Set the <code>rxFramesWrongSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxFramesWrongSequenceNumber
   */
  public void setRxFramesWrongSequenceNumber(long v) { setLong(rxFramesWrongSequenceNumber,  v, null ); }
  
  /**
   * Slot for the <code>closedBecauseDebugRxWrongSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getClosedBecauseDebugRxWrongSequenceNumber
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setClosedBecauseDebugRxWrongSequenceNumber
   */
  public final static Property closedBecauseDebugRxWrongSequenceNumber = newProperty(1, 0 , null );
  
  /**
   * Get the <code>closedBecauseDebugRxWrongSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseDebugRxWrongSequenceNumber
   */
  public long getClosedBecauseDebugRxWrongSequenceNumber() { return getLong(closedBecauseDebugRxWrongSequenceNumber); }
  
  /**
   * Set the <code>closedBecauseDebugRxWrongSequenceNumber</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#closedBecauseDebugRxWrongSequenceNumber
   */
  public void setClosedBecauseDebugRxWrongSequenceNumber(long v) { setLong(closedBecauseDebugRxWrongSequenceNumber,  v, null ); }
  
  /**
   * Slot for the <code>rxAckFrames</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getRxAckFrames
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setRxAckFrames
   */
  public final static Property rxAckFrames = newProperty(1, 0 , null );
  
  /**
   * Get the <code>rxAckFrames</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxAckFrames
   */
  public long getRxAckFrames() { return getLong(rxAckFrames); }
  
  /**
   * Set the <code>rxAckFrames</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxAckFrames
   */
  public void setRxAckFrames(long v) { setLong(rxAckFrames,  v, null ); }
  
  /**
   * Slot for the <code>rxUnknownChannelSubService</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#getRxUnknownChannelSubService
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#setRxUnknownChannelSubService
   */
  public final static Property rxUnknownChannelSubService = newProperty(1, 0 , null );
  
  /**
   * Get the <code>rxUnknownChannelSubService</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxUnknownChannelSubService
   */
  public long getRxUnknownChannelSubService() { return getLong(rxUnknownChannelSubService); }
  
  /**
   * Set the <code>rxUnknownChannelSubService</code> property.
   * @see  com.tridium.knxnetIp.comms.BConnectionCommsCounters#rxUnknownChannelSubService
   */
  public void setRxUnknownChannelSubService(long v) { setLong(rxUnknownChannelSubService,  v, null ); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * All of the counters above are long properties that default to 0. Each is raised only through
   * incCounter, so each stops at Long.MAX_VALUE and is cleared together with the others by
   * resetCounters. Because doResetCounters resets every property of the component, any new slot
   * added here must also be a long counter. Otherwise a reset would try to write a long into it.
   */
  public static final Type TYPE = Sys.loadType(BConnectionCommsCounters.class);
    
}
