// Stand-in for the host framework's ddf read request: its answer parses a value for each readable source,
// which gets it through readOk; a failure is readFail on each.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.rsp.BIDdfReadResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfReadRequest extends BDdfRequest implements BIDdfReadRequest
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfReadRequest.class);

  public IDdfReadable[] getReadableSource() { return readableSource; }
  public void setReadableSource(IDdfReadable[] v) { readableSource = v; }

  public BDdfIdParams getReadParameters() { return readParameters; }
  public void setReadParameters(BDdfIdParams v) { readParameters = v; }

  /** The requests that a poll sends in place of this one; null when it is sent itself. */
  public BDdfReadRequest[] getCustomRequests() { return null; }

  public void transactionOk(BIDdfResponse rsp)
  {
    super.transactionOk(rsp);
    if (readableSource == null || !(rsp instanceof BIDdfReadResponse)) return;
    for (IDdfReadable r : readableSource)
    {
      try
      {
        BStatusValue v = ((BIDdfReadResponse)rsp).parseReadValue(r);
        if (v != null) r.readOk(v);
      }
      catch (RuntimeException e) { r.readFail(e.toString()); }
    }
  }

  protected void transactionFailed(String cause)
  {
    if (readableSource != null) for (IDdfReadable r : readableSource) r.readFail(cause);
  }

  private IDdfReadable[] readableSource;
  private BDdfIdParams readParameters;
}
