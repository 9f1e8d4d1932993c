/*
 * Enumerates where an alarm event came from, with an extra none value at ordinal -1 placed ahead
 * of the three sources numbered from 0. Callers turn an ordinal or tag into one of the shared
 * instances through the two make methods, and getDisplayTag replaces the programmatic tag with
 * lexicon text for display.
 */
package com.talsatia.honeywellGalaxy.enums;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumEventSource extends BFrozenEnum
{
	/**
	 * Negative so that the real sources keep ordinals 0, 1 and 2; make(-1) returns none.
	 */
	public static final int					NONE			= -1;
	public static final int					TELECOM_SIA		= 0;
	public static final int					RS_232SIA		= 1;
	public static final int					TEL_ALARM_MON	= 2;
	
	public static final BEnumEventSource	none			= new BEnumEventSource(NONE);
	public static final BEnumEventSource	telecomSIA		= new BEnumEventSource(TELECOM_SIA);
	public static final BEnumEventSource	rs232SIA		= new BEnumEventSource(RS_232SIA);
	public static final BEnumEventSource	telAlarmMon		= new BEnumEventSource(TEL_ALARM_MON);
	
	public static final Type				TYPE			= Sys.loadType(BEnumEventSource.class);

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static final BEnumEventSource make(int ordinal)
	{
		// Every instance shares one range, so none serves only as the handle to it; make(2) yields
		// telAlarmMon.
		return (BEnumEventSource) none.getRange().get(ordinal, false);
	}

	public static final BEnumEventSource make(String tag)
	{
		return (BEnumEventSource) none.getRange().get(tag);
	}
	
	@Override
	public String getDisplayTag(@SuppressWarnings("unused") Context cx)
	{
		// Kept if the ordinal matches no case; the Context argument is not read, so the text never
		// varies with context.
		String theTag = "<undefined>";
        switch (getOrdinal())
        {
            case NONE:				theTag = Utilities.getTextFromLexicon("EnumEventSource.NONE"); break;
            case TELECOM_SIA:		theTag = Utilities.getTextFromLexicon("EnumEventSource.TELECOM_SIA"); break;
            case RS_232SIA:			theTag = Utilities.getTextFromLexicon("EnumEventSource.RS_232SIA"); break;
            case TEL_ALARM_MON:		theTag = Utilities.getTextFromLexicon("EnumEventSource.TEL_ALARM_MON"); break;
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
	
	private BEnumEventSource(int ordinal)
	{
		super(ordinal);
	}
}
