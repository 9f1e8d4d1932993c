package com.tridium.knxnetIp.addresses;

import javax.baja.log.Log;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * KNX uses 16-bit addresses to represent different nodes and groups (for the
 * purposes of MultiCast) on a given KNX bus.  Because KNX has been developed in
 * Europe it is written that all bits are numbered from 1 to 16 stating at the
 * most significant bit (MSB) and ending at the least significant bit (LSB).
 * For purposes of complete disclosure it is noted here that the KNX
 * specifications will write bit0 as an alias for bit16.  Such writings will be
 * found in PDFs and nowhere else.  All KNX propagated addressing uses the first
 * notation denoting bits 1 to 16.  It will be further noted that KNXnet/IP
 * routers will use bits 0 to 15 in notation and thus the "/ 1" portion of the
 * classical KNX address is dropped.  This may prove important later when
 * debugging KnxNet/IP communication.
 *
 * Because of this 16-bit dependency and the fact that KNX describes things as
 * numbered address.  All properties of this object will be treated as ints but
 * getFriendlyAddress() will return on only return "naturally formatted" addresses.
 *
 * What this means is that native properties of this class will be ints but all
 * attempts at serializing or presenting to the user will be naturally formatted
 * as described below.
 *
 * There exist three basic addressing schemes when referring to the 16-bit
 * address.
 *
 * IndividualDeviceAddress -
 *   The individual device address is the actual device accessed on a given physical bus.
 *   The individual device address is rendered textually as ".".  The format
 *   for an individual address is <Area>.<Line>.<Device>, where Area is a
 *   number between 0 and 15, Line is a value between 0 and 15, and Device is
 *   a value between 0 and 255.  Visually this is represented as:
 *
 *   B(XXXX - 0000 - 0000 - 0000) .
 *     XXXX is the Area value {0..15}.
 *       0000 is the Line value {0..15}.
 *       0000 0000 for the Device value {0..255}.
 *
 *   A real world example JACE may be given the individual device address 1.1.12.
 *   In this address 1 is Area, the backbone.  Second 1 is Line, one of the
 *   branches of the backbone, 12 is Device, the 12th node on the branch.
 *
 * 2LevelGroupAddress - (TwoLevel) 2-level grouping
 *   The two level grouping address scheme address an entire group to better
 *   support and facilitate multicasting.  In the case of a two level grouping
 *   address the address is represented by main and sub group.  This address is
 *   rendered as "/".  The format for a two level grouping scheme is
 *   <Main>/<Sub>, where main is the position of the main group, and sub is the
 *   position of the sub group.
 *
 *   B(XXXX - XXXX - 0000 - 0000) /
 *      XXXX - XXXX main values {0..15}.
 *      0000 - 0000 sub values {0..255}.
 *
 *   An example address of a network would look like 1/2.
 *
 * 3LevelGroupAddress - (ThreeLevel) 3-level grouping
 *   The three level grouping scheme is a complete extension of the two level
 *   grouping addressing scheme.
 *
 *   B(XXXX - 0000 - 0000 - 0000) /
 *     XXXX main values {0..15}.
 *       0000 middle values {0..15}.
 *       0000 0000 sub values {0..255}.
 *
 *   An example address of a network would look like 1/2/16.
 *
 */
public abstract class BKnxAddress extends BStruct implements IKnxAddress
{

//region Properties

    //
    // Defined properties ...
    //
    public static final Property address = newProperty(0, 0, null);
    /**
     * The style's ordinal selects the formatter; getFriendlyAddress, setFriendlyAddress and
     * getAddressStyle map 1 to individual device, 2 to two-level, 3 to three-level and 4 to free.
     */
    public static final Property style   = newProperty(1, BKnxAddressStyleEnum.DEFAULT, null);


    public int getAddress() { return getInt(address); }
    public void setAddress(int v) { setInt(address, v, null); }

    /**
     * Get the representation of the '16-bit address".
     * @see com.tridium.knxnetIp.addresses.BKnxAddressStyle
     */
    public BKnxAddressStyleEnum getStyle() { return (BKnxAddressStyleEnum)get(style); }
    public void setStyle(BKnxAddressStyleEnum v) { set(style, v, null); }

//endregion

//region Constructors

  /**
   * Default constructor for serialization.
   */
  public BKnxAddress()
{

}

  public BKnxAddress(BKnxAddressStyleEnum aStyle)
  {
    // Only the style is set; the address keeps its default of 0.
    setStyle(aStyle);
  }

