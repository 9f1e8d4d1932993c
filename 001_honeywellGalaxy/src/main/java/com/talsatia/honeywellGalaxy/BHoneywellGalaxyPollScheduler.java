package com.talsatia.honeywellGalaxy;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadGroupDummyRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadOutputsRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadZoneDummyRequest;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.req.BIDdfReadRequest;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.poll.BDdfPollScheduler;
import com.tridium.ddf.poll.BIDdfPollable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyPollScheduler is used to periodically call the doPoll method.
 *
 */
public class BHoneywellGalaxyPollScheduler extends BDdfPollScheduler
{
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPollScheduler.class);

   /**
    * Polls zones and groups request by request, waiting for pending writes first
    */
   protected void doPoll(BIDdfPollable pollable)
   {
     BIDdfReadRequest request = pollable.makePollRequest();
     
     IDdfReadable[] readableSource = request.getReadableSource();

     if (!(request instanceof BHoneywellGalaxyReadZoneDummyRequest) &&
         !(request instanceof BHoneywellGalaxyReadGroupDummyRequest) &&
         !(request instanceof BHoneywellGalaxyReadOutputsRequest)) {
      // any other request uses the default poll
      Logger.message("polling other using default doPoll method...");
      super.doPoll(pollable);
      return;
     } else {
       if (request instanceof BHoneywellGalaxyReadOutputsRequest) {
         // Assumes the scheduler sits two levels below a BHoneywellGalaxyNetwork.
         BHoneywellGalaxyNetwork net = (BHoneywellGalaxyNetwork)(Object)this.getParent().getParent();
         
         //block polling until pending output, zone and group writes are done (or a 15 second timeout reached)
         net.blockCallerUntilNoMoreOutputWrites(15000);
         net.blockCallerUntilNoMoreZoneWrites(15000);
         net.blockCallerUntilNoMoreGroupWrites(15000);
         
         super.doPoll(pollable);
         
         return;
       }         
     }

     BDdfReadRequest[] requests = null;

     if (request instanceof BHoneywellGalaxyReadZoneDummyRequest) {
       BHoneywellGalaxyReadZoneDummyRequest zr = (BHoneywellGalaxyReadZoneDummyRequest)request;
       requests = zr.getCustomRequests();
       Logger.message("polling zones...");
     } else if (request instanceof BHoneywellGalaxyReadGroupDummyRequest) {
       BHoneywellGalaxyReadGroupDummyRequest gr = (BHoneywellGalaxyReadGroupDummyRequest)request;
       requests = gr.getCustomRequests();
       Logger.message("polling groups...");
     }
     
     BHoneywellGalaxyNetwork net = (BHoneywellGalaxyNetwork)(Object)this.getParent().getParent();

     // requests stays null if neither dummy type matched; the branch above returns for every other
     // type, so it is always set here.
     for (int i = 0; i < requests.length; i++) {
       boolean blocked = false;
       
       if (request instanceof BHoneywellGalaxyReadZoneDummyRequest) //we are polling zones
       {
         //block until all the zones points have been written...
         blocked = net.blockCallerUntilNoMoreZoneWrites(15000);
       
         if (blocked) {
           i = -1; //start from 0th request
           continue;
         } else {
           // Writes to groups and outputs are waited for as well, but they do not restart the
           // sequence.
           net.blockCallerUntilNoMoreGroupWrites(15000);
           net.blockCallerUntilNoMoreOutputWrites(15000);
         }
       } else {
         //block until all the group points have been written                     
         blocked = net.blockCallerUntilNoMoreGroupWrites(15000);
         
         if (blocked) {
           i = -1; //start all over again
           continue;
         } else {
           net.blockCallerUntilNoMoreZoneWrites(15000);
           net.blockCallerUntilNoMoreOutputWrites(15000);
         }
       }
       
       // Every sub-request reports into the readable source of the dummy request, so the replies
       // update the points that were polled.
       requests[i].setReadableSource(readableSource);
      
       DdfRequestUtil.communicateSync(pollable.getDdfCommunicator(), requests[i]);
     }
     
     //the panel alarm state could have changed after polling the zone points, refresh the state
     if (request instanceof BHoneywellGalaxyReadZoneDummyRequest) {
       net.getDevice().getPanel().getPanelAlarmState().refreshPanelAlarmState();
     }
     
   }
   
}
