package com.tridium.knxnetIp.comms.enums;

import com.tridium.knxnetIp.enums.BConfigStatus;

import javax.baja.sys.BBitString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLocalInterfaceConfigStatus flags the configuration status of a local interface.
 */
public final class BLocalInterfaceConfigStatus extends BConfigStatus
{

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
 
  /**
   * Local interface not licensed bit.
   */
  public static final int LOCAL_INTERFACE_NOT_LICENSED = 0x00000001;
 
  /**
   * <code>adapterIdNotSet</code> bit.
   */
  public static final int ADAPTER_ID_NOT_SET = 0x00000002;
 
  /**
   * <code>adapterNotFound</code> bit.
   */
  public static final int ADAPTER_NOT_FOUND = 0x00000004;
 
  /**
   * <code>adapterAlreadyInUse</code> bit.
   */
  public static final int ADAPTER_ALREADY_IN_USE = 0x00000008;
 
  /**
   * Invalid Local Port Range bit.
   */
  public static final int LOCAL_PORT_RANGE_INVALID = 0x00000010;
  
  /**
   * Bit mask of fault status bits.
   */
  private static final int FAULT_BITS_MASK = LOCAL_INTERFACE_NOT_LICENSED | 
                                             ADAPTER_ID_NOT_SET |
                                             ADAPTER_NOT_FOUND | 
                                             ADAPTER_ALREADY_IN_USE |
                                             LOCAL_PORT_RANGE_INVALID;
  
  /**
   * Number of Local Interface config status bits
   */
  private static final int NUMBER_OF_LOCAL_INTERFACE_CONFIG_STATUS_BITS = 5;
  
  /**
   * Maximum number of Local Interface config status permutations
   */
  private static final int MAX_LOCAL_INTERFACE_CONFIG_STATUS_PERMUTATIONS = (int)Math.pow(2, NUMBER_OF_LOCAL_INTERFACE_CONFIG_STATUS_BITS);
  
  /**
   * Lookup table for instances in this object's permutation range.
   */
  private static final BLocalInterfaceConfigStatus[] lookupTable = new BLocalInterfaceConfigStatus[MAX_LOCAL_INTERFACE_CONFIG_STATUS_PERMUTATIONS];

  
  /**
   * <code>ok</code> fixed instance of this dynamic enum range.
   */
  public static final BLocalInterfaceConfigStatus ok = (BLocalInterfaceConfigStatus)make(0, lookupTable, BLocalInterfaceConfigStatus.class);

  
  /**
   * <code>localInterfaceNotLicensed</code> fixed instance of this dynamic enum range.
   */
  public static final BLocalInterfaceConfigStatus localInterfaceNotLicensed = (BLocalInterfaceConfigStatus)make(LOCAL_INTERFACE_NOT_LICENSED, lookupTable, BLocalInterfaceConfigStatus.class);

  
  /**
   * <code>adapterIdNotSet</code> fixed instance of this dynamic enum range.
   */
  public static final BLocalInterfaceConfigStatus adapterIdNotSet = (BLocalInterfaceConfigStatus)make(ADAPTER_ID_NOT_SET, lookupTable, BLocalInterfaceConfigStatus.class);

  
  /**
   * <code>adapterNotFound</code> fixed instance of this dynamic enum range.
   */
  public static final BLocalInterfaceConfigStatus adapterNotFound = (BLocalInterfaceConfigStatus)make(ADAPTER_NOT_FOUND, lookupTable, BLocalInterfaceConfigStatus.class);

  
  /**
   * <code>adapterAlreadyInUse</code> fixed instance of this dynamic enum range.
   */
  public static final BLocalInterfaceConfigStatus adapterAlreadyInUse = (BLocalInterfaceConfigStatus)make(ADAPTER_ALREADY_IN_USE, lookupTable, BLocalInterfaceConfigStatus.class);

  
  /**
   * <code>localPortRangeInvalid</code> fixed instance of this dynamic enum range.
   */
  public static final BLocalInterfaceConfigStatus localPortRangeInvalid = (BLocalInterfaceConfigStatus)make(LOCAL_PORT_RANGE_INVALID, lookupTable, BLocalInterfaceConfigStatus.class);

  /**
   * @return the instance of this enum range for the given bits.
   */
  public final BConfigStatus make(int bitsValue) { return make(bitsValue, lookupTable, BLocalInterfaceConfigStatus.class); }
  
  /**
   * @return true if configStatus bits represents a local interface that is not
   * licensed, an adapter id that is not set, an adapter that is not found or
   * already in use, or an invalid local port range.
   */
  public final boolean isConfigFault() { return (bits & FAULT_BITS_MASK) != 0; }
  
  /**
   * @return the number of defined config status bits for this config status.
   */
  protected final int getNumberOfConfigStatusBits() { return NUMBER_OF_LOCAL_INTERFACE_CONFIG_STATUS_BITS; }
  

  /** Default instance of this enum range. */ 
  public static final BLocalInterfaceConfigStatus DEFAULT = ok;

  ////////////////////////////////////////////////////////////////
  // Meta
  ////////////////////////////////////////////////////////////////
  
  private static final BBitString.Support support = new BBitString.Support(DEFAULT);
  /**
   * This block must come after DEFAULT is assigned, because the support object above is built from
   * it and static initialisers run in the order they appear.
   */
  static
  {
    // The tags match the names of the fixed instances. A status with bits 0x6 (ADAPTER_ID_NOT_SET
    // | ADAPTER_NOT_FOUND) carries both tags, and isConfigFault() returns true for it.
    support.add(LOCAL_INTERFACE_NOT_LICENSED, "localInterfaceNotLicensed");
    // A new flag needs three matching changes: an add call here, an entry in FAULT_BITS_MASK if it
    // counts as a fault, and a higher NUMBER_OF_LOCAL_INTERFACE_CONFIG_STATUS_BITS. With 5 bits
    // the table holds 2^5 = 32 entries, for bits 0x00 to 0x1F.
    support.add(ADAPTER_ID_NOT_SET, "adapterIdNotSet");
    support.add(ADAPTER_NOT_FOUND, "adapterNotFound");
    support.add(ADAPTER_ALREADY_IN_USE, "adapterAlreadyInUse");
    // LOCAL_PORT_RANGE_INVALID, at 0x10, is the highest of the five bits. Any flag added above it
    // must fit within the table size.
    support.add(LOCAL_PORT_RANGE_INVALID, "localPortRangeInvalid");
  }  

 /**
  * @return the <code>Type</code> this class represents.
  */
  public final Type getType() { return TYPE; }

 /**
  * <code>Type</code> instance of this class.
  */
  public static final Type TYPE = Sys.loadType(BLocalInterfaceConfigStatus.class);

  /**
   * The base class uses this shared support object to turn bits into tags for every instance,
   * including those looked up through make(int).
   */
  @Override
  protected final BBitString.Support getSupport() { return support; } 
  

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////

  /**
   * Default constructor.
   */
  public BLocalInterfaceConfigStatus()
  {
    // Zero bits matches the ok instance and DEFAULT, and it is not a config fault.
    this(0);
  }
  
  /**
   * Constructor for the given bits.
   */
  public BLocalInterfaceConfigStatus(int bitsValue)
  {
    // The bits are passed on unchanged, with no masking to the defined flags.
    super(bitsValue);
  }

}
