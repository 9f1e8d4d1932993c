// Stand-in for the host framework's ddf ping request: its answer calls pingOk on the pinged, its failure pingFail.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.rsp.BIDdfResponse;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfPingRequest extends BDdfRequest
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPingRequest.class);

  public IDdfPingable[] getPingableSource() { return pingableSource; }
  public void setPingableSource(IDdfPingable[] v) { pingableSource = v; }

  public void transactionOk(BIDdfResponse rsp)
  {
    super.transactionOk(rsp);
    if (pingableSource != null) for (IDdfPingable p : pingableSource) p.pingOk();
  }

  protected void transactionFailed(String cause)
  {
    if (pingableSource != null) for (IDdfPingable p : pingableSource) p.pingFail(cause);
  }

  private IDdfPingable[] pingableSource;
}
