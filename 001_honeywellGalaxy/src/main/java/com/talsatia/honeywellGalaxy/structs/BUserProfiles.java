package com.talsatia.honeywellGalaxy.structs;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.ReadContext;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyWriteUserProfileRequest;
import com.tridium.ddf.BDdfCommNetwork;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * user profiles for the Honeywell Galaxy panel - user numbers 0 to 9999
 * (does not include the letter tags on first page of profile screen)
 */


public class BUserProfiles 
  extends BComponent
{

  /**
   * Writes the changed profile to the panel. Changes carrying a ReadContext are skipped, so values
   * just read from the panel are not written straight back. This assumes the parent is the panel,
   * held by a BHoneywellGalaxyDevice, and every child property is a BUserProfile.
   */
  public void changed(Property property, Context context) {
    
  /**
   * issue write user profile command on network when this event is triggered
   */
    if (isRunning()) {
        if (context instanceof ReadContext) Logger.message("....ignore changed() event - ReadContext");
        else {
            Logger.message("property: "+property.getName()+" was changed...");
            BUserProfile up = (BUserProfile)get(property.getName());
            BHoneywellGalaxyDevice device = (BHoneywellGalaxyDevice)getParent().getParent();
            BHoneywellGalaxyWriteUserProfileRequest writeUserProfileRequest = new BHoneywellGalaxyWriteUserProfileRequest(device, up);
            // The call is synchronous, so the change event waits until the write request has been
            // communicated.
            DdfRequestUtil.communicateSync(((BDdfCommNetwork)device.getNetwork()).getDdfCommunicator(),writeUserProfileRequest);

        }
    }
  }

  /**
   * Returns null when no profile exists for the number. Numbers outside 0..9999 throw. For
   * example, user 42 maps to the property "userProfile0042".
   */
  public BUserProfile getUserProfile(int userNumber) {
      if (userNumber < 0 || userNumber > 9999) throw new RuntimeException("BUserProfiles.getUserProfile: invalid userNumber: "+userNumber+", should be 0 to 9999");
      // Padding to four digits gives every valid number a fixed-width name, so the lookup name
      // matches the name used in createUserProfile.
      String propName = "userProfile"+TextUtil.padZeros(Integer.toString(userNumber), 4);

      if (getProperty(propName) != null) {
          BUserProfile up = (BUserProfile)get(propName);
          return up;
      } else return null;
  }

  /**
   * Adds an empty profile under the padded name. Creating a number that already exists throws
   * instead of replacing the existing profile.
   */
  public BUserProfile createUserProfile(int userNumber) {
      if (userNumber < 0 || userNumber > 9999) throw new RuntimeException("BUserProfiles.createUserProfile: invalid userNumber: "+userNumber+", should be 0 to 9999");
      String propName = "userProfile"+TextUtil.padZeros(Integer.toString(userNumber), 4);

      if (get(propName) != null) throw new RuntimeException("BUserProfiles.createUserProfile: user already exists: "+userNumber);
      else {
          add(propName, new BUserProfile());
          return (BUserProfile)get(propName);
      }
  }




//-----------------------------------------------------------------

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserProfiles.class);
  
}
