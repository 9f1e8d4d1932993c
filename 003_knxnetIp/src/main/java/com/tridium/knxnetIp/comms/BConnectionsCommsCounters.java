package com.tridium.knxnetIp.comms;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  This class is used for maintaining counts of various types of comms flows
 *  on the Knx/Net-IP network. 
 */
public final class BConnectionsCommsCounters
  extends BFrameReceiverCommsCounters
{

  /**
   * This class adds no counters of its own. It only registers a distinct type.
   */
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConnectionsCommsCounters.class);
  
}
