/*
 * Classifies panel events as zone, user, module or event, held as a frozen enum with ordinals 0 to
 * 3. make turns an ordinal or a tag into the matching shared constant. getDisplayTag replaces the
 * constant with lexicon text under a key that starts with EnumEventType, not with the class name.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEventType defines the kinds of events reported by the Honeywell panel.
 */
public final class BEventType extends BFrozenEnum
{
	public static final int ZONE		= 0;
	public static final int USER		= 1;
	public static final int MODULE		= 2;
	public static final int EVENT		= 3;

	public static final BEventType zone				= new BEventType(ZONE);
	public static final BEventType user				= new BEventType(USER);
	public static final BEventType module			= new BEventType(MODULE);
	public static final BEventType event			= new BEventType(EVENT);

	public static final Type TYPE = Sys.loadType(BEventType.class);
	public final Type getType() { return TYPE; }

	/**
	 * zone serves only as a handle on the range shared by all four constants. An ordinal above 3
	 * or below 0 matches no constant.
	 */
	public static final BEventType make(int ordinal)     { return (BEventType)zone.getRange().get(ordinal, false); }
	public static final BEventType make(String tag)      { return (BEventType)zone.getRange().get(tag); } 

	private BEventType(int ordinal) { super(ordinal); }
	
	/**
	 * This method is overridden to return a user-friendly display tag. 
	 * This looks up the tag in the lexicon.
	 */
	public final String getDisplayTag(Context cx)
	{
		// This is kept as the result only if the ordinal matches none of the four cases.
		String tag = "<undefined>";

		switch(getOrdinal())
		{	
			case	ZONE:		tag = Utilities.getTextFromLexicon("EnumEventType.ZONE");	break;
			case	USER:		tag = Utilities.getTextFromLexicon("EnumEventType.USER");	break;
			case	MODULE:		tag = Utilities.getTextFromLexicon("EnumEventType.MODULE");	break;
			case	EVENT:		tag = Utilities.getTextFromLexicon("EnumEventType.EVENT");	break;
			default:
				break;
		}
		return tag;
	}
}
