// Stand-in for the host framework's ddf TCP receiver: reads frames off its TCP communicator's socket.
package com.tridium.ddfIp.tcp.comm;

import com.tridium.ddf.comm.defaultComm.BDdfReceiver;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfTcpReceiver extends BDdfReceiver
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTcpReceiver.class);
}
