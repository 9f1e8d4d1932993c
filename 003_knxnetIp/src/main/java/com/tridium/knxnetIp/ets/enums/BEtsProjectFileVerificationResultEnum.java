/*
 * Holds the possible outcomes of checking an ETS project file as a frozen enum, running from
 * NotBeenVerified to FileOk with contiguous ordinals 0 to 4. The default, NotBeenVerified, also
 * supplies the range that both make methods search. This lets an ordinal or a tag be turned back
 * into one of the constants declared here.
 */
package com.tridium.knxnetIp.ets.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum representing the results of verifying an ETS project file
 */
public final class BEtsProjectFileVerificationResultEnum extends BFrozenEnum
{

  private BEtsProjectFileVerificationResultEnum(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Ordinals outside 0 to 4 have no constant, so make(int) finds no entry for them.
   */
  public static final int NOT_BEEN_VERIFIED = 0,
                          VERIFICATION_FAILED = 1,
                          FILE_NOT_FOUND = 2,
                          FILE_HAS_CHANGED = 3,
                          FILE_OK = 4;

  public static final BEtsProjectFileVerificationResultEnum NotBeenVerified
    = new BEtsProjectFileVerificationResultEnum(NOT_BEEN_VERIFIED);
  public static final BEtsProjectFileVerificationResultEnum VerificationFailed
    = new BEtsProjectFileVerificationResultEnum(VERIFICATION_FAILED);
  public static final BEtsProjectFileVerificationResultEnum FileNotFound
    = new BEtsProjectFileVerificationResultEnum(FILE_NOT_FOUND);
  public static final BEtsProjectFileVerificationResultEnum FileHasChanged
    = new BEtsProjectFileVerificationResultEnum(FILE_HAS_CHANGED);
  public static final BEtsProjectFileVerificationResultEnum FileOk
    = new BEtsProjectFileVerificationResultEnum(FILE_OK);

  public static final BEtsProjectFileVerificationResultEnum DEFAULT = NotBeenVerified;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEtsProjectFileVerificationResultEnum.class);

  public static final BEtsProjectFileVerificationResultEnum make(int ordinal)
  {
    return (BEtsProjectFileVerificationResultEnum)NotBeenVerified.getRange().get(ordinal, false);
  }

  /**
   * Resolves by tag name instead of ordinal, against the same shared range as make(int).
   */
  public static final BEtsProjectFileVerificationResultEnum make(String tag)
  {
    return (BEtsProjectFileVerificationResultEnum)NotBeenVerified.getRange().get(tag);
  }
}
