// Stand-in for the host framework's ddf readable: what a read request's answer is given to.
package com.tridium.ddf.comm.req;

import javax.baja.status.BStatusValue;

public interface IDdfReadable
{
  void readOk(BStatusValue value);
  void readFail(String cause);
}
