/*
 * Lists the ETS project file namespace versions as a frozen enum and pairs each ordinal with a
 * target namespace URI held in a private array. getOrdinal(String) maps a URI read from a file to
 * an ordinal, which make(int) can turn into a constant, and getTargetNamespaceURI goes the other
 * way for an existing constant.
 */
package com.tridium.knxnetIp.ets.enums;

import com.tridium.knxnetIp.xml.IXmlNameSpaceEnum;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum defining the different Namespaces available for use when importing an ETS project file
 */
public final class BEtsNameSpaceEnum extends BFrozenEnum implements IXmlNameSpaceEnum {

  /**
   * The array must keep exactly one entry per ordinal, in this order, or the two mapping
   * directions stop agreeing.
   */
  public static final int UNKNOWN = 0,
                          VER_10 = 1,
                          VER_11 = 2,
                          VER_12 = 3,
                          VER_13 = 4,
                          VER_14 = 5,
                          VER_20 = 6;

  public static final BEtsNameSpaceEnum unknown = new BEtsNameSpaceEnum(UNKNOWN);
  public static final BEtsNameSpaceEnum ver_10 = new BEtsNameSpaceEnum(VER_10);
  public static final BEtsNameSpaceEnum ver_11 = new BEtsNameSpaceEnum(VER_11);
  public static final BEtsNameSpaceEnum ver_12 = new BEtsNameSpaceEnum(VER_12);
  public static final BEtsNameSpaceEnum ver_13 = new BEtsNameSpaceEnum(VER_13);
  public static final BEtsNameSpaceEnum ver_14 = new BEtsNameSpaceEnum(VER_14);
  public static final BEtsNameSpaceEnum ver_20 = new BEtsNameSpaceEnum(VER_20);

  public static final BEtsNameSpaceEnum DEFAULT = unknown;

  private BEtsNameSpaceEnum(int ordinal) { super(ordinal); }

  public static final BEtsNameSpaceEnum make(int ordinal)
  {
    return (BEtsNameSpaceEnum)unknown.getRange().get(ordinal, false);
  }

  public static final BEtsNameSpaceEnum make(String tag)
  {
    return (BEtsNameSpaceEnum)unknown.getRange().get(tag);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEtsNameSpaceEnum.class);

///////////////////////////////////////////////////////////////////////////
// Target namespace URIs, indexed by ordinal
///////////////////////////////////////////////////////////////////////////

  private static final String[] TARGETNAMESPACEURIS =
  {
                                  "",
    "http://knx.org/xml/project/10",
    "http://knx.org/xml/project/11",
    "http://knx.org/xml/project/12",
    "http://knx.org/xml/project/13",
    "http://knx.org/xml/project/14",
    "http://knx.org/xml/project/20"
  };

  /**
   * Scans from the last entry down to index 1 and stops at the first exact match. If nothing
   * matches, the loop ends at 0, so an unlisted URI yields UNKNOWN. For example, the version 12
   * URI stops the loop at index 3, which is VER_12. A null argument throws NullPointerException at
   * equals.
   */
  public final int getOrdinal(String targetNameSpaceURI)
  {
    int result = TARGETNAMESPACEURIS.length - 1;

    for (; result > 0; result--)
    {
      if (targetNameSpaceURI.equals(TARGETNAMESPACEURIS[result]))
        break;
    }

    return result;
  }

  /**
   * Indexes the array by this constant's own ordinal, so unknown returns entry 0.
   */
  public final String getTargetNamespaceURI()
  {
    return TARGETNAMESPACEURIS[getOrdinal()];
  }
}
