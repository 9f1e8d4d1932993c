/*
 * Holds a KNX device's configuration status as a set of bit flags, one per problem, on top of
 * BConfigStatus. Each flag is a power of two from bit 0 to bit 14, and the public static instances
 * cover the empty set and each single flag. Every instance comes from the inherited make helper,
 * which receives this class's lookup table sized for all 2^15 combinations. The support object
 * maps each flag to a tag name for the BBitString machinery. isConfigFault tests the bits against
 * a fixed subset of flags that count as faults.
 */
package com.tridium.knxnetIp.enums;

import javax.baja.sys.BBitString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * KNX device config status
 *
 */
public final class BKnxDeviceConfigStatus extends BConfigStatus
{

///////////////////////////////////////////////////////////////////////////
// Bit definitions
///////////////////////////////////////////////////////////////////////////

  public static final int NO_KNX_INSTALLATION_SELECTED = 1 << 0;
  public static final int KNX_INSTALLATION_NOT_FOUND = 1 << 1;
  /**
   * This flag is outside FAULT_BITS_MASK, as are bits 3, 4 and 10 to 13, since 0x43e3 covers only
   * bits 0, 1, 5 to 9 and 14; a status made only of such flags gives isConfigFault false.
   */
  public static final int KNX_INSTALLATION_DISABLED = 1 << 2;
  public static final int KNX_INSTALLATION_FAULT = 1 << 3;
  /**
   * Example: a status of 0x10 gives 0x10 & 0x43e3 = 0, so isConfigFault is false, while adding
   * DEVICE_INACCESSIBLE (0x40) gives 0x50 & 0x43e3 = 0x40, so it is true.
   */
  public static final int INVALID_DEVICE_IP_ADDRESS = 1 << 4;
  public static final int DUPLICATE_DEVICE_IP_ADDRESS = 1 << 5;
  public static final int DEVICE_INACCESSIBLE = 1 << 6;
  public static final int PROXY_DEVICE_ID_NOT_FOUND = 1 << 7;
  public static final int NO_PROXY_DEVICE_SELECTED = 1 << 8;
  public static final int PROXY_DEVICE_NOT_FOUND = 1 << 9;
  public static final int PROXY_DEVICE_DISABLED = 1 << 10;
  public static final int PROXY_DEVICE_FAULT = 1 << 11;
  public static final int PROXY_DEVICE_DOWN = 1 << 12;
  public static final int INVALID_INDIVIDUAL_DEVICE_ADDRESS = 1 << 13;
  /**
   * Highest flag, bit 14; NUMBER_OF_DEVICE_CONFIG_STATUS_BITS must stay one above this index so
   * the lookup table has a slot for values that carry it.
   */
  public static final int NEITHER_DEVICE_ADDRESS_CONFIGURED = 1 << 14;

///////////////////////////////////////////////////////////////////////////
// Masks and lookup table
///////////////////////////////////////////////////////////////////////////

  // Bits that count as a configuration fault
  private static final int FAULT_BITS_MASK = 0x43e3;
  /**
   * Counts bits 0 through 14; it sizes the lookup table and is the value
   * getNumberOfConfigStatusBits reports to BConfigStatus.
   */
  private static final int NUMBER_OF_DEVICE_CONFIG_STATUS_BITS = 15;
  /**
   * 1 << 15 = 32768, one slot for each combination of the 15 flags.
   */
  private static final int MAX_DEVICE_CONFIG_STATUS_PERMUTATIONS = 1 << NUMBER_OF_DEVICE_CONFIG_STATUS_BITS;
  /**
   * Declared before the static instances because Java runs static initializers in textual order;
   * placed after them, each make call below would receive a null table.
   */
  private static final BKnxDeviceConfigStatus[] lookupTable = new BKnxDeviceConfigStatus[MAX_DEVICE_CONFIG_STATUS_PERMUTATIONS];

///////////////////////////////////////////////////////////////////////////
// Static instances
///////////////////////////////////////////////////////////////////////////

