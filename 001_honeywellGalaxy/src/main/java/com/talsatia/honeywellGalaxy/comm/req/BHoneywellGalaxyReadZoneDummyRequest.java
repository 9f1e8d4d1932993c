/*
 * Zone read request that never goes on the wire itself. It stands for a batch of eight zone-status
 * requests, chosen by the zone group in its read parameters, and both toByteArray and
 * processReceive throw if called. Each child request carries a start number and the bit index that
 * its response is built with.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZoneReadParams;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyReadZoneDummyRequest
 */
public class BHoneywellGalaxyReadZoneDummyRequest
  extends BDdfReadRequest
{
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadZoneDummyRequest.class);

  public BHoneywellGalaxyReadZoneDummyRequest()
  {
  }

  public Type getType()
  {
    return TYPE;
  }

  public byte[] toByteArray()
  {
    throw new RuntimeException("why is this (processReceive) method being called ?");
  }

  /**
   * For group 1 the start numbers are 1, 201, 301, ..., 701 and then 101, paired with indexes 0,
   * 2..7 and then 1. Group 2 uses the same pattern shifted by one (2, 202, ..., 702, 102). In both
   * arrays the entry with index 1 comes last.
   */
  public BDdfReadRequest[] getCustomRequests()
  {
    BHoneywellGalaxyZoneReadParams parms = (BHoneywellGalaxyZoneReadParams)getReadParameters();
    if (parms.getZoneGroup() == 1)
    {
      //create each of the readZonesStatusRequest objects
      return new
      BDdfReadRequest[] {
        new BHoneywellGalaxyReadZonesStatusRequest(1,0),
        new BHoneywellGalaxyReadZonesStatusRequest(201,2),
        new BHoneywellGalaxyReadZonesStatusRequest(301,3),
        new BHoneywellGalaxyReadZonesStatusRequest(401,4),
        new BHoneywellGalaxyReadZonesStatusRequest(501,5),
        new BHoneywellGalaxyReadZonesStatusRequest(601,6),
        new BHoneywellGalaxyReadZonesStatusRequest(701,7),
        new BHoneywellGalaxyReadZonesStatusRequest(101,1)
      };
    }
    else if (parms.getZoneGroup() == 2)
    {
    //create each of the readZonesStatusRequest objects
    return new
      BDdfReadRequest[] {
        new BHoneywellGalaxyReadZonesStatusRequest(2,0),
        new BHoneywellGalaxyReadZonesStatusRequest(202,2),
        new BHoneywellGalaxyReadZonesStatusRequest(302,3),
        new BHoneywellGalaxyReadZonesStatusRequest(402,4),
        new BHoneywellGalaxyReadZonesStatusRequest(502,5),
        new BHoneywellGalaxyReadZonesStatusRequest(602,6),
        new BHoneywellGalaxyReadZonesStatusRequest(702,7),
        new BHoneywellGalaxyReadZonesStatusRequest(102,1)
      };
    }
    else
    {
      // Any group other than 1 or 2, such as 0 or 3, ends the read with this exception.
      throw new IllegalArgumentException("invalid zoneGroup - must be 1 or 2");
    }
  }
  
  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    throw new RuntimeException("why is this (processReceive) method being called ?");
  }
}
