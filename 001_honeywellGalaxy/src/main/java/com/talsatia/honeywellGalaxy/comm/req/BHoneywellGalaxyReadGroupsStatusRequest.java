package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyReadGroupsStatusResponse;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reads the set/unset/reset status of the groups, either all at once
 * or by group summary segment (91 or 92).
 */
public class BHoneywellGalaxyReadGroupsStatusRequest
  extends BDdfReadRequest
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadGroupsStatusRequest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  public static final int REQUEST_TYPE_ALL = 0x00;
  /**
   * Internal codes for segments 91 and 92; they are not the segment ids themselves.
   */
  public static final int REQUEST_TYPE_91  = 0x01;
  public static final int REQUEST_TYPE_92  = 0x02;


  private int requestType = REQUEST_TYPE_ALL;

  /**
   * The request in standard form is for the ALL group data.
   */
  public BHoneywellGalaxyReadGroupsStatusRequest()
  {
    this.requestType = REQUEST_TYPE_ALL;
  }

  /**
   * Using this constructor, the caller can get the group data
   * by segments (group summary data segments).
   * @param groupSummarySegmentId value must be 91 or 92
   */
  public BHoneywellGalaxyReadGroupsStatusRequest( int groupSummarySegmentId )
  {
    // Any id other than 91 or 92 fails construction, so requestType is always one of the three
    // codes.
    if( ( groupSummarySegmentId != 91 ) && ( groupSummarySegmentId != 92 ) )
    {
      throw new RuntimeException( "BHoneywellGalaxyReadGroupsStatusRequest.ctor - invalid value for id: " +
        groupSummarySegmentId + " expected 91 or 92" );
    }
    if( groupSummarySegmentId == 91 )
    {
      this.requestType = REQUEST_TYPE_91;
    }
    else
    {
      this.requestType = REQUEST_TYPE_92;
    }
  }

  /**
   * @return the status request command for the selected request type
   */
  public byte[] toByteArray()
  {
    switch( requestType )
    {
      case REQUEST_TYPE_ALL:
        return ControlAndRequestCommands.createRequestStatusSetUnsetResetAllGroups();

      case REQUEST_TYPE_91:
        return ControlAndRequestCommands.createRequestStatusSetUnsetReset91AllGroups();

      case REQUEST_TYPE_92:
        return ControlAndRequestCommands.createRequestStatusSetUnsetReset92AllGroups();

      default:
        // Unreachable while only the constructors set requestType.
        throw new RuntimeException( "BHoneywellGalaxyReadGroupsStatusRequest.toByteArray - invalid value for requestType: " + requestType );
    }
  }

  /**
   * @param frame
   * @return the group status response, or null if the frame is not one
   * @throws DdfResponseException
   */
  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    byte[] data = CommonGalaxyUtils.cloneFrameData(frame);

    // At least four bytes are needed because bytes 1 to 3 are checked next.
    if( data.length < 4 )
    {
      return null;
    }

    else
    if( ( data[1] == (byte)0x43 ) && ( data[2] == (byte)0x53 ) && ( data[3] == (byte)0x41 ) )
    {
      // requestType is passed on so the response knows which segment of group data it holds.
      return new BHoneywellGalaxyReadGroupsStatusResponse( requestType, data );
    }
    else
    {
      return null;
    }

  }

}
