// Stand-in for the host platform's ping arguments: the host to ping and how long to wait, in milliseconds.
package com.tridium.platform.tcpip;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPingArgs extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingArgs.class);

  public BPingArgs() {}
  public BPingArgs(String host, int timeout) { this.host = host; this.timeout = timeout; }

  public String getHost() { return host; }
  public int getTimeout() { return timeout; }

  private String host = "";
  private int timeout = 500;
}
