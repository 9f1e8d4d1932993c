/*
 * Selects between traditional and CCC numbering of zones as a two-value frozen enum with ordinals
 * 0 and 1. make resolves either an ordinal or a tag to the shared constant.
 */
package com.talsatia.honeywellGalaxy.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum property for Zone Address Mode:
 * Set the mode used for specifying zone numbers.
 * 
 * <li> TRADITIONAL = 0
 * <li> CCC = 1
 */
public final class BZoneAddressingModeEnum extends BFrozenEnum
{

	public static final int TRADITIONAL = 0, CCC = 1;

	public static final BZoneAddressingModeEnum traditional = new BZoneAddressingModeEnum(TRADITIONAL);
	public static final BZoneAddressingModeEnum ccc = new BZoneAddressingModeEnum(CCC);

	public static final Type TYPE = Sys.loadType(BZoneAddressingModeEnum.class);
	public final Type getType() { return TYPE; }

	/**
	 * traditional, at ordinal 0, is the instance through which both factories reach the range.
	 * This type has no display tag override, so no lexicon text is looked up.
	 */
	public static final BZoneAddressingModeEnum make(int ordinal) { return (BZoneAddressingModeEnum)traditional.getRange().get(ordinal, false); }
	public static final BZoneAddressingModeEnum make(String tag) { return (BZoneAddressingModeEnum)traditional.getRange().get(tag); } 

	private BZoneAddressingModeEnum(int ordinal) { super(ordinal); }
}
