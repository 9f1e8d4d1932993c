package com.tridium.knxnetIp.addresses;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  <p><b>Knx Address Style:</b><br>
 *  AddressStyles describe how Knx Addresses are constructed. </p> 
 * 
 *  <p>A style is defined by a separator, the total number of address bits,
 *  a radix and the bit length of each field of the address.</p>
 */
public final class BKnxAddressStyle extends BStruct
{

  /**
   *  The name of this address style.
   */
  public final String getAddressStyleName() { return getString(addressStyleName); }
  public final void setAddressStyleName(String v) { setString(addressStyleName, v, null); }
  public static final Property addressStyleName = newProperty(0, "", null);

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxAddressStyle.class);
  
//////////////////////////////////////////////////////////////////////////
// Convenience Constants
//////////////////////////////////////////////////////////////////////////  

  /**
   *  Min Address Bits. 
   */
  public static final int K_MIN_ADDRESS_BITS = 15;

  /**
   *  Max Address Bits.
   */
  public static final int K_MAX_ADDRESS_BITS = 16;
  
  /** The bit length of an address. */
  public static final int K_SIZE_OF_INT = K_MAX_ADDRESS_BITS;

////////////////////////////////////////////////////////////////
// Create Address Style
////////////////////////////////////////////////////////////////    

  /**
   *  Create an address style, checking that the total bits are within
   *  range and that the field lengths fit into the total bits.
   */
  public static final BKnxAddressStyle make(BKnxAddressStyleEnum ks, String name,
    char separator, int totalBits, byte[] fieldLengths) 
    throws Exception
  {
  
    // Only 15- or 16-bit addresses are accepted, so a shift of K_SIZE_OF_INT - totalBits is always
    // 0 or 1.
    if (totalBits < K_MIN_ADDRESS_BITS || totalBits > K_MAX_ADDRESS_BITS)
       throw new Exception("BKnxAddressStyle totalBitsSize " +
          "must be between " + K_MIN_ADDRESS_BITS + " and " + K_MAX_ADDRESS_BITS + '.');
     
    if (fieldLengths.length == 0)
      throw new Exception("No 'fieldLengths' provided, a BKNXAddresType must have at least 1 'fieldLength'.");
    
    // Each field must be at least one bit wide, so more fields than bits could never fit. This
    // check only rejects the obvious case early.
    if (fieldLengths.length > totalBits)
      throw new Exception("Too many 'fieldLengths', a BKnxAddressStyle cannot have more " +
        "'fieldLengths' than 'totalBits'.");
  
    // The sum may be less than totalBits. Any bits left over below the last field then belong to
    // no field.
    int totalFieldLengths = 0;
    for (int i = 0; i < fieldLengths.length; i++)
    {
      int fl = fieldLengths[i];
      if (fl <= 0)
        throw new Exception("Zero length fields are not permitted.");
      totalFieldLengths += fl;
    }
  
    if (totalFieldLengths > totalBits)
      throw new Exception("The sum of the 'fieldLengths' " +
        "cannot be more than 'totalBits'.");
  
    // All arguments have been checked at this point, so the unchecked builder can be used.
    return make_NoChecks(ks, name, separator, totalBits, fieldLengths);
  }

  /** Create a decimal address style without any checks. */
  private static final BKnxAddressStyle make_NoChecks(BKnxAddressStyleEnum ks, String name,
    char separator, int totalBits, byte[] fieldLengths)
  {
    // Styles built this way are always decimal. Only a direct call to the six-argument form can
    // give a different radix.
    return make_NoChecks(ks, name, separator, totalBits, fieldLengths, 10);
  }

  /**
   * This does no validation. The predefined styles below rely on it because their field layouts
   * are fixed.
   */
  private static final BKnxAddressStyle make_NoChecks(BKnxAddressStyleEnum ks, String name,
    char separator, int totalBits, byte[] fieldLengths, int radix)
  {
    BKnxAddressStyle grpAddInfo = new BKnxAddressStyle();
    
    grpAddInfo.setAddressStyleName(name);

    grpAddInfo.addressStyle   = ks;
    grpAddInfo.m_cSeparator   = separator;
    grpAddInfo.m_iTotalBits   = totalBits;
    // The caller's array is stored as given, not copied. Changing it afterwards changes this
    // style.
    grpAddInfo.m_abFieldLengths = fieldLengths;
    grpAddInfo.m_iRadix       = radix;

    return grpAddInfo;
  }
  
