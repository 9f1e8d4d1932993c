/*
 * Sets the data value type editor to the enum writable point type, so only definitions whose
 * NPTA_ID lists that type's ordinal digit are offered.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.enums.BKnxPointTypeEnum;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataValueTypeFEEnumWritable extends BDataValueTypeFE {
  
  public BDataValueTypeFEEnumWritable()
  {
    super();
    pointType = BKnxPointTypeEnum.enumWriteable;
  }
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataValueTypeFEEnumWritable.class);
  
}
