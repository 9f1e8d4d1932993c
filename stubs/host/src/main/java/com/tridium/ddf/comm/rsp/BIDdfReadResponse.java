// Stand-in for the host framework's ddf read response: gives the value that it holds for one readable.
package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.comm.req.IDdfReadable;

import javax.baja.status.BStatusValue;

public interface BIDdfReadResponse extends BIDdfResponse
{
  BStatusValue parseReadValue(IDdfReadable readableSource);
}
