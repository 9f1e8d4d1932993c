// Stand-in for the host framework's ddf serial receiver: reads frames off its serial communicator's port.
package com.tridium.ddfSerial.comm;

import com.tridium.ddf.comm.defaultComm.BDdfReceiver;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfSerialReceiver extends BDdfReceiver
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfSerialReceiver.class);
}
