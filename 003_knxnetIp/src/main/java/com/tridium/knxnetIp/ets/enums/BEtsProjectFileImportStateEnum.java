/*
 * Names the states of an ETS project file import as a frozen enum with contiguous ordinals from 0
 * to 4. The first state, notImported, is also the default. make(int) and make(String) resolve an
 * ordinal or a tag through the range of notImported, which every constant shares, so callers get
 * back the constants declared here.
 */
package com.tridium.knxnetIp.ets.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum representing the current import state of the ETS project file
 */
public final class BEtsProjectFileImportStateEnum extends BFrozenEnum
{

  private BEtsProjectFileImportStateEnum(int ordinal)
  {
    super(ordinal);
  }

  /**
   * make(int) accepts these ordinals, and values outside 0 to 4 have no constant.
   */
  public static final int NOT_IMPORTED = 0,
                          IMPORT_STARTED = 1,
                          IMPORT_CANCELED = 2,
                          IMPORT_FAILED = 3,
                          IMPORT_COMPLETE = 4;

  public static final BEtsProjectFileImportStateEnum notImported = new BEtsProjectFileImportStateEnum(NOT_IMPORTED);
  public static final BEtsProjectFileImportStateEnum importStarted = new BEtsProjectFileImportStateEnum(IMPORT_STARTED);
  public static final BEtsProjectFileImportStateEnum importCanceled = new BEtsProjectFileImportStateEnum(IMPORT_CANCELED);
  public static final BEtsProjectFileImportStateEnum importFailed = new BEtsProjectFileImportStateEnum(IMPORT_FAILED);
  public static final BEtsProjectFileImportStateEnum importComplete = new BEtsProjectFileImportStateEnum(IMPORT_COMPLETE);

  public static final BEtsProjectFileImportStateEnum DEFAULT = notImported;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEtsProjectFileImportStateEnum.class);

  /**
   * The lookup passes false as the second argument to the range, like the other enums in this
   * package.
   */
  public static final BEtsProjectFileImportStateEnum make(int ordinal)
  {
    return (BEtsProjectFileImportStateEnum)notImported.getRange().get(ordinal, false);
  }

  public static final BEtsProjectFileImportStateEnum make(String tag)
  {
    return (BEtsProjectFileImportStateEnum)notImported.getRange().get(tag);
  }
}
