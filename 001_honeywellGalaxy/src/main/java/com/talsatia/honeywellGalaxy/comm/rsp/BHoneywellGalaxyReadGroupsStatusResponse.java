package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupPointId;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 The read groups status response packet has the following format:

 ACK <--The response packet
 AW=
 AY= ...
 PY=  <-- One of these for each group

 --------------------------------------------------------
 The alarm and ready results are also written to two points called
 AlarmState and ReadyState on the group's parent point, giving the
 user access to the alarm and ready values.
 --------------------------------------------------------

The three most-significant bits of this return value are set as follows
irrespective of the status of the flag bits:
AY: Indicates that one or more alarms are under investigation. The value
of the two remaining flag bits is meaningless.
AW: Indicates that one or more alarms are active.
PY: Indicates that the value of the remaining (less significant) two
bits is meaningful.

*/
public class BHoneywellGalaxyReadGroupsStatusResponse
        extends BDdfResponse
        implements BIDdfReadResponse {
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

    public BHoneywellGalaxyReadGroupsStatusResponse() {
    }

    /**
     * The frame array is stored as given, not copied, and is decoded later in parseReadValue;
     * requestType picks the decoding there (0 status, 1 alarm, 2 ready).
     */
    public BHoneywellGalaxyReadGroupsStatusResponse(int requestType, byte[] receiveFrameCopy) {
        this.requestType = requestType;
        this.receiveFrameCopy = receiveFrameCopy;
    }

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyReadGroupsStatusResponse.class);

    public Type getType() {
        return TYPE;
    }

    private int requestType;
    private byte[] receiveFrameCopy;

    /**
     * Decodes this group's value from the stored frame according to requestType; returns null only
     * when the source is not a BHoneywellGalaxyProxyExt.
     */
    @Override
    public BStatusValue parseReadValue(IDdfReadable readableSource) {

        if (readableSource instanceof BHoneywellGalaxyProxyExt) {
            BHoneywellGalaxyProxyExt proxy = (BHoneywellGalaxyProxyExt) readableSource;
            // The cast assumes every proxy reaching this response carries a group point id; any
            // other id type throws ClassCastException.
            BHoneywellGalaxyGroupPointId pid = (BHoneywellGalaxyGroupPointId) proxy.getPointId();
            int groupNumber = (pid.getGroup());

            // Decode values from the received packet according to the request type:
            //  0. group status          AW= AY= PY=
            //  1. group alarm state     A0 Alarm
            //  2. group ready status    A9 PT=

            switch (requestType) {
                // AW= AY= PY=
                case 0:
                    // Only the set state changes here; alarm status keeps whatever an earlier
                    // alarm read left in the point id.
                    pid.setSetState(ResponseDecoder.decodeReadGroupStatusResponse(receiveFrameCopy, groupNumber));
                    break;
                // A0 Alarm
                case 1:
                    // The decoded alarm state is also copied to the parent point's AlarmState slot
                    // so it is visible as its own value.
                    pid.setAlarmState(ResponseDecoder.decodeReadGroupStatus91Response(receiveFrameCopy, groupNumber));

                    // Implemented as BEnumPoint with numeric enum 0-2:
                    BStatusEnum sebAlarm = new BStatusEnum(pid.getAlarmState());

                    ((BHoneywellGalaxyProxyExt) readableSource).getParentPoint().set("AlarmState", sebAlarm);

                    // Ordinal 0 maps to ok, 1 and 2 to alarm; any other ordinal leaves the
                    // previous alarm status unchanged.
                    switch (pid.getAlarmState().getOrdinal()) {

                        // Inactive
                        case 0:
                            pid.setAlarmStatus(BStatus.ok);
                            break;
                        // Active
                        case 1:
                            pid.setAlarmStatus(BStatus.alarm);
                            break;
                        case 2:
                            pid.setAlarmStatus(BStatus.alarm);
                            break;
                        default:
                    }
                    break;
                // A9 PT=
                case 2:
                    // The ready state goes only to the parent point's ReadyState slot; it does not
                    // affect the returned value.
                    pid.setReadyState(ResponseDecoder.decodeReadGroupStatus92Response(receiveFrameCopy, groupNumber));

                    // Implemented as BEnumPoint with numeric enum 0-2:
                    BStatusEnum sebReady = new BStatusEnum(pid.getReadyState());
                    ((BHoneywellGalaxyProxyExt) readableSource).getParentPoint().set("ReadyState", sebReady);

                    break;
                default:
            }

            // Every request type returns the set state with the alarm status, so reads of type 1
            // or 2 report the current set state plus the latest alarm status.
            return new BStatusEnum(pid.getSetState(), pid.getAlarmStatus());
        } else {
            Logger.error("readableSource is NOT a BHoneywellGalaxyProxyExt this should not happen - returning null BStatusValue...");
            return null;
        } // else

    }

} // class
