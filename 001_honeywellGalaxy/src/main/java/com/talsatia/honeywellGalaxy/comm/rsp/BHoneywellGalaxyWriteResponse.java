/*
 * Wraps a Galaxy reply to a write as a driver response object. When built with a data frame, it
 * runs verifyResponse, which makes no checks, so every frame is accepted and construction never
 * fails. The no-argument constructor serves the type system. The static TYPE registers the class
 * with the framework through findClass.
 */
package com.talsatia.honeywellGalaxy.comm.rsp;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyWriteResponse verifies Galaxy responses to writes
 * 
 */
public class BHoneywellGalaxyWriteResponse 
  extends BDdfResponse
{

/*
///////////////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////////////
*/

 public BHoneywellGalaxyWriteResponse() {}

 public BHoneywellGalaxyWriteResponse(IDdfDataFrame f) throws DdfResponseException
 {
   verifyResponse(f);
 }

/*
///////////////////////////////////////////////////////////////
// BHoneywellGalaxyWriteResponse methods
///////////////////////////////////////////////////////////////
*/

 //
 // verifyResponse: accepts every frame, no checks are made
 //    
 void verifyResponse(IDdfDataFrame f) throws DdfResponseException {}

/*
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
*/

  public Type getType() { return TYPE; }
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null
    ? (typeClass = findClass("[Lcom.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteResponse;", false))
      : typeClass);

  /**
   * Loads the array class named by a JVM descriptor such as "[L...;" and, unless wantArray is set,
   * returns its element type, which is the class itself. A missing class surfaces as
   * NoClassDefFoundError while the static TYPE is initialised.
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
