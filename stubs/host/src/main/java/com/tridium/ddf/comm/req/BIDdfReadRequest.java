// Stand-in for the host framework's ddf read request interface.
package com.tridium.ddf.comm.req;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfReadRequest extends BIDdfRequest
{
  Type TYPE = Sys.loadType(BIDdfReadRequest.class);

  IDdfReadable[] getReadableSource();
  void setReadableSource(IDdfReadable[] v);
}
