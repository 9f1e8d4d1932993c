package com.tridium.micros.util;

import com.tridium.micros.BMicrosNetwork;
import com.tridium.micros.enums.BLinkStatus;
import com.tridium.micros.frame.Field;
import com.tridium.micros.frame.Frame;
import com.tridium.micros.messages.MicrosMessage;
import com.tridium.micros.messages.MicrosResponseMessage;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;

/**
 * MicrosUtil holds global utility methods
 *
 */
public final class MicrosUtil
{
	/**
	 * Runs the link activation handshake: LD, three LR requests, then LA, which is the only step
	 * that waits for a reply. Success marks the link active and starts a database sync; any
	 * failure marks it not active and rethrows.
	 */
	public static final void sendLinkActivate(BMicrosNetwork network)
		throws Exception
	{
    try
    {
    	//init for run
    	BAbsTime now = BAbsTime.now();
    	
      //update link status
      network.setLink(BLinkStatus.activating);
      // Sync is stopped before the handshake so no sync runs while the link is being rebuilt; it
      // restarts only after LA succeeds.
      network.setDatabaseSyncActive(false);
      network.stopDatabaseSyncTimer();
  
      // Send an LD command without waiting for a response.
      Frame frame = Frame.make("LD");
      frame.add(Field.make("DA", now));
      frame.add(Field.make("TI", BTime.make(now)));
      frame.add(Field.make("V#", network.getType().getModule().getVendorVersion().toString()));
      frame.add(Field.make("IF", "EM"));
      network.sendSync(MicrosMessage.makeNoResponse(frame));

      // Send three LR command frames.
      StringBuffer sb = new StringBuffer();
      // The LR field list starts as "RN" followed by "G#"; the third request adds "RO", giving
      // "RNG#RO".
      sb.append("RN");
      sb.append("G#");

      frame = Frame.make("LR");
      frame.add(Field.make("RI", "GI"));
      frame.add(Field.make("FL", sb.toString()));
      network.sendSync(MicrosMessage.makeNoResponse(frame));

      frame = Frame.make("LR");
      frame.add(Field.make("RI", "GO"));
      frame.add(Field.make("FL", sb.toString()));
      network.sendSync(MicrosMessage.makeNoResponse(frame));

      frame = Frame.make("LR");
      frame.add(Field.make("RI", "GC"));
      frame.add(Field.make("FL", sb.toString() + "RO"));
      network.sendSync(MicrosMessage.makeNoResponse(frame));

      // Now send an LA command.
      frame = Frame.make("LA");
      frame.add(Field.make("DA", now));
      frame.add(Field.make("TI", BTime.make(now)));

      // Specify a higher timeout period for this command.
      long timeout = network.getResponseTimeout().getMillis() * 3;
      MicrosResponseMessage msg = (MicrosResponseMessage)network.sendSync(
        MicrosMessage.make(frame, "LA"),
        BRelTime.make(timeout),
        network.getRetryCount());

      // If we got the LA response, then the link is now active.  Otherwise
      // we need to throw an exception.
      if (msg != null && msg.getSuccessfulResponse())
      {
        network.setLink(BLinkStatus.active);
        network.pingOk();
        network.databaseSync();
      }
      else
      {
        // Thrown inside the try block, so the catch below also marks the link failed before
        // rethrowing.
        throw new Exception("Could not activate link");
      }
    }
    catch (Exception e)
    {
      // This runs for any exception, including send failures, so the link never stays in the
      // activating state.
      network.setLink(BLinkStatus.notActive);
      network.pingFail("Could not activate link");
      throw e;
    }
	}

}
