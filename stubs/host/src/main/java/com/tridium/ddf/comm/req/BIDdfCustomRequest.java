// Stand-in for the host framework's ddf custom request: a request that handles how its transaction ended itself.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

public interface BIDdfCustomRequest extends BIDdfRequest
{
  void processResponse(BIDdfResponse response);
  void processErrorResponse(DdfResponseException exc);
  void processTimeout();
  void processLateResponse(BIDdfResponse response);
}