////////////////////////////////////////////////////////////////
// Convert to Friendly Address
////////////////////////////////////////////////////////////////  
  
  /**
   *  Get the friendly form of the given address in this style. 
   */
  public final String getFriendlyAddress(IKnxAddress address)
  {
    StringBuffer friendlyAddress = new StringBuffer();
    int iBe = address.getAddress(); 
    // Fields are read from the top of the 16-bit word downward, after skipping any unused high
    // bits. For example, in the 5/3/8 style the value 2563 gives 1, 2 and 3 at shifts 11, 8 and 0,
    // producing "1/2/3".
    int bitsUsed = K_SIZE_OF_INT - m_iTotalBits;
  
    for (int i = 0; i < m_abFieldLengths.length; i++)
    {
      if (i > 0)
        friendlyAddress.append(m_cSeparator);
      int fieldLength = m_abFieldLengths[i];
      // This works for widths up to 16. A 16-bit field gives 0xffff here before the override
      // below.
      int mask = (1 << fieldLength) - 1;
      
      // A field covering the whole address uses an all-ones mask.
      if (fieldLength == K_SIZE_OF_INT)
        mask = 0xffffffff;
      
      // bitsUsed counts from the top bit, so after the last field the shift equals the number of
      // trailing unused bits.
      bitsUsed += fieldLength;
      int shift = K_SIZE_OF_INT - bitsUsed;
      int partOfAddress =  ((iBe >>> shift) & mask);
         
      // For a radix other than 10 or 16, no digits are appended, and only the separators appear.
      if (m_iRadix == 10)
        friendlyAddress.append(partOfAddress);
      
      if (m_iRadix == 16)
        friendlyAddress.append(Integer.toHexString(partOfAddress)); 
    }
    
    return friendlyAddress.toString();
  }

////////////////////////////////////////////////////////////////
// Convert from Friendly to a Real Knx Address
////////////////////////////////////////////////////////////////  
  
  /**
   *  Create an address from a friendly string conforming to this style.
   *  Returns null if the string is null or this style has no bits.
   *  Throws an IllegalArgumentException if the number of parts does not
   *  match, a part is out of range, or a group address is zero.
   */
  public final IKnxAddress setFriendlyAddress(String address) throws IllegalArgumentException
  {

    final int ADDRESS_TOTAL_BITS = m_iTotalBits;
    final char SEPARATOR = m_cSeparator;
    final int RADIX = m_iRadix;
    BKnxAddress knxGrpAddress = null;
    if (address != null && ADDRESS_TOTAL_BITS > 0) 
    {
      // Parts are trimmed, so "1 / 2 / 3" parses the same as "1/2/3".
      String[] AddressParts = TextUtil.splitAndTrim(address, SEPARATOR);

      if (AddressParts.length == m_abFieldLengths.length) 
      {
        int value = 0;
        // Fields are packed downward starting at bit totalBits, with the first field in the
        // highest position.
        int bitsUsed = ADDRESS_TOTAL_BITS;
        
        for(int i = 0; i < m_abFieldLengths.length; i++) 
        {
          int fieldLength = m_abFieldLengths[i];
          int mask = (1 << fieldLength) - 1;
          
          // A field covering the whole address is limited to 16 bits.
          if (fieldLength == K_SIZE_OF_INT)
            mask = (char)0xffff;  
          
          int AddressPart = 0;

          // A non-numeric part throws NumberFormatException. That is a subclass of
          // IllegalArgumentException, so it still matches the declared exception.
          if (RADIX == 10)
            AddressPart = new Integer(AddressParts[i]).intValue();
          
          if (RADIX == 16)
            AddressPart = Integer.parseInt(AddressParts[i], RADIX);

          // The range check runs before packing, so a part can never spill into the neighbouring
          // field.
          if (AddressPart < 0 || AddressPart > mask)
            throw new IllegalArgumentException("Part " + (i + 1) +
              " of 'address' (" + AddressPart + ") is out of range (0 to " + mask + ") for this 'AddressStyle'.");

          bitsUsed -= fieldLength;
          value += AddressPart << bitsUsed;
        }

        // Any style not equal to the individual-device style is treated as a group address style.
        if(equals(kasIndividualDevice))
        {
          return new BIndividualDeviceAddress(value);
        }
        else
        { // A -zero- group address must not be used. 
          // The value 0 is rejected only for group addresses. An individual device address of
          // 0.0.0 is accepted.
          if (value == 0)
          {
            throw new IllegalArgumentException("Group Address " + 
              address + " is reserved.");
          }
          return new BGroupAddress(value, addressStyle);
        }
      } 
      else 
      {
        throw new IllegalArgumentException("The number of parts in 'address' (" + AddressParts.length + ") does not match " + "the number of parts defined for this 'AddressStyle' (" + m_abFieldLengths.length + ").");
      }
    }
    // This is reached only when the address is null or the style has no bits, as with a
    // default-constructed style. In both cases it returns null.
    return knxGrpAddress;
  }  
  
