package com.tridium.knxnetIp.addresses;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The IndividualDeviceAddress represents a 16-bit value representing a device
 * on a KNX bus.  The address is physically composed of the Area, Line, and
 * device number, and is as such limited in its availability to 16-bits.
 *
 * For methodical programmatical access to the address of an IndividualDeviceAddress
 * use the getAddress() method call.  Though possible, it is preferrable to not
 * ever call getAddress() and instead rely on the getFriendlyAddress()/setFriendlyAddress(String)
 * interface provided by BKnxAddress.
 */
public final class BIndividualDeviceAddress extends BKnxAddress
{

//region Factory Methods

  /**
   * Construct a new BIndividualDeviceAddress with the specified parameters i.e.
   * convert the parameters to a correctly data represented address.
   */
  public static final BIndividualDeviceAddress make(int aArea, int aLine, int aDevice)
  {
    // Packs area in bits 15..12, line in 11..8 and device in 7..0, masking off any excess; make(1,
    // 1, 12) gives 0x110C = 4364.
    return (new BIndividualDeviceAddress(((aArea & 0xf) << 12) | ((aLine & 0xf) << 8) | (aDevice & 0xff)));
  }

//endregion

//region Constructors

  /**
   * Default constructor required for serialization.
   */
  public BIndividualDeviceAddress()
  {
    super(BKnxAddressStyleEnum.individualDevice);
  }

  public BIndividualDeviceAddress(int aAddress)
  {
    super(aAddress, BKnxAddressStyleEnum.individualDevice);
  }

//endregion

//region Property's "style"

  //
  // Defined properties ...
  //

  public final BKnxAddressStyleEnum getStyle() { return BKnxAddressStyleEnum.individualDevice; }

  /**
   * Overridden so that the correct IndividualDevice specific AddressStyle
   * is assigned to the "style" property --- also ensures that
   * IndividualDeviceAddresses may only ever have the correct address style.
   */
  public final void setStyle(BKnxAddressStyleEnum aStyle)
  {
    // Any other style is rejected, so this address can only hold the individual-device style.
    if (aStyle.equals(BKnxAddressStyleEnum.individualDevice))
    {
      set(style, aStyle, null);
    }
    else
    {
      throw new IllegalArgumentException("An 'Individual Device Address' may not have any other 'Address Style' than 'InidividualDevice'.");
    }
  }

//endregion

//region Obligatory stuff

  /**
   * Type for this object.
   */
  public final Type getType() { return TYPE; }

  static Class individualDeviceAddressArrayClass;

  /**
   * The array class name is resolved to BIndividualDeviceAddress through loadClass's component
   * type.
   */
  public static final Type TYPE = Sys.loadType(individualDeviceAddressArrayClass != null ? individualDeviceAddressArrayClass : (individualDeviceAddressArrayClass = loadClass("[Lcom.tridium.knxnetIp.addresses.BIndividualDeviceAddress;", false)));

//endregion

//region Associated TYPE

  //
  // Associated TYPE ...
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
}
