// Stand-in for the host framework's ddf read response: gives the value that it holds for one readable.
package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.comm.req.IDdfReadable;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfReadResponse extends BIDdfResponse
{
  Type TYPE = Sys.loadType(BIDdfReadResponse.class);

  BStatusValue parseReadValue(IDdfReadable readableSource);
}
