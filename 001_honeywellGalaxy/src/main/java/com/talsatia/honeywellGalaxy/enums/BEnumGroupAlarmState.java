/*
 * Lists the alarm states a group can report (normal, alarm and reset required) as frozen Niagara
 * enum values with ordinals 0 to 2. The make methods resolve an ordinal or programmatic tag to the
 * shared instance, and getDisplayTag replaces the tag with lexicon text.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumGroupAlarmState extends BFrozenEnum
{
	public static final int NORMAL = 0;
	public static final int ALARM = 1;
	public static final int RESET_REQUIRED = 2;
	
	public static final BEnumGroupAlarmState normal 	= new BEnumGroupAlarmState(NORMAL);
	public static final BEnumGroupAlarmState alarm 		= new BEnumGroupAlarmState(ALARM);
	public static final BEnumGroupAlarmState resetRequired = new BEnumGroupAlarmState(RESET_REQUIRED);
	
	public static final Type TYPE = Sys.loadType(BEnumGroupAlarmState.class);

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static final BEnumGroupAlarmState make(int ordinal)
	{
		// normal only gives access to the range all three values share; make(2) returns
		// resetRequired.
		return (BEnumGroupAlarmState) normal.getRange().get(ordinal, false);
	}

	public static final BEnumGroupAlarmState make(String tag)
	{
		return (BEnumGroupAlarmState) normal.getRange().get(tag);
	}
	
	@Override
	public String getDisplayTag(@SuppressWarnings("unused") Context cx)
	{
		// Fallback when no case matches; the display text depends on the lexicon alone, never on
		// the Context.
		String theTag = "<undefined>";
        switch (getOrdinal())
        {
            case NORMAL: theTag = Utilities.getTextFromLexicon("EnumGroupAlarmState.NORMAL"); break;
            case ALARM: theTag = Utilities.getTextFromLexicon("EnumGroupAlarmState.ALARM"); break;
            case RESET_REQUIRED: theTag = Utilities.getTextFromLexicon("EnumGroupAlarmState.RESET_REQUIRED"); break;
        }
        
        return theTag;
	}
	
	static Class classForName(String name, boolean array)
	{
		try
		{ 
			Class c = Class.forName(name); 
			// With array false the component type is returned, so a non-array class name yields
			// null.
			return array ? c : c.getComponentType(); 
		}		
		catch (ClassNotFoundException e) 
		{ 
			throw new NoClassDefFoundError(e.getMessage()); 
		}
		
	}
	
	private BEnumGroupAlarmState(int ordinal)
	{
		super(ordinal);
	}
}
