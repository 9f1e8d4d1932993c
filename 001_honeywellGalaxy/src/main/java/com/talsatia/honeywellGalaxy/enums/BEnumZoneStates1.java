/*
 * Defines the soak test and part set flags of a zone as a frozen enum with ordinals 0 to 3, each
 * flag having its off and on values next to each other. make converts an ordinal or a tag to the
 * shared constant. getDisplayTag swaps each constant for lexicon text under an EnumZoneStates1
 * key.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEnumZoneStates1 defines the soak test and part set states of a zone.
 */
public final class BEnumZoneStates1 extends BFrozenEnum
{
	/**
	 * Off values are even and on values are odd. The same names reappear in BEnumZoneWriteValue
	 * two ordinals higher: for example, PART_SET_ON is 3 here and 5 there.
	 */
	public static final int SOAK_TEST_OFF = 0;
	public static final int SOAK_TEST_ON  = 1;
	public static final int PART_SET_OFF  = 2;
	public static final int PART_SET_ON   = 3;

	public static final BEnumZoneStates1 soakTestOff = new BEnumZoneStates1(SOAK_TEST_OFF);
	public static final BEnumZoneStates1 soakTestOn  = new BEnumZoneStates1(SOAK_TEST_ON);
	public static final BEnumZoneStates1 partSetOff  = new BEnumZoneStates1(PART_SET_OFF);
	public static final BEnumZoneStates1 partSetOn   = new BEnumZoneStates1(PART_SET_ON);

	public static final Type TYPE = Sys.loadType(BEnumZoneStates1.class);
	public final Type getType() { return TYPE; }

	/**
	 * soakTestOff is used only to reach the type's range. Any constant of this class would return
	 * the same range.
	 */
	public static final BEnumZoneStates1 make(int ordinal) { return (BEnumZoneStates1)soakTestOff.getRange().get(ordinal, false); }
	public static final BEnumZoneStates1 make(String tag) { return (BEnumZoneStates1)soakTestOff.getRange().get(tag); } 

	private BEnumZoneStates1(int ordinal) { super(ordinal); }

	/**
	 * This method is overridden to return a user-friendly display tag. This
	 * looks up the tag in the lexicon.
	 */
	public final String getDisplayTag(Context cx)
	{
		// This stays the result only if the ordinal has no case below, which never happens for the
		// four declared constants.
		String tag = "<undefined>";

		switch(getOrdinal())
		{	
			case SOAK_TEST_OFF:	tag = Utilities.getTextFromLexicon("EnumZoneStates1.SOAK_TEST_OFF");	break;
			case SOAK_TEST_ON:	tag = Utilities.getTextFromLexicon("EnumZoneStates1.SOAK_TEST_ON");		break;
			case PART_SET_OFF:	tag = Utilities.getTextFromLexicon("EnumZoneStates1.PART_SET_OFF");		break;
			case PART_SET_ON:	tag = Utilities.getTextFromLexicon("EnumZoneStates1.PART_SET_ON");		break;
			default:
				break;
		}
		return tag;
	}
}
