/*
 * Validates the panel's reply to a zone write. Construction succeeds only when
 * ResponseDecoder.isAckPacket accepts the packet as an ACK; any other packet fails with a
 * RuntimeException.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyWriteZoneResponse verifies Galaxy responses to writes
 *
 */
public class BHoneywellGalaxyWriteZoneResponse
  extends BDdfResponse
{
public BHoneywellGalaxyWriteZoneResponse() {}

  /*
  * Create a BHoneywellGalaxyWriteZoneResponse.
  *
  * @param  packet Bytes received from Controller.
  * @throws RuntimeException thrown if packet is not an ACK
  */
public BHoneywellGalaxyWriteZoneResponse(byte[] packet) throws DdfResponseException {

    // A non-ACK packet is reported through an unchecked RuntimeException rather than the declared
    // DdfResponseException, so callers must catch it as such.
    if ( ResponseDecoder.isAckPacket(packet) == true )
      return;
    throw new RuntimeException("BHoneywellGalaxyWriteZoneResponse: expected ACK packet but didn't get one");
  }

  public Type getType() { return TYPE; }
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null
    ? (typeClass = findClass("[Lcom.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteZoneResponse;", false))
      : typeClass);

  /**
   * Turns the array descriptor into its element class, the class itself, for TYPE registration; a
   * missing class becomes NoClassDefFoundError.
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
