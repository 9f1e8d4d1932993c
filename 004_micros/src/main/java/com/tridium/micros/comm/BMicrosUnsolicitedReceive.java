/*
 * Handles frames the Micros side sends without being asked, by posting each one to the network
 * worker and branching on the frame's first type. "LE" is answered and then the link and comm are
 * shut down. "DS" and "DE" open and close a database sync window tracked by a flag and timer on
 * the network. "LS" and "LA" are answered so that the link becomes active. "GI", "GO" and "GC"
 * update the guest reservation number and occupied state on the proxy extension found by room
 * number.
 */
package com.tridium.micros.comm;

import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;
import com.tridium.micros.BMicrosNetwork;
import com.tridium.micros.enums.BLinkStatus;
import com.tridium.micros.frame.Field;
import com.tridium.micros.frame.Frame;
import com.tridium.micros.messages.MicrosMessage;
import com.tridium.micros.messages.MicrosReceivedMessage;
import com.tridium.micros.point.BMicrosProxyExt;
import com.tridium.micros.util.MicrosUtil;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMicrosUnsolicitedReceive is the BUnsolicitedReceive object for the Micros driver
 */
public final class BMicrosUnsolicitedReceive extends BBasicUnsolicitedReceive
{
/*-<editor-block desc="NiagaraType">-*/
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMicrosUnsolicitedReceive.class);

/*-<editor-block desc="Default Constructor">-*/
  ////////////////////////////////////////////////////////////////
  // 
  ////////////////////////////////////////////////////////////////

  /**
   * Default constructor.
   */
  public BMicrosUnsolicitedReceive()
  {
  }

