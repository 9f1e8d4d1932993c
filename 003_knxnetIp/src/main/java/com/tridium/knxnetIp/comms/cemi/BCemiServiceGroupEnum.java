/*
 * Frozen enumeration of cEMI service groups with ordinals 0 to 4: unknown, lData, mProp, mFuncProp
 * and mReset. Each int constant backs one singleton instance, and lookups by ordinal or tag go
 * through the range of the unknown instance.
 */
package com.tridium.knxnetIp.comms.cemi;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enumeration of cEMI service groups.
 *
 */
public final class BCemiServiceGroupEnum extends BFrozenEnum
{

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

  public static final  int         UNKNOWN          = 0,
                                   L_DATA           = 1,
                                   M_PROP           = 2,
                                   M_FUNC_PROP      = 3,
                                   M_RESET          = 4;

  /**
   * Service enumeration
   */
  public static final  BCemiServiceGroupEnum           unknown         = new BCemiServiceGroupEnum( UNKNOWN ),
                                                   lData          = new BCemiServiceGroupEnum( L_DATA ),
                                                   mProp                  = new BCemiServiceGroupEnum( M_PROP ),
                                                   mFuncProp              = new BCemiServiceGroupEnum( M_FUNC_PROP ),
                                                   mReset                 = new BCemiServiceGroupEnum( M_RESET );

  /**
   * The default is the ordinal-0 unknown group.
   */
  public static final BCemiServiceGroupEnum  DEFAULT = unknown;


  /**
   * For example, make(1) returns lData and make(4) returns mReset, the same objects as the static
   * fields.
   */
  public static final BCemiServiceGroupEnum make( int ord )
  {
    return (BCemiServiceGroupEnum)unknown.getRange().get( ord, false );
  }

  /**
   * Tag lookup through the same range, returning one of the five static instances.
   */
  public static final BCemiServiceGroupEnum make( String tag )
  {
    return (BCemiServiceGroupEnum)unknown.getRange().get( tag );
  }

  public final Type getType() { return TYPE; }
  /**
   * Registered once at class initialization and returned by getType for every instance.
   */
  public static final Type TYPE = Sys.loadType( BCemiServiceGroupEnum.class );

  /**
   * Private, so only the five static instances exist.
   */
  private BCemiServiceGroupEnum( int ordinal ) { super( ordinal ); }
}
