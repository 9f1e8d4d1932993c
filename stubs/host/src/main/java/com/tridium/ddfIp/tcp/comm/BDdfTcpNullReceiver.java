// Stand-in for the host framework's ddf TCP receiver that takes no frames: what arrives is read and dropped.
package com.tridium.ddfIp.tcp.comm;

import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfTcpNullReceiver extends BDdfTcpReceiver
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTcpNullReceiver.class);

  protected IDdfDataFrame doReceiveFrame() throws Exception
  {
    while (true) readByte();
  }
}
