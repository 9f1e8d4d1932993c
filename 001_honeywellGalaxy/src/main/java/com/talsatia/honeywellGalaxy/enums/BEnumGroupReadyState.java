/*
 * Describes a group's readiness as five frozen Niagara enum values: unset, set, part set, ready to
 * set and time locked, with ordinals 0 to 4. make turns an ordinal or tag into the shared
 * instance, and getDisplayTag looks the label up in the lexicon under EnumGroupReadyState plus the
 * constant name.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumGroupReadyState extends BFrozenEnum
{
	/**
	 * Ordinals 0 to 2 line up with UNSET, SET and PART_SET in BEnumGroupSetState, so a value below
	 * 3 can be passed to that enum's make(int) unchanged; 3 and 4 have no counterpart there.
	 */
	public static final int UNSET			= 0;
	public static final int SET				= 1;
	public static final int PART_SET		= 2;
	public static final int READY_TO_SET	= 3;
	public static final int TIME_LOCKED		= 4;
	
	public static final BEnumGroupReadyState unset 			= new BEnumGroupReadyState(UNSET);
	public static final BEnumGroupReadyState set 			= new BEnumGroupReadyState(SET);
	public static final BEnumGroupReadyState partSet 		= new BEnumGroupReadyState(PART_SET);
	public static final BEnumGroupReadyState readyToSet 	= new BEnumGroupReadyState(READY_TO_SET);
	public static final BEnumGroupReadyState timeLocked 	= new BEnumGroupReadyState(TIME_LOCKED);
	
	public static final Type TYPE = Sys.loadType(BEnumGroupReadyState.class);

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static final BEnumGroupReadyState make(int ordinal)
	{
		// make(4) returns timeLocked through the range shared by all five values.
		return (BEnumGroupReadyState) unset.getRange().get(ordinal, false);
	}

	public static final BEnumGroupReadyState make(String tag)
	{
		// Expects the programmatic tag, not the lexicon text shown by getDisplayTag.
		return (BEnumGroupReadyState) unset.getRange().get(tag);
	}
	
	@Override
	public String getDisplayTag(@SuppressWarnings("unused") Context cx)
	{
		// Fallback if no case matches; the Context argument is ignored.
		String theTag = "<undefined>";
        switch (getOrdinal())
        {
            case UNSET: 			theTag = Utilities.getTextFromLexicon("EnumGroupReadyState.UNSET"); break;
            case SET: 				theTag = Utilities.getTextFromLexicon("EnumGroupReadyState.SET"); break;
            case PART_SET: 			theTag = Utilities.getTextFromLexicon("EnumGroupReadyState.PART_SET"); break;
            case READY_TO_SET: 		theTag = Utilities.getTextFromLexicon("EnumGroupReadyState.READY_TO_SET"); break;
            case TIME_LOCKED: 		theTag = Utilities.getTextFromLexicon("EnumGroupReadyState.TIME_LOCKED"); break;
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
			throw new NoClassDefFoundError(e.getMessage()); 
		}
		
	}
	
	private BEnumGroupReadyState(int ordinal)
	{
		super(ordinal);
	}
}
