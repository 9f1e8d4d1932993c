package com.tridium.knxnetIp.addresses;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxAddressStyleEnum defines the styles of Knx addresses.
 */
public final class BKnxAddressStyleEnum extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Definition
////////////////////////////////////////////////////////////////
/** Constant for unknown - value is {@value}*/
   public static final int UNKNOWN = 0;
   /** Constant for individualDevice - value is {@value}*/
   public static final int INDIVIDUAL_DEVICE = 1;
   /** Constant for twoLevel - value is {@value}*/
   public static final int TWO_LEVEL = 2;
   /** Constant for threeLevel - value is {@value}*/
   public static final int THREE_LEVEL = 3;
   /** Constant for free - value is {@value}*/
   public static final int FREE = 4;

   /**
    * Each ordinal passed here must equal its int constant above, because make(int) looks values up
    * by ordinal.
    */
   public static final BKnxAddressStyleEnum unknown          = new BKnxAddressStyleEnum(UNKNOWN);
   
   /**
    *  Address Style: "Individual Devices".
    *  <p> 
    *  The address is of the form: {@code <}a{@code >}{@code <}m{@code >}{@code <}s{@code >}, 
    *  where value a is in the range of 0 to 15, value m is in the range 
    *  of 0 to 15 and value s is in the range of 0 to 255. 
    *  <br>The separator is a dot.
    */   
   public static final BKnxAddressStyleEnum individualDevice = new BKnxAddressStyleEnum(INDIVIDUAL_DEVICE);
    
   /**
    *  Address Style: "Two Level Group". 
    *  <p>
    *  The address is of the form: 
    *  {@code <}mmmmm{@code >}{@code <}sssssssssss{@code >}, where value m is in 
    *  the range of 0 to 31 and value s is in the range of 0 to 2047. 
    *  <br>The separator is a slash.
    */   
   public static final BKnxAddressStyleEnum twoLevel = new BKnxAddressStyleEnum(TWO_LEVEL);
  
   /**
    *  Address Style: "Three Level Group".
    *  <p>
    *  The address is of the form: 
    *  {@code <}mmmmm{@code >}{@code <}uuu{@code >}{@code <}ssssssss{@code >}, 
    *  where value m is in the range of 0 to 31 (main), value u is in the range 
    *  of 0 to 7 (middle) and value s is in the range of 0 to 255 (sub). 
    *  <br>The separator is a slash.
    */   
   public static final BKnxAddressStyleEnum threeLevel = new BKnxAddressStyleEnum(THREE_LEVEL);

   /**
    *  Address Style: "Free".
    *  The address is a single 16 bit field.
    */   
    public static final BKnxAddressStyleEnum free = new BKnxAddressStyleEnum(FREE);

  /** Default BKnxAddressStyleEnum (unknown). */
  public static final BKnxAddressStyleEnum DEFAULT = unknown;
  
////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////  
  
  /** Factory method with ordinal. */
  public static final BKnxAddressStyleEnum make(int ordinal)
  {
    // The lookup goes through the frozen enum's range, so only the ordinals declared above can be
    // produced.
    return (BKnxAddressStyleEnum)unknown.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  public static final BKnxAddressStyleEnum make(String tag)
  {
    // The tag is the field name of a constant, such as "threeLevel".
    return (BKnxAddressStyleEnum)unknown.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BKnxAddressStyleEnum(int ordinal) { super(ordinal); }

////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  /**
   * Type registration depends on the static constants above being declared first.
   */
  public static final Type TYPE = Sys.loadType(BKnxAddressStyleEnum.class);
}