/*-<editor-block desc="processUnsolicitedMessage">-*/
  ////////////////////////////////////////////////////////////////////////
  // BUnsolicitedReceive.processUnsolicitedMessage
  ////////////////////////////////////////////////////////////////////////

  protected final void processUnsolicitedMessage(final ReceivedMessage unsolicitedMsg)
  {
    //
    // Post to the worker
    //
    getNetwork().getWorker().post(new Runnable()
  {
      // Runs on the network worker, not on the thread that delivered the message, so the
      // synchronous sends below happen there.
      public final void run()
      {
        BMicrosNetwork network = getNetwork();
        MicrosReceivedMessage micrMsg = (MicrosReceivedMessage)unsolicitedMsg;
        // Taken once so the date and time fields of one reply describe the same instant.
        BAbsTime curTime = BAbsTime.now();
        try
        {
          //
          // Get the frame from the message
          //
          Frame msg = micrMsg.getFrame();
          String firstFrameType = msg.getFirstFrameType();
          if (firstFrameType.equals("LE"))
          {
            // The reply reuses the incoming frame type "LE" and carries the current date ("DA")
            // and time ("TI").
            Frame linkEstablishResponse = Frame.make("LE");
            
            Field dateField = Field.make("DA", curTime);
            linkEstablishResponse.add(dateField);
            
            Field timeField = Field.make("TI", BTime.make(curTime));
            linkEstablishResponse.add(timeField);
            
            MicrosMessage microsMessage = MicrosMessage.makeNoResponse(linkEstablishResponse);
            
            // The reply is sent before the link is marked inactive and comm is stopped, so it
            // still goes out on the open connection.
            network.sendSync(microsMessage);
            
            network.setLink(BLinkStatus.notActive);
            network.setDatabaseSyncActive(false);
            network.stopDatabaseSyncTimer();
            network.stopComm();
          }
          else if (firstFrameType.equals("DS"))
          {
            // A sync start is also taken as proof that the link is up.
            if (network.getLink().isActive() == false)
            {
              network.setLink(BLinkStatus.active);
            }
            network.setDatabaseSyncActive(true);
            network.restartDatabaseSyncTimer();
            // Reads the clock again instead of reusing curTime.
            network.setLastDatabaseSyncStartTime(BAbsTime.now());
          }
          else if (firstFrameType.equals("DE"))
          {
            network.setDatabaseSyncActive(false);
            network.stopDatabaseSyncTimer();
          }
          else if (firstFrameType.equals("LS"))
          {
            // respond
            MicrosUtil.sendLinkActivate(network);
          }
          else if (firstFrameType.equals("LA"))
          {
            // The reply reuses type "LA" with the time and this module's vendor version as "V#".
            Frame linkActResponse = Frame.make("LA");
            
            Field timeField = Field.make("TI", BTime.make(curTime));
            linkActResponse.add(timeField);
            
            Field vendorVersionField = Field.make("V#", network.getType().getModule().getVendorVersion().toString());
            linkActResponse.add(vendorVersionField);
            
            MicrosMessage linkActMessage = MicrosMessage.makeNoResponse(linkActResponse);

            network.sendSync(linkActMessage);
            if (network.getLink() != BLinkStatus.active)
            {
              network.setLink(BLinkStatus.active);
            }
          }
          else if (firstFrameType.equals("GI") || firstFrameType.equals("GO") || firstFrameType.equals("GC"))
          {
            // Outside a sync window the timer is left alone. During one, each guest frame restarts
            // it, so the timer runs from the latest guest frame.
            if (network.getDatabaseSyncActive() == true)
            {
              network.restartDatabaseSyncTimer();
            }
            
            // need to get the rn, so lookup proxy ext
            Field rnField = msg.get("RN");
            // The parser reads the room number as an Integer; a missing field lands in the catch
            // below.
            String rnData = String.valueOf(rnField.getData());
            // Looks up by the room number's string form: an Integer 101 becomes "101". A null
            // result means no proxy for that room, so "GI" and "GO" change nothing, while "GC"
            // still handles the room it left.
            BMicrosProxyExt proxyExt = network.lookupProxyExt(rnData);
            
            if (firstFrameType.equals("GI") && proxyExt != null)
            {
              // A missing "G#" gives a null field, and the exception is caught below.
              Field gField = msg.get("G#");
              Integer gNum = (Integer)gField.getData();
              proxyExt.setCurrentGuestReservationNumber(gNum);
              proxyExt.readOk(new BStatusBoolean(true));
            }
            else if (firstFrameType.equals("GO") && proxyExt != null)
            {
              // -1 marks the room as having no current reservation, and the false status reads as
              // vacant.
              proxyExt.setCurrentGuestReservationNumber(-1);
              proxyExt.readOk(new BStatusBoolean(false));
            }
            else if (firstFrameType.equals("GC"))
            {
              // Read before the room-out step, so a "GC" frame without "G#" changes neither room.
              Field gField = msg.get("G#");
              Integer gNum = (Integer)gField.getData();

              // if room out is given, that room is now vacated
              if (msg.isAvailable("RO") == true)
              {
                Field roField = msg.get("RO");
                String roData = (String)roField.getData();
                BMicrosProxyExt proxyExt2 = network.lookupProxyExt(roData);
                
                if (proxyExt2 != null)
                {
                  proxyExt2.setCurrentGuestReservationNumber(-1);
                  proxyExt2.readOk(new BStatusBoolean(false));
                }
              }
              // The guest moves: the "RO" room has been cleared above, and the "RN" room now takes
              // the reservation and reads as occupied.
              if (proxyExt != null)
              {
                proxyExt.setCurrentGuestReservationNumber(gNum);
                proxyExt.readOk(new BStatusBoolean(true));
              }
            }
          }
        }
        catch (Exception ex)
        {
          // Any parse or cast failure drops the rest of the frame. Steps already done, such as a
          // timer restart, stay applied.
          System.out.println("Error parsing received frame...");
          ex.printStackTrace();
        }


      }
  });
    
  }
/*-</editor-block>-*/

  final BMicrosNetwork getNetwork() { return (BMicrosNetwork)getParent(); }

}
