// Stand-in for the host framework's ddf writable: what a write request writes for and reports to.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.status.BStatusValue;

public interface IDdfWritable
{
  BDdfIdParams getWriteParameters();
  BIDdfCommunicator getDdfCommunicator();
  void writeOk(BStatusValue value);
  void writeFail(String cause);
}
