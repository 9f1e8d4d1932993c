/*
 * Models the zone states the panel can report as a Niagara frozen enum with one shared instance
 * per ordinal, from -1 to 5. Callers turn a raw ordinal or a tag string into one of those shared
 * instances through make. getDisplayTag maps the instance's ordinal to a lexicon key of the form
 * EnumZoneState.<NAME> and returns the text that Utilities fetches for that key.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEnumZoneState defines the states a zone of the Honeywell panel can report.
 */
public final class BEnumZoneState extends BFrozenEnum
{

	public static final int INVALID_VALUE		= -1;
	public static final int CLOSED				= 0;
	public static final int OPEN				= 1;
	public static final int RESISTANCE_FAULT	= 2;
	public static final int FAULT				= 3;
	public static final int MASK				= 4;
	public static final int TAMPER				= 5;	
	
	/**
	 * INVALID_VALUE is the only negative ordinal. Its instance is also the handle through which
	 * both make methods reach the range of the whole type.
	 */
	public static final BEnumZoneState invalidValue		= new BEnumZoneState(INVALID_VALUE);

	public static final BEnumZoneState closed			= new BEnumZoneState(CLOSED);
	public static final BEnumZoneState open				= new BEnumZoneState(OPEN);
	public static final BEnumZoneState resistanceFault	= new BEnumZoneState(RESISTANCE_FAULT);
	public static final BEnumZoneState fault			= new BEnumZoneState(FAULT);
	public static final BEnumZoneState mask				= new BEnumZoneState(MASK);
	public static final BEnumZoneState tamper			= new BEnumZoneState(TAMPER);

	public static final Type TYPE = Sys.loadType(BEnumZoneState.class);
	public final Type getType() { return TYPE; }

	/**
	 * Both factories look up the range built from every constant of this type, so make(1) returns
	 * the existing open instance rather than a new object.
	 */
	public static final BEnumZoneState make(int ordinal)     { return (BEnumZoneState)invalidValue.getRange().get(ordinal, false); }
	public static final BEnumZoneState make(String tag)      { return (BEnumZoneState)invalidValue.getRange().get(tag); } 

	private BEnumZoneState(int ordinal) { super(ordinal); }
	
	/**
	 * This method is overridden to return a user-friendly display tag. 
	 * This looks up the tag in the imported lexicon.
	 */
	public final String getDisplayTag(Context cx)
	{
		// This text is returned only when the ordinal matches no case. Every constant declared
		// above has a case, so only a new constant added without a matching case would display as
		// <undefined>.
		String tag = "<undefined>";

		switch(getOrdinal())
		{	
			// Each key is the class name without its leading B, plus the constant's name, for
			// example EnumZoneState.TAMPER for ordinal 5.
			case INVALID_VALUE:		tag = Utilities.getTextFromLexicon("EnumZoneState.INVALID_VALUE");		break;
			case CLOSED:			tag = Utilities.getTextFromLexicon("EnumZoneState.CLOSED");				break;
			case	OPEN:			tag = Utilities.getTextFromLexicon("EnumZoneState.OPEN");				break;
			case	RESISTANCE_FAULT:	tag = Utilities.getTextFromLexicon("EnumZoneState.RESISTANCE_FAULT");	break;
			case	FAULT:			tag = Utilities.getTextFromLexicon("EnumZoneState.FAULT");				break;
			case	MASK:			tag = Utilities.getTextFromLexicon("EnumZoneState.MASK");				break;
			case	TAMPER:			tag = Utilities.getTextFromLexicon("EnumZoneState.TAMPER");				break;
			default: break;
		}
		return tag;
	}
}
