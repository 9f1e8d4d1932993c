/*
 * A frozen Baja enum of four property-set value kinds: none, bool, integer and string, with
 * ordinals 0 to 3. DEFAULT is none, and the make methods map an ordinal or a tag back to the
 * shared instance.
 */
package com.tridium.knxnetIp.xml;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BXmlPropertySetTypeEnum extends BFrozenEnum {

  public static final int NONE = 0;
  public static final int BOOL = 1;
  public static final int INTEGER = 2;
  public static final int STRING = 3;

  public static final BXmlPropertySetTypeEnum none = new BXmlPropertySetTypeEnum(NONE);
  public static final BXmlPropertySetTypeEnum bool = new BXmlPropertySetTypeEnum(BOOL);
  public static final BXmlPropertySetTypeEnum integer = new BXmlPropertySetTypeEnum(INTEGER);
  public static final BXmlPropertySetTypeEnum string = new BXmlPropertySetTypeEnum(STRING);

  /**
   * Alias of none (ordinal 0), not a fifth value.
   */
  public static final BXmlPropertySetTypeEnum DEFAULT = none;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
// @formatter:off
// Type
  public static final Type TYPE = Sys.loadType(BXmlPropertySetTypeEnum.class);

  public final Type getType() { return TYPE; }

  private BXmlPropertySetTypeEnum(int ordinal) { super(ordinal); }

  /**
   * Uses none's range, so make(INTEGER), that is make(2), returns integer.
   */
  public static final BXmlPropertySetTypeEnum make(int ordinal) { return (BXmlPropertySetTypeEnum)none.getRange().get(ordinal, false); }

  public static final BXmlPropertySetTypeEnum make(String tag) { return (BXmlPropertySetTypeEnum)none.getRange().get(tag); }
// @formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