////////////////////////////////////////////////////////////////
// Accessors
////////////////////////////////////////////////////////////////
  
  public final char getSeparator() {return m_cSeparator;}
  
  public final int getTotalBits() {return m_iTotalBits;}
  
  public final int getRadix() {return m_iRadix;}
  
  /**
   * This returns the internal array itself. A caller that modifies it changes this style.
   */
  public final byte[] getFieldLengths() {return m_abFieldLengths;}
  
////////////////////////////////////////////////////////////////
// Sub Enum
////////////////////////////////////////////////////////////////  
  
  /** The address style enum of this style. */
  private BKnxAddressStyleEnum addressStyle;
  
  /**
   *  The friendly separator to be used in-between the parts of an 
   *  address presented in a style such as "1/2/123".
   */
  private char m_cSeparator;

  /**
   * The total bits of an address in this style. The Default value is 0.
   */
  private int m_iTotalBits;
  
  /** The radix. I.e 10 for decimal or 16 for hex. */
  private int m_iRadix;

  /**
   * Field lengths of each part of the address.
   * The Default value is an empty array.
   */
  private byte[] m_abFieldLengths;

  /** Initialise address style property defaults. */
  private final void initDefaults()
  {

    // These defaults leave a style with no fields and 0 total bits. With them, setFriendlyAddress
    // returns null, and getFriendlyAddress returns an empty string.
    addressStyle =  BKnxAddressStyleEnum.DEFAULT;
    m_cSeparator = ' ';
    m_iTotalBits =  0;
    m_iRadix = 10;
    m_abFieldLengths = new byte[] {};

  }

  public BKnxAddressStyle()
  {
    // Property values are not set here. Only the plain fields get their defaults.
    initDefaults();
  }
  
  /**
   *  Pre-Defined Address Style: Individual Devices.
   *  The address is of the form: {@code <}a{@code >}{@code <}m{@code >}{@code <}s{@code >}, 
   *  where value a is in the range of 0 to 15, value m is in 
   *  the range of 0 to 15 and value s is in the range of 0 to 255. 
   *  The separator is a dot.
   */   
  public static final BKnxAddressStyle kasIndividualDevice = make_NoChecks(BKnxAddressStyleEnum.individualDevice, "IndividualDeviceAddress", '.', K_SIZE_OF_INT,  abIndividualDeviceFieldLengths = new byte[] { 4,4,8 });
  /**
   * This blank final is assigned inside the initializer of the constant above. It must stay
   * assigned exactly once, there.
   */
  private static final byte[] abIndividualDeviceFieldLengths;
  
  /**
   *  Pre-Defined Address Style: Two Level Group.
   *  The address is of the form: {@code <}mmmmm{@code >}{@code <}sssssssssss{@code >}, 
   *  where value m is in the range of 0 to 31 and value s is in the 
   *  range of 0 to 2047. The separator is a slash.
   */   
  public static final BKnxAddressStyle kas2LevelGroup =  make_NoChecks(BKnxAddressStyleEnum.twoLevel , "TwoLevelGroupAddress" , '/', K_SIZE_OF_INT,  ab2LevelGroupFieldLengths = new byte[] { 5,11 });
  /**
   * This is assigned in the kas2LevelGroup initializer above. The layout is 5+11 = 16 bits.
   */
  private static final byte[] ab2LevelGroupFieldLengths;

  /**
   *  Pre-Defined Address Style: Three Level Group.
   *  The address is of the form: 
   *  {@code <}mmmmm{@code >}{@code <}uuu{@code >}{@code <}ssssssss{@code >}, 
   *  where value m is in the range of 0 to 31 (main), value u is in the 
   *  range of 0 to 7 (middle) and value s is in the range of 0 to 255 
   *  (sub). The separator is a slash.
   */   
  public static final BKnxAddressStyle kas3LevelGroup = 
    make_NoChecks(BKnxAddressStyleEnum.threeLevel, "ThreeLevelGroupAddress", '/',  K_SIZE_OF_INT, ab3LevelGroupFieldLengths = new byte[] { 5, 3, 8 });
  /**
   * This is assigned in the kas3LevelGroup initializer above. The layout is 5+3+8 = 16 bits.
   */
  private static final byte[] ab3LevelGroupFieldLengths;

  /**
   *  Pre-Defined Address Style: Free Group.
   *  The address is a single 16 bit field.
   */   
  public static final BKnxAddressStyle kasFreeGroup = 
    make_NoChecks(BKnxAddressStyleEnum.free, "FreeGroupAddress", ' ',  K_SIZE_OF_INT, abFreeGroupFieldLengths = new byte[] { K_SIZE_OF_INT });
  /**
   * This is assigned in the kasFreeGroup initializer above. With only one field, the space
   * separator never appears in output, and the input must not contain spaces.
   */
  private static final byte[] abFreeGroupFieldLengths;

}
