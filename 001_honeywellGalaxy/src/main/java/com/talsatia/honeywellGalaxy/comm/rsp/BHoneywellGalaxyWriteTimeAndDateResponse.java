package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.rsp.BDdfResponse;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyWriteTimeAndDateResponse  
 *
 */
public class BHoneywellGalaxyWriteTimeAndDateResponse
  extends BDdfResponse
{  

/*
/////////////////////////////////////////////////////////////////
// BHoneywellGalaxyWriteTimeAndDateResponse methods
/////////////////////////////////////////////////////////////////
 */

  public BHoneywellGalaxyWriteTimeAndDateResponse() {}

  //
  // Create a BHoneywellGalaxyWriteTimeAndDateResponse.
  //
  // The response, a byte array, is passed to the constructor at the time
  // the response is instantiated to verify the response.
  // It throws a RuntimeException if the response is not an ACK.
  //
  public BHoneywellGalaxyWriteTimeAndDateResponse(BHoneywellGalaxyDevice device, BAbsTime timeAndDate,
  		byte[] response)
  {
    // Any packet other than an ACK aborts construction; the device and time arguments are not used
    // in the check.
    if ( ResponseDecoder.isAckPacket(response) == false )
      throw new RuntimeException("BHoneywellGalaxyWriteTimeAndDateResponse: expected ACK packet but didn't get one");
  }

/*
/////////////////////////////////////////////////////////////////
// Type
/////////////////////////////////////////////////////////////////
 */

  public Type getType() { return TYPE; }
  static Class typeClass;
  /**
   * The class is resolved through its array descriptor and findClass returns the component, so
   * TYPE registers this response class.
   */
  public static final Type TYPE = Sys.loadType(typeClass == null
    ? (typeClass = findClass("[Lcom.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteTimeAndDateResponse;", false))
      : typeClass);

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
