// Stand-in for the host framework's ddf write request: its answer reports writeOk to each writable source,
// a failure writeFail.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfWriteRequest extends BDdfRequest
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfWriteRequest.class);

  public IDdfWritable[] getWritableSource() { return writableSource; }
  public void setWritableSource(IDdfWritable[] v) { writableSource = v; }

  public BDdfIdParams getWriteParameters() { return writeParameters; }
  public void setWriteParameters(BDdfIdParams v) { writeParameters = v; }

  /** Whether writes to several sources may share this request. */
  public boolean isGroupable() { return true; }

  /** The value written: the "writeValue" slot that the caller added, if any. */
  public BStatusValue getValueWritten()
  {
    BValue v = get("writeValue");
    return v instanceof BStatusValue ? (BStatusValue)v : null;
  }

  public void transactionOk(BIDdfResponse rsp)
  {
    super.transactionOk(rsp);
    if (writableSource != null) for (IDdfWritable w : writableSource) w.writeOk(getValueWritten());
  }

  protected void transactionFailed(String cause)
  {
    if (writableSource != null) for (IDdfWritable w : writableSource) w.writeFail(cause);
  }

  private IDdfWritable[] writableSource;
  private BDdfIdParams writeParameters;
}