  public BKnxAddress(int aAddress, BKnxAddressStyleEnum aStyle)
  {
    // The address is stored before the style, so an overriding setStyle that throws does so after
    // the address is already set.
    setAddress(aAddress);
    setStyle(aStyle);
  }

//endregion

//region Obligatory stuff

  //
  // Obligatory stuff ...
  //

  public Type getType() { return TYPE; }

  static Class knxAddressArrayClass;

  /**
   * Type for this object.
   */
  public static final Type TYPE = Sys.loadType(knxAddressArrayClass != null ? knxAddressArrayClass : (knxAddressArrayClass = loadClass("[Lcom.tridium.knxnetIp.addresses.BKnxAddress;", false)));

//endregion

//region BObject methods

  public final String getFriendlyAddress()
  {
    String result = "";

    // Any unknown ordinal falls back to the plain decimal address instead of failing.
    switch (getStyle().getOrdinal())
    {
      case 1: result = BKnxAddressStyle.kasIndividualDevice.getFriendlyAddress(this); break;
      case 2: result = BKnxAddressStyle.kas2LevelGroup.getFriendlyAddress(this);    break;
      case 3: result = BKnxAddressStyle.kas3LevelGroup.getFriendlyAddress(this);    break;
      case 4: result = BKnxAddressStyle.kasFreeGroup.getFriendlyAddress(this);      break;
      default:
        if (logGroupAddressDisplay.isTraceOn())
          logGroupAddressDisplay.message(new StringBuffer("Unknown/Invalid AddressStyle ('").append(getStyle().getOrdinal()).append("') prevents interpreting address '").append(getAddress()).append("' as a KNXAddress.").toString());

        result = new StringBuffer().append(getAddress()).toString();
    }
    return result;
  }

  public final void setFriendlyAddress(String aFriendlyAddress) throws Exception
  {
    // Parsing goes through the style's formatter and keeps only its numeric address; the style
    // property is not changed.
    switch (getStyle().getOrdinal())
    {
      case 1: setAddress(BKnxAddressStyle.kasIndividualDevice.setFriendlyAddress(aFriendlyAddress).getAddress()); break;
      case 2: setAddress(BKnxAddressStyle.kas2LevelGroup.setFriendlyAddress(aFriendlyAddress).getAddress());    break;
      case 3: setAddress(BKnxAddressStyle.kas3LevelGroup.setFriendlyAddress(aFriendlyAddress).getAddress());    break;
      case 4: setAddress(BKnxAddressStyle.kasFreeGroup.setFriendlyAddress(aFriendlyAddress).getAddress());      break;
      default:
        // Unlike getFriendlyAddress, an unknown style is an error here.
        throw new Exception(new StringBuffer("Unknown/Invalid AddressStyle ('").append(getStyle().getOrdinal()).append("') prevents interpreting address '").append(aFriendlyAddress).append("' as a KNXAddress.").toString());
    }
  }

  public final BKnxAddressStyle getAddressStyle() throws Exception
  {
    BKnxAddressStyle result = null;

    switch (getStyle().getOrdinal())
    {
      case 1: result = BKnxAddressStyle.kasIndividualDevice; break;
      case 2: result = BKnxAddressStyle.kas2LevelGroup;    break;
      case 3: result = BKnxAddressStyle.kas3LevelGroup;    break;
      case 4: result = BKnxAddressStyle.kasFreeGroup;      break;
      default:
        throw new Exception(new StringBuffer("Unknown/Invalid AddressStyle ('").append(getStyle().getOrdinal()).append("').").toString() );
    }
    return result;
  }

  public final boolean isAddressValid()
  {
    boolean result = false;

    // Valid means only an ordinal from 1 to 4; the address value itself is not checked.
    if ((getStyle().getOrdinal()  > 0)     &&
       (getStyle().getOrdinal() <= 4))
      result = true;

    return result;
  }

  public final String toString(Context cx)
  {
    if (logGroupAddressDisplay.isTraceOn())
      logGroupAddressDisplay.trace(new StringBuffer("context = ").append(cx).append(", getAddress() = ").append(getAddress()).toString());

    // Display text is always the friendly form and ignores the context.
    return getFriendlyAddress();
  }

//endregion

//region Associated TYPEs

  //
  // Associated TYPEs ...
  //

  static Class loadClass(String className, boolean isArray)
  {
    try
    {
      Class loadedClass = Class.forName(className);

      return isArray ? loadedClass : loadedClass.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

//endregion

//logging
protected static final Log logGroupAddressDisplay = Log.getLog(TYPE.getModule().getModuleName() + ".groupAddressDisplay");


}
