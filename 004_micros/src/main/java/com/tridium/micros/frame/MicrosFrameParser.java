/*
 * Reads the '|'-separated text that MicrosFrameBuilder writes and turns it back into a Frame. Each
 * item is split and trimmed, and its first two characters become the field type while the rest
 * becomes the data. DA and TI data become BAbsTime and BTime, G# and RN data become Integer, other
 * non-empty data stays a String, and empty data is null. Any field that fails to convert throws,
 * which fails the whole parse.
 */
package com.tridium.micros.frame;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BTime;
import javax.baja.util.TextUtil;

/**
 * MicrosFrameParser parses the Micros message frame.
 *  
 */
public final class MicrosFrameParser
{

////////////////////////////////////////////////////////////////
// Parse Methods
////////////////////////////////////////////////////////////////

  public static final Frame parse( String frameText ) throws Exception
  {
    // The text becomes bytes in the default charset and is decoded again in the byte overload, so
    // both entry points share one path.
    byte[] frameBytes = frameText.getBytes();
    
    return( parse( frameBytes, frameBytes.length ) );
  }
  
	public static final Frame parse( byte[] frameBytes, int length ) throws Exception
	{
	  String frameData = new String( frameBytes, 0, length );

		// Empty input throws instead of returning an empty frame.
		if( frameData.length() > 0 )
		{
			// Build frame items.
			String[] data = TextUtil.splitAndTrim( frameData, Frame.FIELD_SEPARATOR );

			Frame frame = Frame.make();
      
      for( int itemCount = 0; itemCount < data.length; itemCount++ )
			{
				// Items shorter than two characters, such as an empty piece left after the
				// trailing separator, are skipped instead of being made into fields.
				if( data[ itemCount ].length() >= 2 )
				{
					String fieldType = data[ itemCount ].substring( 0, 2 );
	
					Object fieldData = null;
	
					String fieldDataString = data[ itemCount ].substring( 2, data[ itemCount ].length() );
	
					if( fieldType.equals( Frame.DATE ) )
					{
						fieldData = parseFieldDate( fieldDataString );
					}
					else if( fieldType.equals( Frame.TIME ) )
					{
						fieldData = parseFieldTime( fieldDataString );
					}
					else if( fieldType.equals( Frame.GUEST_RESERVATION_NUMBER ) || fieldType.equals( Frame.ROOM_NUMBER ) )
					{
						fieldData = parseInteger( fieldDataString );
					}
					else if( fieldDataString.length() > 0 )
					{
						fieldData = fieldDataString;
					}
	
					Field field = Field.make( fieldType, fieldData );
          frame.add( field );
        }
			}
			
			return( frame );
		}
    else
    	throw( new Exception( "No data in frame!" ) );
	}

	private static final Object parseFieldDate( String dataString ) throws Exception
	{
		// Exactly six digits, YYMMDD, are required, and any other length throws.
		if( dataString.length() == 6 )
		{
			int year  = Integer.parseInt( dataString.substring( 0, 2 ) );
      // A two-digit year is placed in the 2000 to 2099 range.
      year += 2000;
      
			int month = Integer.parseInt( dataString.substring( 2, 4 ) );
			// The month is made zero-based for BMonth.make, which mirrors the builder's +1, so
			// "03" becomes ordinal 2.
			month--;

			int date  = Integer.parseInt( dataString.substring( 4, 6 ) );
			
			return( BAbsTime.make( year, BMonth.make( month ), date ) );
		}
		else
			throw( new Exception( "Could not parse field date" ) );
	}

	private static final Object parseFieldTime( String dataString ) throws Exception
	{
		// HHMMSS must be exactly six characters, and each pair is parsed separately, so "090507"
		// gives 9, 5 and 7.
		if( dataString.length() == 6 )
		{
			int hour   = Integer.parseInt( dataString.substring( 0, 2 ) );
			int minute = Integer.parseInt( dataString.substring( 2, 4 ) );
			int second = Integer.parseInt( dataString.substring( 4, 6 ) );

			return( BTime.make( hour, minute, second ) );
		}
		else
			throw( new Exception( "Could not parse field time" ) );
	}

  private static final Object parseInteger( String dataString ) throws Exception
  {
    // An empty or non-numeric reservation or room number throws NumberFormatException, which makes the
    // whole parse fail.
    return( Integer.valueOf( dataString ) );
  }

  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

	private MicrosFrameParser() {}

}
