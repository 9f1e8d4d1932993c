// Stand-in for the host framework's handler of unsolicited messages: the comm hands each such message
// to the network's handler through receive().
package com.tridium.basicdriver.util;

import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.sys.*;

public abstract class BBasicUnsolicitedReceive extends BComponent
{
  public static final Property unsolicitedMessageCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Type TYPE = Sys.loadType(BBasicUnsolicitedReceive.class);
  public Type getType() { return TYPE; }

  public int getUnsolicitedMessageCount() { return getInt(unsolicitedMessageCount); }
  public void setUnsolicitedMessageCount(int v) { setInt(unsolicitedMessageCount, v, null); }

  public void receive(ReceivedMessage msg) { processUnsolicitedMessage(msg); }
  protected abstract void processUnsolicitedMessage(ReceivedMessage msg);
}
