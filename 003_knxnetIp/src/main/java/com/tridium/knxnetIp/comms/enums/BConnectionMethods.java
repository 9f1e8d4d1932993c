package com.tridium.knxnetIp.comms.enums;

import com.tridium.knxnetIp.enums.BConnectionMethodEnum;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;

/**
 * BConnectionMethods is used to return a proper KNX client connection method enum
 * depending on whether or not the router is installed or not.
 * 
 */
public abstract class BConnectionMethods
  extends BObject
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConnectionMethods.class);
  
  /**
   * Return a connection method enum to be used for a KNX client connection.  If the 
   * router gateway is not being used, then do not provide that enum option.
   * @param connectionMethod ordinal value of an instance of BConnectionMethodEnum
   * @return BDynamicEnum representing the passed connectionMethod, scaled from the 
   * installation status of the router gateway (knxServer:RouterConnection).
   */
  public static final BDynamicEnum make(BEnum connectionMethod)
  {
    // Keeps the given ordinal but attaches a range that depends on whether routing is installed.
    BEnumRange range = getEnumRange(connectionMethod.getOrdinal());
    return BDynamicEnum.make(connectionMethod.getOrdinal(), range);
  }
  
  private static final BEnumRange getEnumRange(int ordinal)
  {
    String enumStr;
    
    // set the correct range of enums depending on whether the router
    // is installed or not
    
    if (!isRoutingInstalled())
    {
      BEnumRange originalRange = BConnectionMethodEnum.DEFAULT.getRange();
      // 2 is the ordinal of the routing connection method
      int enumCount  = ordinal == 2 ? 
                       originalRange.getOrdinals().length : 
                       originalRange.getOrdinals().length - 1;
      int[] ordinals = new int[enumCount];
      String[] displayTags = new String[enumCount];
      
      for (int i = 0; i < enumCount; i++)
      {
        ordinals[i] = originalRange.getOrdinals()[i];
        enumStr = originalRange.getDisplayTag(i, null);
        // Display tags are slot-escaped before use in the range.
        displayTags[i] = SlotPath.escape(enumStr);
        if(i == 2)
          displayTags[i] += SlotPath.escape(" [Not Installed]");
      }
      
      return BEnumRange.make(ordinals, displayTags);
    }
    else
    {
      return BConnectionMethodEnum.DEFAULT.getRange();
    }
  }
  
  /**
   * Routing counts as installed exactly when the registry can resolve the router connection type.
   */
  private static final boolean isRoutingInstalled()
  {
    try
    {
      Sys.getRegistry().getType("knxServer:RouterConnection");
      return true;
    }
    catch (TypeNotFoundException e)
    {
      return false;
    }
  }

}
