package com.tridium.knxnetIp.comms.enums;

import com.tridium.knxnetIp.enums.BConfigStatus;

import javax.baja.sys.BBitString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxInstallationConfigStatus flags the configuration status of a KNX installation.
 */
public final class BKnxInstallationConfigStatus extends BConfigStatus
{

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
 
  /**
   * KNX installation not licensed bit.
   */
  public static final int KNX_INSTALLATION_NOT_LICENSED = 0x00000001;
 
  /**
   * Invalid multicast IP address bit.
   */
  public static final int MULTICAST_IP_ADDRESS_INVALID = 0x00000002;
 
  /**
   * Multicast address is not multicast bit.
   */
  public static final int MULTICAST_ADDRESS_IS_NOT_MULTICAST = 0x00000004;
 
  /**
   * Duplicate multicast IP address and port bit.
   */
  public static final int DUPLICATE_MULTICAST_IP_ADDRESS_AND_PORT = 0x00000008;
  
  /**
   * Bit mask of fault status bits.
   */
  private static final int FAULT_BITS_MASK = KNX_INSTALLATION_NOT_LICENSED | 
                                             MULTICAST_IP_ADDRESS_INVALID | 
                                             MULTICAST_ADDRESS_IS_NOT_MULTICAST |
                                             DUPLICATE_MULTICAST_IP_ADDRESS_AND_PORT;
  
  /**
   * Number of KNX Installation config status bits
   */
  private static final int NUMBER_OF_KNX_INSTALLATION_CONFIG_STATUS_BITS = 4;
  
  /**
   * Maximum number of KNX Installation config status permutations
   */
  private static final int MAX_KNX_INSTALLATION_CONFIG_STATUS_PERMUTATIONS = (int)Math.pow(2, NUMBER_OF_KNX_INSTALLATION_CONFIG_STATUS_BITS);
  
  /**
   * Lookup table for instances in this object's permutation range.
   */
  private static final BKnxInstallationConfigStatus[] lookupTable = new BKnxInstallationConfigStatus[MAX_KNX_INSTALLATION_CONFIG_STATUS_PERMUTATIONS];

  
  /**
   * <code>ok</code> fixed instance of this dynamic enum range.
   */
  public static final BKnxInstallationConfigStatus ok = (BKnxInstallationConfigStatus)make(0, lookupTable, BKnxInstallationConfigStatus.class);

  
  /**
   * <code>knxInstallationNotLicensed</code> fixed instance of this dynamic enum range.
   */
  public static final BKnxInstallationConfigStatus knxInstallationNotLicensed = (BKnxInstallationConfigStatus)make(KNX_INSTALLATION_NOT_LICENSED, lookupTable, BKnxInstallationConfigStatus.class);

  
  /**
   * <code>multicastIpAddressInvalid</code> fixed instance of this dynamic enum range.
   */
  public static final BKnxInstallationConfigStatus multicastIpAddressInvalid = (BKnxInstallationConfigStatus)make(MULTICAST_IP_ADDRESS_INVALID, lookupTable, BKnxInstallationConfigStatus.class);

  
  /**
   * <code>multicastAddressIsNotMulticast</code> fixed instance of this dynamic enum range.
   */
  public static final BKnxInstallationConfigStatus multicastAddressIsNotMulticast = (BKnxInstallationConfigStatus)make(MULTICAST_ADDRESS_IS_NOT_MULTICAST, lookupTable, BKnxInstallationConfigStatus.class);

  
  /**
   * <code>duplicateMulticastIpAddressAndPort</code> fixed instance of this dynamic enum range.
   */
  public static final BKnxInstallationConfigStatus duplicateMulticastIpAddressAndPort = (BKnxInstallationConfigStatus)make(DUPLICATE_MULTICAST_IP_ADDRESS_AND_PORT, lookupTable, BKnxInstallationConfigStatus.class);

  /**
   * @return the instance of this enum range for the given bits.
   */
  public final BConfigStatus make(int bitsValue) { return make(bitsValue, lookupTable, BKnxInstallationConfigStatus.class); }
  
  /**
   * @return true if configStatus bits represents a KNX installation that is not
   * licensed or if the KNX installation's multicast IP address is 
   * invalid or if the KNX installation's multicast IP address is not
   * a multicast address or if the KNX installation's multicast IP address and port
   * is not unique.
   */ 
  public final boolean isConfigFault() { return (bits & FAULT_BITS_MASK) != 0; }
  
  /**
   * @return the number of defined config status bits for this config status.
   */
  protected final int getNumberOfConfigStatusBits() { return NUMBER_OF_KNX_INSTALLATION_CONFIG_STATUS_BITS; }
  

  /** Default instance of this enum range. */ 
  public static final BKnxInstallationConfigStatus DEFAULT = ok;

  ////////////////////////////////////////////////////////////////
  // Meta
  ////////////////////////////////////////////////////////////////
  
  private static final BBitString.Support support = new BBitString.Support(DEFAULT);
  /**
   * The names are registered only after the fixed instances and DEFAULT exist, because the support
   * object is built from DEFAULT; moving this block above those fields would leave them null when
   * it runs.
   */
  static
  {
    // Each bit value is paired with the tag used for that flag, and these tags match the names of
    // the fixed instances above. KNX_INSTALLATION_NOT_LICENSED | MULTICAST_IP_ADDRESS_INVALID
    // gives bits 0x3, which carries both tags.
    support.add(KNX_INSTALLATION_NOT_LICENSED, "knxInstallationNotLicensed");
    // Every bit added here must also be in FAULT_BITS_MASK and fit inside
    // NUMBER_OF_KNX_INSTALLATION_CONFIG_STATUS_BITS. With 4 bits the lookup table holds 2^4 = 16
    // instances, one for each bit value 0x0 to 0xF.
    support.add(MULTICAST_IP_ADDRESS_INVALID, "multicastIpAddressInvalid");
    support.add(MULTICAST_ADDRESS_IS_NOT_MULTICAST, "multicastAddressIsNotMulticast");
    // This is the highest defined bit, 0x8. Adding a fifth flag at 0x10 would need the bit count
    // raised to 5 so the table grows to 32 entries.
    support.add(DUPLICATE_MULTICAST_IP_ADDRESS_AND_PORT, "duplicateMulticastIpAddressAndPort");
  }  

 /**
  * @return the <code>Type</code> this class represents.
  */
  public final Type getType() { return TYPE; }

 /**
  * <code>Type</code> instance of this class.
  */
  public static final Type TYPE = Sys.loadType(BKnxInstallationConfigStatus.class);

  /**
   * The BBitString base class calls this to map bits to tags, so every instance, including those
   * created through make(int), shares this one support object.
   */
  @Override
  protected final BBitString.Support getSupport() { return support; } 
  

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////

  /**
   * Default constructor.
   */
  public BKnxInstallationConfigStatus()
  {
    // Zero bits means no flag is set, which is the same state as the ok instance and is not a
    // config fault.
    this(0);
  }
  
  /**
   * Constructor for the given bits.
   */
  public BKnxInstallationConfigStatus(int bitsValue)
  {
    // Bits are stored as given, and no range check is made here against the defined flags.
    super(bitsValue);
  }

}
