/*
 * Stands for a read of group status that is carried out as three separate group status reads: all
 * groups, then group summary segments 91 and 92. Its own send and receive methods throw a
 * RuntimeException, so it can only work where the requests from getCustomRequests() are sent in
 * its place.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Placeholder read request that is never sent itself; it expands into
 * the group status requests returned by getCustomRequests().
 */
public class BHoneywellGalaxyReadGroupDummyRequest
  extends BDdfReadRequest
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadGroupDummyRequest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  @Override
  public BDdfReadRequest[] getCustomRequests()
  {
    // The segment constructor accepts only 91 or 92 and throws for any other id, so these
    // arguments must stay within that pair.
    BDdfReadRequest [] readRequests = new BDdfReadRequest[3];
    readRequests[0] = new BHoneywellGalaxyReadGroupsStatusRequest();
    readRequests[1] = new BHoneywellGalaxyReadGroupsStatusRequest(91);
    readRequests[2] = new BHoneywellGalaxyReadGroupsStatusRequest(92);
    return readRequests;
  }



  @Override
  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    throw new RuntimeException( "why is this (processReceive) method being called ?" );
  }


  @Override
  public byte[] toByteArray()
  {
    // Throws at build time if this request is transmitted itself.
    throw new RuntimeException( "why is this (processReceive) method being called ?" );
  }

}
