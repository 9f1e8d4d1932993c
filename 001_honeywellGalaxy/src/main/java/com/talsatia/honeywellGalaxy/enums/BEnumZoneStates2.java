/*
 * Defines the forced states of a zone as a frozen enum whose ordinals run from 4 to 7. That
 * continues where BEnumZoneStates1 stops at 3, so the two types share no ordinal. make resolves an
 * ordinal or a tag against this type's range. getDisplayTag reads text from the lexicon under an
 * EnumZoneStates2 key.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumZoneStates2 extends BFrozenEnum
{

	/**
	 * Each force value sits two ordinals lower than the constant of the same name in
	 * BEnumZoneWriteValue: for example, FORCE_TAMPER is 7 here and 9 there.
	 */
	public static final int FORCE_OFF  = 4;
	public static final int FORCE_ON  = 5;
	public static final int FORCE_ON_OFF  = 6;
	public static final int FORCE_TAMPER   = 7;

	/**
	 * No constant has ordinals 0 to 3, so make with any of them does not resolve to a constant of
	 * this type. The lowest ordinal it accepts is 4.
	 */
	public static final BEnumZoneStates2 forceOff = new BEnumZoneStates2(FORCE_OFF);
	public static final BEnumZoneStates2 forceOn  = new BEnumZoneStates2(FORCE_ON);
	public static final BEnumZoneStates2 forceOnOff  = new BEnumZoneStates2(FORCE_ON_OFF);
	public static final BEnumZoneStates2 forceTamper   = new BEnumZoneStates2(FORCE_TAMPER);
	
	public static final Type TYPE = Sys.loadType(BEnumZoneStates2.class);
	public final Type getType() { return TYPE; }

	public static final BEnumZoneStates2 make(int ordinal) { return (BEnumZoneStates2)forceOff.getRange().get(ordinal, false); }
	public static final BEnumZoneStates2 make(String tag) { return (BEnumZoneStates2)forceOff.getRange().get(tag); } 

	private BEnumZoneStates2(int ordinal) { super(ordinal); }
	
	/**
	 * This method is overridden to return a user-friendly display tag. 
	 * This looks up the tag in the imported lexicon.
	 */
	public final String getDisplayTag(Context cx)
	{
		// This is returned only for an ordinal that has no case below.
		String tag = "<undefined>";

		switch(getOrdinal())
		{	
			case	FORCE_OFF:			tag = Utilities.getTextFromLexicon("EnumZoneStates2.FORCE_OFF");		break;
			case	FORCE_ON:			tag = Utilities.getTextFromLexicon("EnumZoneStates2.FORCE_ON");			break;
			case	FORCE_ON_OFF:		tag = Utilities.getTextFromLexicon("EnumZoneStates2.FORCE_ON_OFF");		break;
			case	FORCE_TAMPER:		tag = Utilities.getTextFromLexicon("EnumZoneStates2.FORCE_TAMPER");		break;			
			default: break;
			}
		return tag;
	}
	}
