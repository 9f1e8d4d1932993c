/*
 * Enumerates alarm groups as frozen Niagara enum values whose ordinal equals the group number, so
 * ordinals run from 1 to 32 with nothing at 0. Each int constant backs one static instance; the
 * make methods map an ordinal or tag back to that instance through the range they all share, and
 * getDisplayTag swaps the programmatic tag for lexicon text keyed by a zero-padded number. The
 * display switch matches on the ints, so a constant, its instance and its case must be added or
 * removed together.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEnumGroup defines the 32 Galaxy alarm groups.
 */
public final class BEnumGroup extends BFrozenEnum
{
	/**
	 * Ordinals are 1-based to match the group numbers: a zero-based index i converts with i + 1,
	 * so index 0 maps to GROUP_1 and index 31 to GROUP_32.
	 */
	public static final int		GROUP_1		= 1;
	public static final int		GROUP_2		= 2;
	public static final int		GROUP_3		= 3;
	public static final int		GROUP_4		= 4;
	public static final int		GROUP_5		= 5;
	public static final int		GROUP_6		= 6;
	public static final int		GROUP_7		= 7;
	public static final int		GROUP_8		= 8;
	public static final int		GROUP_9		= 9;
	public static final int		GROUP_10	= 10;
	public static final int		GROUP_11	= 11;
	public static final int		GROUP_12	= 12;
	public static final int		GROUP_13	= 13;
	public static final int		GROUP_14	= 14;
	public static final int		GROUP_15	= 15;
	public static final int		GROUP_16	= 16;
	public static final int		GROUP_17	= 17;
	public static final int		GROUP_18	= 18;
	public static final int		GROUP_19	= 19;
	public static final int		GROUP_20	= 20;
	public static final int		GROUP_21	= 21;
	public static final int		GROUP_22	= 22;
	public static final int		GROUP_23	= 23;
	public static final int		GROUP_24	= 24;
	public static final int		GROUP_25	= 25;
	public static final int		GROUP_26	= 26;
	public static final int		GROUP_27	= 27;
	public static final int		GROUP_28	= 28;
	public static final int		GROUP_29	= 29;
	public static final int		GROUP_30	= 30;
	public static final int		GROUP_31	= 31;
	public static final int		GROUP_32	= 32;

	/**
	 * Each instance registers its ordinal in the enum's shared range; group1 is also the handle
	 * the make methods use to reach that range.
	 */
	public static final BEnumGroup group1 = new BEnumGroup(GROUP_1);
	public static final BEnumGroup group2 = new BEnumGroup(GROUP_2);
	public static final BEnumGroup group3 = new BEnumGroup(GROUP_3);
	public static final BEnumGroup group4 = new BEnumGroup(GROUP_4);
	public static final BEnumGroup group5 = new BEnumGroup(GROUP_5);
	public static final BEnumGroup group6 = new BEnumGroup(GROUP_6);
	public static final BEnumGroup group7 = new BEnumGroup(GROUP_7);
	public static final BEnumGroup group8 = new BEnumGroup(GROUP_8);
	public static final BEnumGroup group9 = new BEnumGroup(GROUP_9);
	public static final BEnumGroup group10 = new BEnumGroup(GROUP_10);
	public static final BEnumGroup group11 = new BEnumGroup(GROUP_11);
	public static final BEnumGroup group12 = new BEnumGroup(GROUP_12);
	public static final BEnumGroup group13 = new BEnumGroup(GROUP_13);
	public static final BEnumGroup group14 = new BEnumGroup(GROUP_14);
	public static final BEnumGroup group15 = new BEnumGroup(GROUP_15);
	public static final BEnumGroup group16 = new BEnumGroup(GROUP_16);
	public static final BEnumGroup group17 = new BEnumGroup(GROUP_17);
	public static final BEnumGroup group18 = new BEnumGroup(GROUP_18);
	public static final BEnumGroup group19 = new BEnumGroup(GROUP_19);
	public static final BEnumGroup group20 = new BEnumGroup(GROUP_20);
	public static final BEnumGroup group21 = new BEnumGroup(GROUP_21);
	public static final BEnumGroup group22 = new BEnumGroup(GROUP_22);
	public static final BEnumGroup group23 = new BEnumGroup(GROUP_23);
	public static final BEnumGroup group24 = new BEnumGroup(GROUP_24);
	public static final BEnumGroup group25 = new BEnumGroup(GROUP_25);
	public static final BEnumGroup group26 = new BEnumGroup(GROUP_26);
	public static final BEnumGroup group27 = new BEnumGroup(GROUP_27);
	public static final BEnumGroup group28 = new BEnumGroup(GROUP_28);
	public static final BEnumGroup group29 = new BEnumGroup(GROUP_29);
	public static final BEnumGroup group30 = new BEnumGroup(GROUP_30);
	public static final BEnumGroup group31 = new BEnumGroup(GROUP_31);
	public static final BEnumGroup group32 = new BEnumGroup(GROUP_32);

