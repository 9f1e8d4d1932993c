package com.tridium.knxnetIp.wb;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFileNameDecorationEnum defines enumeration elements as follows:
 * <table class="details" border="0" cellpadding="5" cellspacing="0">
 * <tr class="sectionHeader"><td colspan="2">Range</td></tr>
 * <tr valign="top"><td>none</td><td>NONE</td></tr>
 * <tr valign="top"><td>prependFileDateAndTime</td><td>PREPEND_FILE_DATE_AND_TIME</td></tr>
 * <tr valign="top"><td>appendFileDateAndTime</td><td>APPEND_FILE_DATE_AND_TIME</td></tr>
 * </table>
 * Where useful, a java int value may be used to reference an enumeration
 * from this range.
 **/

public final class BFileNameDecorationEnum extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  public static final int NONE = 0;
  /**
   * Ordinals are fixed at 0 to 2, and make(int) and make(String) look values up by them. Changing
   * a number changes which value existing data maps to.
   */
  public static final int PREPEND_FILE_DATE_AND_TIME = 1;
  public static final int APPEND_FILE_DATE_AND_TIME = 2;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Static Factories
////////////////////////////////////////////////////////////////

/**
 * Get the BFileNameDecorationEnum instance with the specified int ordinal.
 */
  public static final BFileNameDecorationEnum make(int ordinal)
  {
    // Passing false to the range lookup means an ordinal outside 0 to 2 is not accepted as a
    // dynamic value.
    return (BFileNameDecorationEnum) none.getRange().get(ordinal, false);
  }

/**
 * Get the BFileNameDecorationEnum instance with the specified string tag.
 */
  public static final BFileNameDecorationEnum make(String tag)
  {
    // The lookup is by tag, so the tags must match the field names: "none",
    // "prependFileDateAndTime", "appendFileDateAndTime".
    return (BFileNameDecorationEnum) none.getRange().get(tag);
  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Initialization
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BFileNameDecorationEnum(int ordinal)
  {
    // The constructor is private, so only the three static instances exist and identity comparison
    // between them holds.
    super(ordinal);
  }

  /** Enumeration instance representing the none value. */
  final static public BFileNameDecorationEnum none = new BFileNameDecorationEnum(NONE);
  
  /** Enumeration instance representing the prependFileDateAndTime value. */
  final static public BFileNameDecorationEnum prependFileDateAndTime = new BFileNameDecorationEnum(PREPEND_FILE_DATE_AND_TIME);
  
  /** Enumeration instance representing the appendFileDateAndTime value. */
  final static public BFileNameDecorationEnum appendFileDateAndTime = new BFileNameDecorationEnum(APPEND_FILE_DATE_AND_TIME);
  
  /** 
   * Enumeration default value.
   */
  final static public BFileNameDecorationEnum DEFAULT = none;
  
  /** 
   * Type for BFileNameDecorationEnum.
   */
  final static public Type TYPE = Sys.loadType(BFileNameDecorationEnum.class);
  

}
