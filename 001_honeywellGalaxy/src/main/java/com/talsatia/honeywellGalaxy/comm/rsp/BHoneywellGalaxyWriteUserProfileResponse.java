/*
 * Checks the panel's reply to a user profile write and records the outcome on the profile struct
 * passed in. A non-ACK reply marks the profile with fault status and a fault message from the
 * lexicon, then throws a RuntimeException. An ACK marks it ok and clears the fault text.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.talsatia.honeywellGalaxy.protocol.Utilities;
import com.talsatia.honeywellGalaxy.structs.BUserProfile;
import com.tridium.ddf.comm.rsp.BDdfResponse;

import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyWriteUserProfileResponse verifies Galaxy responses to user profile writes
 * 
 */
public class BHoneywellGalaxyWriteUserProfileResponse 
  extends BDdfResponse
{
   public BHoneywellGalaxyWriteUserProfileResponse() {}

   public  BHoneywellGalaxyWriteUserProfileResponse(BHoneywellGalaxyDevice device, BUserProfile param,
                                                  byte[] response)
  {
    if ( ResponseDecoder.isAckPacket(response) == false )
    {
      // Status and cause are written before the throw, so the profile still shows the failure
      // after the exception leaves the constructor.
      param.set(BUserProfile.status, BStatus.fault, Utilities.readContext);
      param.setString(BUserProfile.faultCause, Utilities.getTextFromLexicon("error.commandFailed.writeUserProfile"), Utilities.readContext);
      throw new RuntimeException("BHoneywellGalaxyWriteUserProfileResponse: expected ACK packet but didn't get one");
    }
    param.set(BUserProfile.status, BStatus.ok, Utilities.readContext);
    // An empty faultCause removes any message left by an earlier failed write of the same profile.
    param.setString(BUserProfile.faultCause, "", Utilities.readContext);
  }

  public Type getType() { return TYPE; }
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null
    ? (typeClass = findClass("[Lcom.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteUserProfileResponse;", false))
      : typeClass);

  /**
   * Resolves the class from its array descriptor and returns the element type, which is the class
   * itself; a missing class becomes NoClassDefFoundError.
   */
  static Class findClass(String className, boolean wantArray)
  {
    try
    {
      Class cls = Class.forName(className);
      if (wantArray)
        return cls;
      else
        return cls.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
