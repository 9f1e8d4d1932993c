/*
 * Lists the values that can be written to a zone as a frozen enum with ordinals 0 to 9. Omit and
 * unomit come first, then the soak test, part set and force values in the same order as the two
 * zone state enums. Unlike those enums it does not override getDisplayTag, so no lexicon lookup is
 * made for these values. make resolves an ordinal or a tag to the shared constant through the
 * type's range.
 */
package com.talsatia.honeywellGalaxy.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEnumZoneWriteValue defines the values that can be written to a zone.
 */
public final class BEnumZoneWriteValue extends BFrozenEnum
{
	/**
	 * Ordinals 2 to 5 equal the BEnumZoneStates1 codes plus 2, and 6 to 9 equal the
	 * BEnumZoneStates2 codes plus 2. For example, SOAK_TEST_ON is 1 there and 3 here, and
	 * FORCE_ON_OFF is 6 there and 8 here.
	 */
	public static final int UNOMIT 				= 0;
	public static final int OMIT 				= 1;
	public static final int SOAK_TEST_OFF 		= 2;
	public static final int SOAK_TEST_ON  		= 3;
	public static final int PART_SET_OFF  		= 4;
	public static final int PART_SET_ON   		= 5;
	public static final int FORCE_OFF   		= 6;
	public static final int FORCE_ON   			= 7;
	public static final int FORCE_ON_OFF   		= 8;
	public static final int FORCE_TAMPER   		= 9;
	

	/**
	 * unomit, at ordinal 0, is the instance both make methods use to reach the range, so it must
	 * remain declared.
	 */
	public static final BEnumZoneWriteValue unomit					= new BEnumZoneWriteValue(UNOMIT);
	public static final BEnumZoneWriteValue omit		 			= new BEnumZoneWriteValue(OMIT);
	public static final BEnumZoneWriteValue soakTestOff 			= new BEnumZoneWriteValue(SOAK_TEST_OFF);
	public static final BEnumZoneWriteValue soakTestOn  			= new BEnumZoneWriteValue(SOAK_TEST_ON);
	public static final BEnumZoneWriteValue partSetOff  			= new BEnumZoneWriteValue(PART_SET_OFF);
	public static final BEnumZoneWriteValue partSetOn   			= new BEnumZoneWriteValue(PART_SET_ON);
	public static final BEnumZoneWriteValue forceOff   			= new BEnumZoneWriteValue(FORCE_OFF);
	public static final BEnumZoneWriteValue forceOn   				= new BEnumZoneWriteValue(FORCE_ON);
	public static final BEnumZoneWriteValue forceOnOff   			= new BEnumZoneWriteValue(FORCE_ON_OFF);
	public static final BEnumZoneWriteValue forceTamper   			= new BEnumZoneWriteValue(FORCE_TAMPER);
	
	
	
	
	public static final Type TYPE = Sys.loadType(BEnumZoneWriteValue.class);
	public final Type getType() { return TYPE; }

	public static final BEnumZoneWriteValue make(int ordinal)     { return (BEnumZoneWriteValue)unomit.getRange().get(ordinal, false); }
	public static final BEnumZoneWriteValue make(String tag)      { return (BEnumZoneWriteValue)unomit.getRange().get(tag); } 

	private BEnumZoneWriteValue(int ordinal) { super(ordinal); }
}
