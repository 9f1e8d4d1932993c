/*
 * A pollable point marker type whose Type is loaded from the class resolved by BIKnxPollableTypes.
 * The class is looked up once and cached in BIKnxPollableTypes.typeClass.
 */
package com.tridium.knxnetIp.point;

import javax.baja.driver.util.BIPollable;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIKnxPollable
  extends BIPollable
{

  
  
  public void poll();

  
  public static final Type TYPE = beginType();
  
  static Type beginType() {
    Class c = BIKnxPollableTypes.typeClass;
    if (c == null)
    {
      // Resolves the array class name and then takes its component type, which is the interface
      // itself.
      c = BIKnxPollableTypes.resolveClass("[Lcom.tridium.knxnetIp.point.BIKnxPollable;", false);
      BIKnxPollableTypes.typeClass = c;
    }
    return Sys.loadType(c);
  }
            

}
