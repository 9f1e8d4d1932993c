/*
 * Turns a Frame into the bytes sent on the wire. Each field is written as its two-character type
 * code, then its data converted by runtime type, then a '|' separator. A BAbsTime becomes YYMMDD,
 * a BTime becomes HHMMSS, an Integer becomes its decimal text, and any other object uses toString.
 * MicrosFrameParser reverses this format.
 */
package com.tridium.micros.frame;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BTime;

/**
 * MicrosFrameBuilder builds the Micros message frame based on the supplied frame.
 *  
 */
public final class MicrosFrameBuilder
{

////////////////////////////////////////////////////////////////
// Build
////////////////////////////////////////////////////////////////

	public static final byte[] build( Frame frame ) throws Exception
	{
		StringBuffer returnBuffer = new StringBuffer();

		Field fieldRecord[] = frame.getFields();

		// Fields are written in the order they were added to the frame, so the first frame type
		// stays first on the wire.
		for( int fieldCount = 0; fieldCount < fieldRecord.length; fieldCount++ )
		{
			returnBuffer.append( fieldRecord[ fieldCount ].getFieldType() );

			Object fieldData = fieldRecord[ fieldCount ].getData();

			// Null data writes only the type code, so Field.make(type) produces for example "LA|".
			if( fieldData != null )
			{
				String convertedData = null;

				if( fieldData instanceof BAbsTime )
				{
					convertedData = buildDate( ( BAbsTime )fieldData );
				}
				else if( fieldData instanceof BTime )
				{
					convertedData = buildTime( ( BTime )fieldData );
				}
				else if( fieldData instanceof Integer )
				{
					convertedData = buildInteger( ( Integer )fieldData );
				}
				else
				{
					convertedData = fieldData.toString();
				}

				returnBuffer.append( convertedData );
			}
			// The separator follows every field, the last one included, so a frame with one TI
			// field at 9:05:07 builds "TI090507|".
			returnBuffer.append( Frame.FIELD_SEPARATOR );

		}

		// getBytes uses the platform default charset, the same one the parser uses when it turns
		// bytes back into a String.
		return( returnBuffer.toString().getBytes() );
	}

	private static final String buildDate( BAbsTime absTime )
	{
		StringBuffer buffer = new StringBuffer();

		String year = String.valueOf( absTime.getYear() );
		// Keeps the third and fourth digits of the year, which assumes a four-digit year; a year
		// of fewer than four digits makes substring throw.
		buffer.append( year.substring( 2, 4 ) );

		// Month ordinals start at zero, so one is added, and single digits are then padded, so
		// ordinal 2 becomes "03".
		String month = String.valueOf( absTime.getMonth().getOrdinal() + 1 );
		if( month.length() == 1 )
			buffer.append( "0" );
		buffer.append( month );

		String day = String.valueOf( absTime.getDay() );
		if( day.length() == 1 )
			buffer.append( "0" );
		buffer.append( day );

		return( buffer.toString() );
	}

	private static final String buildTime( BTime time )
	{
		StringBuffer buffer = new StringBuffer();
		
		String hour = String.valueOf( time.getHour() );
		// Each part is padded to two digits, so hour 9, minute 5 and second 7 give "090507".
		if( hour.length() == 1 ) buffer.append( "0" );
		buffer.append( hour );

		String minute = String.valueOf( time.getMinute() );
		if( minute.length() == 1 ) buffer.append( "0" );
		buffer.append( minute );

		String second = String.valueOf( time.getSecond() );
		if( second.length() == 1 ) buffer.append( "0" );
		buffer.append( second );

		return( buffer.toString() );
	}

	private static final String buildInteger( Integer intValue )
	{
		return( intValue.toString() );
	}


////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

	private MicrosFrameBuilder() {}

}
