// Stand-in for the host framework's ddf read request interface.
package com.tridium.ddf.comm.req;

public interface BIDdfReadRequest extends BIDdfRequest
{
  IDdfReadable[] getReadableSource();
  void setReadableSource(IDdfReadable[] v);
}