  public static final BKnxDeviceConfigStatus ok = (BKnxDeviceConfigStatus)make(0, lookupTable, BKnxDeviceConfigStatus.class);
  /**
   * Each single-flag instance passes its bit as the ordinal, so its value equals that constant;
   * combined statuses can be requested from make(int) with OR-ed bits.
   */
  public static final BKnxDeviceConfigStatus noKnxInstallationSelected = (BKnxDeviceConfigStatus)make(NO_KNX_INSTALLATION_SELECTED, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus knxInstallationNotFound = (BKnxDeviceConfigStatus)make(KNX_INSTALLATION_NOT_FOUND, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus knxInstallationDisabled = (BKnxDeviceConfigStatus)make(KNX_INSTALLATION_DISABLED, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus knxInstallationFault = (BKnxDeviceConfigStatus)make(KNX_INSTALLATION_FAULT, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus invalidDeviceIpAddress = (BKnxDeviceConfigStatus)make(INVALID_DEVICE_IP_ADDRESS, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus duplicateDeviceIpAddress = (BKnxDeviceConfigStatus)make(DUPLICATE_DEVICE_IP_ADDRESS, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus deviceInaccessible = (BKnxDeviceConfigStatus)make(DEVICE_INACCESSIBLE, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus proxyDeviceIdNotFound = (BKnxDeviceConfigStatus)make(PROXY_DEVICE_ID_NOT_FOUND, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus noProxyDeviceSelected = (BKnxDeviceConfigStatus)make(NO_PROXY_DEVICE_SELECTED, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus proxyDeviceNotFound = (BKnxDeviceConfigStatus)make(PROXY_DEVICE_NOT_FOUND, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus proxyDeviceDisabled = (BKnxDeviceConfigStatus)make(PROXY_DEVICE_DISABLED, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus proxyDeviceFault = (BKnxDeviceConfigStatus)make(PROXY_DEVICE_FAULT, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus proxyDeviceDown = (BKnxDeviceConfigStatus)make(PROXY_DEVICE_DOWN, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus invalidIndividualDeviceAddress = (BKnxDeviceConfigStatus)make(INVALID_INDIVIDUAL_DEVICE_ADDRESS, lookupTable, BKnxDeviceConfigStatus.class);
  public static final BKnxDeviceConfigStatus neitherDeviceAddressConfigured = (BKnxDeviceConfigStatus)make(NEITHER_DEVICE_ADDRESS_CONFIGURED, lookupTable, BKnxDeviceConfigStatus.class);
  /**
   * Must be assigned before the support block below, which passes DEFAULT to the
   * BBitString.Support constructor; declared later, it would still be null there.
   */
  public static final BKnxDeviceConfigStatus DEFAULT = ok;

///////////////////////////////////////////////////////////////////////////
// Support
///////////////////////////////////////////////////////////////////////////

  private static final BBitString.Support support;
  static
  {
    // Registers a tag for each flag from bit 0 to 14, each spelled like its static instance; a new
    // flag needs an entry here as well as a bit constant, a mask decision and a count update.
    support = new BBitString.Support(DEFAULT);    
    support.add(NO_KNX_INSTALLATION_SELECTED, "noKnxInstallationSelected");
    support.add(KNX_INSTALLATION_NOT_FOUND, "knxInstallationNotFound");
    support.add(KNX_INSTALLATION_DISABLED, "knxInstallationDisabled");
    support.add(KNX_INSTALLATION_FAULT, "knxInstallationFault");
    support.add(INVALID_DEVICE_IP_ADDRESS, "invalidDeviceIpAddress");
    support.add(DUPLICATE_DEVICE_IP_ADDRESS, "duplicateDeviceIpAddress");
    support.add(DEVICE_INACCESSIBLE, "deviceInaccessible");
    support.add(PROXY_DEVICE_ID_NOT_FOUND, "proxyDeviceIdNotFound");
    support.add(NO_PROXY_DEVICE_SELECTED, "noProxyDeviceSelected");
    support.add(PROXY_DEVICE_NOT_FOUND, "proxyDeviceNotFound");
    support.add(PROXY_DEVICE_DISABLED, "proxyDeviceDisabled");
    support.add(PROXY_DEVICE_FAULT, "proxyDeviceFault");
    support.add(PROXY_DEVICE_DOWN, "proxyDeviceDown");
    support.add(INVALID_INDIVIDUAL_DEVICE_ADDRESS, "invalidIndividualDeviceAddress");
    support.add(NEITHER_DEVICE_ADDRESS_CONFIGURED, "neitherDeviceAddressConfigured");
  }

///////////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////////

  public static final Type TYPE;
  static { TYPE = Sys.loadType(BKnxDeviceConfigStatus.class); }
  public final Type getType() { return TYPE; }
  
///////////////////////////////////////////////////////////////////////////
// Construction
///////////////////////////////////////////////////////////////////////////

  public BKnxDeviceConfigStatus() { super(0); }

  /**
   * The ordinal is the raw flag combination, not an index; for example 0x50 means
   * invalidDeviceIpAddress plus deviceInaccessible.
   */
  public BKnxDeviceConfigStatus(int ordinal) { super(ordinal); }

///////////////////////////////////////////////////////////////////////////
// Public API
///////////////////////////////////////////////////////////////////////////

  public final boolean isConfigFault() { return (bits & FAULT_BITS_MASK) != 0; }

  /**
   * Instance form of the factory for callers holding a BConfigStatus; it routes to the same helper
   * and table as the static instances, so it yields this class. Example: make(DEVICE_INACCESSIBLE
   * | PROXY_DEVICE_DOWN) asks for ordinal 0x1040.
   */
  public final BConfigStatus make(int ordinal) { return make(ordinal, lookupTable, BKnxDeviceConfigStatus.class); }

///////////////////////////////////////////////////////////////////////////
// Non-API code
///////////////////////////////////////////////////////////////////////////

  @Override
  protected final int getNumberOfConfigStatusBits() { return NUMBER_OF_DEVICE_CONFIG_STATUS_BITS; }

  /**
   * Hands the base class the tag mapping built in the static block above, covering bits 0 to 14.
   */
  @Override
  protected final BBitString.Support getSupport() { return support; }
}