	/**
	 * Resolved once at class load; getType hands back this same object for every instance.
	 */
	public static final Type TYPE = Sys.loadType(BEnumGroup.class);

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static final BEnumGroup make(int ordinal)
	{
		// Looks the ordinal up in the shared range: make(17) returns group17, the value whose
		// lexicon key is EnumGroup.GROUP17.
		return (BEnumGroup) group1.getRange().get(ordinal, false);	// any group will do
																					// - use group1
	}

	public static final BEnumGroup make(String tag)
	{
		// Matches the programmatic tag held in the range, not the lexicon text that getDisplayTag
		// returns, so pass the tag rather than the displayed string.
		return (BEnumGroup) group1.getRange().get(tag);	// any group will do -
															// use group1
	}

	@Override
	public String getDisplayTag(@SuppressWarnings("unused") Context cx)
	{
		// Returned unchanged when the ordinal matches none of the 32 cases; the Context argument
		// is not consulted.
		String theTag = "<undefined>";
		// Switches on the int ordinal because case labels need compile-time constants, which the
		// instances are not.
		switch (getOrdinal())
		{
			// Keys pad single-digit groups to two digits: GROUP_1 reads EnumGroup.GROUP01, so the
			// lexicon needs all 32 keys in that padded form.
			case GROUP_1:  theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP01"); break;
			case GROUP_2:  theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP02"); break;
			case GROUP_3:  theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP03"); break;
			case GROUP_4:  theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP04"); break;
			case GROUP_5:  theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP05"); break;
			case GROUP_6:  theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP06"); break;
			case GROUP_7:  theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP07"); break;
			case GROUP_8:  theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP08"); break;
			case GROUP_9:  theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP09"); break;
			// From here the group number already has two digits, so no padding is added: ordinal
			// 10 reads key EnumGroup.GROUP10.
			case GROUP_10: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP10"); break;
			case GROUP_11: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP11"); break;
			case GROUP_12: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP12"); break;
			case GROUP_13: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP13"); break;
			case GROUP_14: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP14"); break;
			case GROUP_15: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP15"); break;
			case GROUP_16: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP16"); break;
			case GROUP_17: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP17"); break;
			case GROUP_18: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP18"); break;
			case GROUP_19: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP19"); break;
			case GROUP_20: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP20"); break;
			case GROUP_21: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP21"); break;
			case GROUP_22: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP22"); break;
			case GROUP_23: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP23"); break;
			case GROUP_24: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP24"); break;
			case GROUP_25: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP25"); break;
			case GROUP_26: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP26"); break;
			case GROUP_27: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP27"); break;
			case GROUP_28: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP28"); break;
			case GROUP_29: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP29"); break;
			case GROUP_30: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP30"); break;
			case GROUP_31: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP31"); break;
			case GROUP_32: theTag = Utilities.getTextFromLexicon("EnumGroup.GROUP32"); break;
		}
		return theTag;
	}

	static Class classForName(String name, boolean array)
	{
		try
		{
			Class c = Class.forName(name);
			return array ? c : c.getComponentType();
		}
		catch (ClassNotFoundException e)
		{
			// Turns the checked lookup failure into an unchecked error carrying the same message,
			// so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}

	}
	
	/**
	 * Private so that the 32 static fields stay the only values; callers obtain instances through
	 * make.
	 */
	private BEnumGroup(int ordinal)
	{
		super(ordinal);
	}
}
