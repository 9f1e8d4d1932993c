// Stand-in for the host framework's ddf request: a component (it may carry dynamic slots) that the
// transaction manager sends; it is told how its transaction ended.
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfRequest extends BComponent implements BIDdfRequest
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfRequest.class);

  public BSimple getTag() { return null; }

  /** The answer came. */
  public void transactionOk(BIDdfResponse rsp)
  {
    if (this instanceof BIDdfCustomRequest) ((BIDdfCustomRequest)this).processResponse(rsp);
  }

  /** A frame answered with an error. */
  public void transactionError(DdfResponseException e)
  {
    if (this instanceof BIDdfCustomRequest) ((BIDdfCustomRequest)this).processErrorResponse(e);
    transactionFailed(e.getMessage());
  }

  /** No answer came, retries included. */
  public void transactionTimeout()
  {
    if (this instanceof BIDdfCustomRequest) ((BIDdfCustomRequest)this).processTimeout();
    transactionFailed("no response");
  }

  /** The request did not get its answer; the cause is given. */
  protected void transactionFailed(String cause) {}
}
