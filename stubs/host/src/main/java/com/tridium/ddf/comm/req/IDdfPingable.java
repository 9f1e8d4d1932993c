// Stand-in for the host framework's ddf pingable: what a ping request reports to.
package com.tridium.ddf.comm.req;

public interface IDdfPingable
{
  void pingOk();
  void pingFail(String cause);
}
