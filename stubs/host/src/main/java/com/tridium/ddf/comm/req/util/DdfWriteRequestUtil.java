// Stand-in for the host framework's ddf write helper: writes a value through the write request that the
// writable's write parameters name.
package com.tridium.ddf.comm.req.util;

import com.tridium.ddf.comm.req.BDdfWriteRequest;
import com.tridium.ddf.comm.req.IDdfWritable;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfWriteParams;

import javax.baja.status.BStatusValue;

public final class DdfWriteRequestUtil
{
  private DdfWriteRequestUtil() {}

  public static void doWrite(IDdfWritable writable, BStatusValue value)
  {
    BDdfIdParams params = writable.getWriteParameters();
    if (!(params instanceof BIDdfWriteParams)) { writable.writeFail("not writable"); return; }
    BDdfWriteRequest req = (BDdfWriteRequest)((BIDdfWriteParams)params).getWriteRequestType().getInstance();
    req.setWriteParameters((BDdfIdParams)params.newCopy());
    req.setWritableSource(new IDdfWritable[] { writable });
    if (value != null) req.add("writeValue", value.newCopy());
    DdfRequestUtil.communicateSync(writable.getDdfCommunicator(), req);
  }
}
