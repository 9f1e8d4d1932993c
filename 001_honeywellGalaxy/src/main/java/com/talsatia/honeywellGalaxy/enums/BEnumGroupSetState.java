/*
 * Gives the set state of a group (unset, set or part set) as frozen Niagara enum values numbered 0
 * to 2. make resolves an ordinal or tag through the range the three instances share, and
 * getDisplayTag returns lexicon text keyed by the constant name.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumGroupSetState extends BFrozenEnum
{
	public static final int UNSET	= 0;
	public static final int SET		= 1;
	public static final int PART_SET	= 2;
	
	public static final BEnumGroupSetState unset 		= new BEnumGroupSetState(UNSET);
	public static final BEnumGroupSetState set 			= new BEnumGroupSetState(SET);
	public static final BEnumGroupSetState partSet 	= new BEnumGroupSetState(PART_SET);
	
	public static final Type TYPE = Sys.loadType(BEnumGroupSetState.class);

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static final BEnumGroupSetState make(int ordinal)
	{
		// make(1) returns set; unset merely supplies the shared range.
		return (BEnumGroupSetState) unset.getRange().get(ordinal, false);
	}

	public static final BEnumGroupSetState make(String tag)
	{
		return (BEnumGroupSetState) unset.getRange().get(tag);
	}
	
	@Override
	public String getDisplayTag(@SuppressWarnings("unused") Context cx)
	{
		// Kept only when the ordinal matches no case; the Context is not used.
		String theTag = "<undefined>";
        switch (getOrdinal())
        {
            case UNSET:			theTag = Utilities.getTextFromLexicon("EnumGroupSetState.UNSET"); break;
            case SET: 			theTag = Utilities.getTextFromLexicon("EnumGroupSetState.SET"); break;
            case PART_SET: 		theTag = Utilities.getTextFromLexicon("EnumGroupSetState.PART_SET"); break;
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
			// The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError with
			// the same message.
			throw new NoClassDefFoundError(e.getMessage()); 
		}
		
	}
	
	private BEnumGroupSetState(int ordinal)
	{
		super(ordinal);
	}
}
