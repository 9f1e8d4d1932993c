// Stand-in for the host framework's ddf TCP transmitter: writes to its TCP communicator's socket.
package com.tridium.ddfIp.tcp.comm;

import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfTcpTransmitter extends BDdfTransmitter
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTcpTransmitter.class);
}
