/*
 * Holds six frozen Niagara enum values for setting, unsetting and resetting, with ordinals 0 to 5.
 * The first three share their ordinals and names with BEnumGroupSetState. make maps ordinals or
 * tags to the shared instances, and getDisplayTag reads each label from the lexicon under
 * EnumSetUnsetReset plus the constant name.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumSetUnsetReset extends BFrozenEnum
{
	public static final int UNSET			= 0;
	public static final int SET				= 1;
	public static final int PART_SET		= 2;
	/**
	 * Values from 3 upward have no counterpart in BEnumGroupSetState, so only ordinals 0 to 2 can
	 * be carried across between the two enums as they are.
	 */
	public static final int SYSTEM_RESET	= 3;
	public static final int ABORT_SET		= 4;
	public static final int FORCE_SET		= 5;
	
	public static final BEnumSetUnsetReset unset 		= new BEnumSetUnsetReset(UNSET);
	public static final BEnumSetUnsetReset set				= new BEnumSetUnsetReset(SET);
	public static final BEnumSetUnsetReset partSet 			= new BEnumSetUnsetReset(PART_SET);
	public static final BEnumSetUnsetReset systemReset 		= new BEnumSetUnsetReset(SYSTEM_RESET);
	public static final BEnumSetUnsetReset abortSet			= new BEnumSetUnsetReset(ABORT_SET);
	public static final BEnumSetUnsetReset forceSet 		= new BEnumSetUnsetReset(FORCE_SET);
	
	public static final Type TYPE = Sys.loadType(BEnumSetUnsetReset.class);

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static final BEnumSetUnsetReset make(int ordinal)
	{
		// make(5) returns forceSet from the range shared by all six instances.
		return (BEnumSetUnsetReset) unset.getRange().get(ordinal, false);
	}

	public static final BEnumSetUnsetReset make(String tag)
	{
		return (BEnumSetUnsetReset) unset.getRange().get(tag);
	}
	
	@Override
	public String getDisplayTag(@SuppressWarnings("unused") Context cx)
	{
		// Returned if no case matches; the display text ignores the Context.
		String theTag = "<undefined>";
        switch (getOrdinal())
        {
            case UNSET: 		  theTag = Utilities.getTextFromLexicon("EnumSetUnsetReset.UNSET"); break;
            case SET: 			 theTag = Utilities.getTextFromLexicon("EnumSetUnsetReset.SET"); break;
            case PART_SET:       theTag = Utilities.getTextFromLexicon("EnumSetUnsetReset.PART_SET"); break;
            case SYSTEM_RESET:   theTag = Utilities.getTextFromLexicon("EnumSetUnsetReset.SYSTEM_RESET"); break;
            case ABORT_SET:		theTag = Utilities.getTextFromLexicon("EnumSetUnsetReset.ABORT_SET"); break;
            case FORCE_SET:		theTag = Utilities.getTextFromLexicon("EnumSetUnsetReset.FORCE_SET"); break;
        }
        
        return theTag;
	}
	
	static Class classForName(String name, boolean array)
	{
		try
		{ 
			// Class.forName throws ClassNotFoundException when the name is unknown, and the catch
			// below rethrows it as an error.
			Class c = Class.forName(name); 
			return array ? c : c.getComponentType(); 
		}		
		catch (ClassNotFoundException e) 
		{ 
			throw new NoClassDefFoundError(e.getMessage()); 
		}
		
	}
	
	private BEnumSetUnsetReset(int ordinal)
	{
		super(ordinal);
	}
}
