// Stand-in for the host framework's ddf request helper: runs a request through a communicator.
package com.tridium.ddf.comm.req.util;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;

public final class DdfRequestUtil
{
  private DdfRequestUtil() {}

  /** Sends the request and waits until it is answered or has failed; returns the response or null. */
  public static BIDdfResponse communicateSync(BIDdfCommunicator comm, BIDdfRequest req)
  {
    if (comm == null || comm.getDdfTransactionMgr() == null)
    {
      if (req instanceof BDdfRequest) ((BDdfRequest)req).transactionTimeout();
      return null;
    }
    return comm.getDdfTransactionMgr().communicateSync(req);
  }
}
