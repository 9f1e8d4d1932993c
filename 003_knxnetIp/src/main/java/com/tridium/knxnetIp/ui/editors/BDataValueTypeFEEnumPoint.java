/*
 * Sets the data value type editor to the enum point type, so only definitions whose NPTA_ID lists
 * that type's ordinal digit are offered.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.enums.BKnxPointTypeEnum;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataValueTypeFEEnumPoint extends BDataValueTypeFE {
  
  public BDataValueTypeFEEnumPoint()
  {
    super();
    pointType = BKnxPointTypeEnum.enumPoint;
  }
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataValueTypeFEEnumPoint.class);
  
}
