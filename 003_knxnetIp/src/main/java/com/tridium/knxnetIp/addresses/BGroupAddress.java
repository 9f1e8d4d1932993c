package com.tridium.knxnetIp.addresses;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BGroupAddress represents a (address, style) tuple as described in
 * BKnxAddress.
 *
 * For more information refer to the BKnxAddress class.

 */
public final class BGroupAddress extends BKnxAddress
{

//region Factory Methods

  /**
   * Construct a new BGroupAddress with the specified address and style.
   */
  public static final BGroupAddress make(int aAddress, BKnxAddressStyleEnum aStyle)
  {
    return (new BGroupAddress(aAddress, aStyle));
  }

  /**
   * Construct a new BGroupAddress with the specified address and style
   * derived from the gaFriendlyAddress parameter.
   *
   * @throws Exception  is thrown in there is an error interpreting
   *    gaFriendlyAddress.
   */
  public static final BGroupAddress make(String gaFriendlyAddress) throws Exception
  {
    BGroupAddress result = null;

    // The part count after splitting on '/' picks the style: one part is free, two is two-level,
    // three is three-level.
    switch (TextUtil.split(gaFriendlyAddress, '/').length)
    {
      case 1: result = new BGroupAddress(BKnxAddressStyleEnum.free);       break;
      case 2: result = new BGroupAddress(BKnxAddressStyleEnum.twoLevel);   break;
      case 3: result = new BGroupAddress(BKnxAddressStyleEnum.threeLevel); break;
    }

    // Any other part count leaves result null, so callers get null rather than an exception; the
    // text is only parsed once a style is known.
    if (result != null)
      result.setFriendlyAddress(gaFriendlyAddress);

    return result;
  }

//endregion

//region Constructors

  /**
   * Default constructor for serialization.
   */
  public BGroupAddress()
  {
    // Serialization defaults to the three-level style with address 0.
    super(BKnxAddressStyleEnum.threeLevel);
  }

  public BGroupAddress(int aAddress)
  {
    super(aAddress, BKnxAddressStyleEnum.threeLevel);
  }

  public BGroupAddress(BKnxAddressStyleEnum aStyle)
  {
    super(aStyle);
  }

  public BGroupAddress(int aAddress, BKnxAddressStyleEnum aStyle)
  {
    super(aAddress, aStyle);
  }

//endregion

//region Obligatory stuff

  //
  // Obligatory stuff ...
  //

  public final Type getType() { return TYPE; }

  /**
   * Caches the class so the Type lookup loads it only once.
   */
  static Class groupAddressArrayClass;

  /**
   * Type for this object.
   */
  public static final Type TYPE = Sys.loadType(groupAddressArrayClass != null ? groupAddressArrayClass : (groupAddressArrayClass = loadClass("[Lcom.tridium.knxnetIp.addresses.BGroupAddress;", false)));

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

      // With isArray false, the component type of the array class is returned, so "[L...X;" yields
      // X.
      return isArray ? loadedClass : loadedClass.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

//endregion
}
