/*
 * Models whether a zone is omitted, as two frozen Niagara enum values: unomit at 0 and omit at 1.
 * make maps an ordinal or tag to one of the two shared instances, and getDisplayTag shows lexicon
 * text instead of the tag.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumZoneMode extends BFrozenEnum
{
	public static final int		UNOMIT			= 0;
	public static final int		OMIT			= 1;

	public static final BEnumZoneMode	unomit				= new BEnumZoneMode(UNOMIT);
	public static final BEnumZoneMode	omit				= new BEnumZoneMode(OMIT);

	public static final Type			TYPE			= Sys.loadType(BEnumZoneMode.class);

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static final BEnumZoneMode make(int ordinal)
	{
		// Only ordinals 0 and 1 are held in the range; make(1) returns omit.
		return (BEnumZoneMode) unomit.getRange().get(ordinal, false);
	}

	public static final BEnumZoneMode make(String tag)
	{
		return (BEnumZoneMode) unomit.getRange().get(tag);
	}
	
	@Override
	public String getDisplayTag(@SuppressWarnings("unused") Context cx)
	{
		// Fallback if the ordinal matches neither case; the Context is not used.
		String theTag = "<undefined>";
        switch (getOrdinal())
        {
            case UNOMIT:		theTag = Utilities.getTextFromLexicon("EnumZoneMode.UNOMIT"); break;
            case OMIT:			theTag = Utilities.getTextFromLexicon("EnumZoneMode.OMIT"); break;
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
	
	private BEnumZoneMode(int ordinal)
	{
		// The constructor is private, so the two static fields are the only instances.
		super(ordinal);
	}
}
