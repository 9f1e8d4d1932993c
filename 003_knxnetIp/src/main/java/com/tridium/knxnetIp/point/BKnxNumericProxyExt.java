package com.tridium.knxnetIp.point;

import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.knxDataDefs.BKnxEncodingFormatEnum;
import com.tridium.knxnetIp.util.CatchAll;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BMonth;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * Proxy extension of a BNumericPoint.
 *
 * Decodes a CemiMessageData into a BStatusNumeric and encodes a BStatusValue into a CemiMessageData.
 *
 */
public final class BKnxNumericProxyExt
  extends BKnxProxyExt
{

////////////////////////////////////////////////////////////////
// BKnxProxyExt overrides
////////////////////////////////////////////////////////////////

  /**
   * Only permit an NumericPoint as parent.
   */
  public final boolean isParentLegal(BComponent component)
  {
    return component instanceof BNumericPoint ;
  }

  /**
   * Decode a CemiMessageData into a BStatusNumeric.
   */
  public final BStatusValue decodeFromBytes( CemiMessageData cemi )
  {
    // cemi must not be null; its data is read before any check.
    byte[]                 data       = cemi.data ;
    BDataValueTypeDef      dvtd       = getActingDataValueTypeDef() ;
    
    // decode according to the acting DataValueType
    if( dvtd != null )
    {
      dvtd.checkReservedBitsAreZero( data ) ; 
      
      // DateTime defs bypass isEncodingFormatValid and accept only the hex-bytes format.
      if( dvtd.isDateTime() ) // a 'DateTime' DataValueType is decoded field by field into milliseconds
      {
        
        if( !dvtd.getEncodingFormat().equals( BKnxEncodingFormatEnum.hHexBytes ) )
          throw new IllegalArgumentException( "decodeFromBytes() of 'DateTime' DataValueType '" + 
                                              dvtd.getKNX_ID() + "' to '" + 
                                              getParentPoint().getTypeDisplayName( null ) + "' is not supported." ) ;
        
        // Fields missing from the def keep these defaults, so a time-only def decodes to a time on
        // the default date.
        int      int_year    = 1970 ;
        BMonth   bmonth_month  = BMonth.DEFAULT;
        int      int_day     = 1 ;
        int      int_hour    = 0 ;
        int      int_minute  = 0 ;
        int      int_second  = 0 ;
        BValue   bvalue ;
        
        // collect the value of each field of the 'DateTime' def
        BDataValueTypeDef[] fields = dvtd.getDataValueTypeFieldDefs() ;
        for( int i_field = 0 ; i_field < fields.length ; i_field++ )
        {
          // Get the field according it 'DateTime' unique ID and get its value
          BDataValueTypeDef theTypeDefOfField = fields [i_field] ; 
          // Slots are loaded before getDateTimeField_ID is read, because that ID comes from the
          // field's slots.
          theTypeDefOfField.loadSlots() ; // the field's slots must be loaded before it is used
          
          switch( theTypeDefOfField.getDateTimeField_ID().getOrdinal() )
          {
            // IDs 1 and 7 both set the year; if both are present, the later field in the array
            // wins.
            case 1 :
            case 7 :
              bvalue = theTypeDefOfField.bytesToBValue( cemi ) ;
              // A field that decodes to anything other than a BInteger is ignored, and the default
              // is kept.
              if( bvalue instanceof BInteger ) int_year = ((BInteger)bvalue).getInt() ;
              break ;
              
            case 2 :
              bvalue = theTypeDefOfField.bytesToBValue( cemi ) ;
              if( bvalue instanceof BInteger ) 
                bmonth_month = BMonth.make( ((BInteger)bvalue).getInt() ) ;
              break ;
              
            case 3 :
              bvalue = theTypeDefOfField.bytesToBValue( cemi ) ;
              if( bvalue instanceof BInteger ) int_day = ((BInteger)bvalue).getInt() ;
              break ;
              
            case 4 :
              bvalue = theTypeDefOfField.bytesToBValue( cemi ) ;
              if( bvalue instanceof BInteger ) int_hour = ((BInteger)bvalue).getInt() ;
              break ;

            case 5 :
              bvalue = theTypeDefOfField.bytesToBValue( cemi ) ;
              if( bvalue instanceof BInteger ) int_minute = ((BInteger)bvalue).getInt() ;
              break ;
              
            case 6 :
              bvalue = theTypeDefOfField.bytesToBValue( cemi ) ;
              if( bvalue instanceof BInteger ) int_second = ((BInteger)bvalue).getInt() ;
              break ;
              
            default :
              // other fields are ignored
          }
        }
        // The result is the time in milliseconds, passed through as a plain number; encode
        // reverses this with BAbsTime.make(long).
        BAbsTime t = BAbsTime.make( int_year, bmonth_month, int_day, int_hour, int_minute, int_second, 0 ) ;
        return new BStatusNumeric( t.getMillis() ) ;
        
      }
      else
      {
        // Unlike the enum version, format 13 counts as valid for decode here, although encode
        // still rejects it.
        if( !isEncodingFormatValid( dvtd ) )
          throw new IllegalArgumentException( "decodeFromBytes() of DataValueType '" + 
                                              dvtd.getKNX_ID() + "' to '" + 
                                              getParentPoint().getTypeDisplayName( null ) + "' is not supported." ) ;

        BValue numericBValue = dvtd.bytesToBValue( cemi ) ;

        // process according the returned BValue Type
        if( numericBValue instanceof BBoolean )
        {
          // A boolean decodes to 0 or 1.
          return new BStatusNumeric( ((BBoolean)numericBValue).getOrdinal() ) ;
        }
        else if( numericBValue instanceof BDouble )
        {
          return new BStatusNumeric( ((BDouble)numericBValue).getDouble() ) ;
        }
        else if( numericBValue instanceof BInteger )
        {
          return new BStatusNumeric( ((BInteger)numericBValue).getDouble() ) ;
        }
        else if( numericBValue instanceof BLong )
        {
          return new BStatusNumeric( ((BLong)numericBValue).getDouble() ) ;
        }
        else if( numericBValue instanceof BString )
        {
          // first attempt: interpret string as a Long
          try
          {
            // Whole-number parsing uses the def's radix, defaulting to 10; for example "ff" with
            // radix 16 gives 255.0.
            return new BStatusNumeric( Long.parseLong( ((BString)numericBValue).getString(), dvtd.getDefinedFacets().geti( "radix", 10 ) ) ) ;
          }
          catch( NumberFormatException nfe )
          {
            // not a whole number - try it as a double next
          }
          catch( Throwable t ) { CatchAll.throwable( t ) ; }

          // second attempt: interpret string as a double
          try
          {
            // The fallback is always base 10, so a hex string with a fraction part cannot be
            // parsed.
            return new BStatusNumeric( Double.parseDouble( ((BString)numericBValue).getString() ) ) ;
          }
          catch( NumberFormatException nfe )
          {
            // not a number either - reported below
          }
          catch( Throwable t ) { CatchAll.throwable( t ) ; }

          throw new IllegalArgumentException( "data ('" + numericBValue + "') cannot be converted to numeric:" + ByteArrayUtil.toHexString( data, " " ) ) ;
        }
        else // unexpected BValue Type
        {
          throw new IllegalArgumentException( "BKnxProxyExt.bytesToBValue() returned an un-expected BValue Type ('" + numericBValue.getTypeDisplayName( null ) +
                                              "') not supported:" + ByteArrayUtil.toHexString( data, " " ) ) ;
        }

      }
    }
    else throw new IllegalArgumentException( "unknown DataValueType in bytesToNumeric(...) (ID = '" + getDataValueTypeId() + "') not supported:" + 
                                             ByteArrayUtil.toHexString( data, " " ) ) ;
  }

  public final CemiMessageData encodeToBytes( BStatusValue v )
    throws IllegalArgumentException
  {
	BDataValueTypeDef  dvtd        = getActingDataValueTypeDef() ;
    return encodeToCemiMessageData( dvtd, v ) ;
  }
  
  // ================================================================================================
  
  /**
   * Provide a CemiMessageData representation of the 'StatusValue' according the passed-in 'DataValueTypeDef'. 
   * 'StatusValue' must be a BStatusNumeric; its status is passed on with the encoded value.
   * 
   * @param theDataValueTypeDef must be compatible with 'BStatusValue'.
   * @param theValue representation to be encoded
   * 
   * @return encoded CemiMessageData
   * @throws IllegalArgumentException on incompatible argument types or unsupported Format Encodings.
    */
  public static final CemiMessageData encodeToCemiMessageData( BDataValueTypeDef theDataValueTypeDef, BStatusValue theValue )
    throws IllegalArgumentException
  {
	// Ensure that the value is a BStatusNumeric
    if( !( theValue instanceof BStatusNumeric ) ) throw new IllegalArgumentException ( "unsupported data type" ) ;
    
    if( theDataValueTypeDef == null ) throw new NullPointerException( "no DataValueType provided" ) ;
    
    // The cast assumes the numeric value is held as a BDouble.
    BDouble dspNumeric         = (BDouble)((BStatusNumeric)theValue).getValueValue() ;
    BStatus theVsStatus        = theValue.getStatus() ;
    
	if( theDataValueTypeDef.isDateTime() )
	{
		// ensure that the 'encodingFormat' is 'acceptable' one  
      if ( theDataValueTypeDef.getEncodingFormat().equals( BKnxEncodingFormatEnum.hHexBytes ) )
      {
	      // the numeric value holds the time in milliseconds
	      BAbsTime t   = BAbsTime.make( dspNumeric.getLong() ) ;
	      
	      // encode each field of the 'DateTime' def and merge the results into one CemiMessageData
	      CemiMessageData fieldBuf = null ;
	      // buf stays null when no field produces bytes, and the method then returns null.
	      CemiMessageData buf = null ;        
	      BDataValueTypeDef[] fields = theDataValueTypeDef.getDataValueTypeFieldDefs() ;
	      // The first field that produces bytes becomes buf and is modified in place by later
	      // merges.
	      for( int i_field =0 ; i_field < fields.length ; i_field++ )
	      {
	        // Get the field according it 'DateTime' unique ID and get its value
	        BDataValueTypeDef theTypeDefOfField = fields [i_field] ; 
	        theTypeDefOfField.loadSlots() ; // the field's slots must be loaded before it is used
	        
	        switch( theTypeDefOfField.getDateTimeField_ID().getOrdinal() )
	        {
	          case 1 : 
	          case 7 :
	            fieldBuf = theTypeDefOfField.bytesFromBValue( BInteger.make( t.getYear() ), theVsStatus ) ;
	            break ;
	            
	          case 2 :
	            fieldBuf = theTypeDefOfField.bytesFromBValue( BInteger.make( t.getMonth().getOrdinal() ), theVsStatus ) ;
	            break ;
	            
	          case 3 :
	            fieldBuf = theTypeDefOfField.bytesFromBValue( BInteger.make( t.getDay() ), theVsStatus ) ;
	            break ;
	            
	          case 4 :
	            fieldBuf = theTypeDefOfField.bytesFromBValue( BInteger.make( t.getHour() ), theVsStatus ) ;
	            break ;

	          case 5 :
	            fieldBuf = theTypeDefOfField.bytesFromBValue( BInteger.make( t.getMinute() ), theVsStatus ) ;
	            break ;
	            
	          case 6 :
	            fieldBuf = theTypeDefOfField.bytesFromBValue( BInteger.make( t.getSecond() ), theVsStatus ) ;
	            break ;
	            
	          default :
	        	fieldBuf = null ;
	        	// other fields are skipped
	        }
	        
	        if( fieldBuf != null )
	        {
	          // merge the field into the aggregated 'buf'
	
	          if( buf == null ) buf = fieldBuf ;
	          else
	          {
	        	// fields that don't fit the aggregated data are ignored
	            if( buf.data.length != fieldBuf.data.length || buf.shouldOptimize() != fieldBuf.shouldOptimize() )
	              /*ignore*/ ;
	            else for( int i_merge = 0 ; i_merge < buf.data.length ; i_merge++ )
	            {
	              // take the field's bits where its mask is set
	              buf.data[i_merge] = (byte)( ( buf.data[i_merge]              & (~fieldBuf.mask[i_merge]) ) |
	                                          ( fieldBuf.data[i_merge] ) ) ;
	              // The masks are combined so the result marks every bit written by any merged
	              // field.
	              buf.mask[i_merge] = (byte)( buf.mask[i_merge] | fieldBuf.mask[i_merge] ) ;
	            }           
	          }
	        }
	      } // i_field
	      return buf ;

      }
      else // any other Format Encoding is not supported for 'DateTime'
      {
        throw new IllegalArgumentException( "encodeToCemiMessageData() of 'DateTime' DataValueType '" + 
            theDataValueTypeDef.getKNX_ID() + "' from '" + 
            theValue.getTypeDisplayName( null ) + "' is not supported." ) ;
      }
      
    }
    else        
    {
      int     sizeInBits         = theDataValueTypeDef.getSizeInBits() ;

      // encode according to the Format Encoding ordinal
      switch( theDataValueTypeDef.getEncodingFormat().getOrdinal() )
      {
        case 1 :
          // Format 1 sends the Double.toString text, for example 21.5 becomes "21.5" and 3 becomes
          // "3.0".
          try { return theDataValueTypeDef.bytesFromBValue( BString.make( Double.toString( dspNumeric.getDouble() ) ), theVsStatus ) ; }
          catch( Throwable t ) {
            CatchAll.throwable( t ) ;
            throw new IllegalArgumentException( "data cannot be converted from numeric: "  + dspNumeric ) ;
          }
          
        case 3 :
          if( sizeInBits == 1 )
          {
            boolean isTrue = false ;
            // This compares references, not values, so a separate BDouble instance holding 0.0 may
            // still count as true.
            if( dspNumeric != BDouble.DEFAULT ) isTrue = true ;
            return theDataValueTypeDef.bytesFromBValue( BBoolean.make( isTrue ), theVsStatus ) ;
          }
          else
          {
        	// getLong drops the fraction part, so 2.9 is sent as 2.
        	return theDataValueTypeDef.bytesFromBValue( BLong.make( dspNumeric.getLong() ), theVsStatus ) ;
          }

        case 6 :
          return theDataValueTypeDef.bytesFromBValue( dspNumeric, theVsStatus ) ;
        case 8 :
          // getInt drops the fraction part before encoding.
          BInteger theInteger = BInteger.make( dspNumeric.getInt())  ;
          return theDataValueTypeDef.bytesFromBValue( theInteger, theVsStatus ) ;
        case 11 :
          // Format 11 passes the double through unchanged, unlike format 12, which drops the
          // fraction part.
          return theDataValueTypeDef.bytesFromBValue( dspNumeric, theVsStatus ) ;
        case 12 :
          return theDataValueTypeDef.bytesFromBValue( BLong.make( dspNumeric.getLong() ), theVsStatus ) ;

        case 13 :
          throw new IllegalArgumentException( "TODO - encodeToBytes() of 'Z8' Format Encoding in BKnxNumericProxyExt - NOT YET IMPLEMENTED!" ) ;
          
        case 15 :
          throw new IllegalArgumentException( "TODO - encodeToBytes() of 'H' Format Encoding in BKnxNumericProxyExt - NOT YET IMPLEMENTED!" ) ;
        
        default :
          throw new IllegalArgumentException( "unknown Format Encoding in encodeToBytes() in BKnxNumericProxyExt - Ordinal = " + 
                                              theDataValueTypeDef.getEncodingFormat().getOrdinal() ) ;
      }
    }
  }

    
  /**
   * Use the DataValueType Format Encoding to tell whether a BNumericPoint value can be derived from it.
   * 
   * @param theDataValueTypeDef must be compatible with 'BStatusValue'.
   * @return false if the Format Encoding is known but not supported.
   * @throws IllegalArgumentException for an unknown Format Encoding.
   */
  private static final boolean isEncodingFormatValid( BDataValueTypeDef theDataValueTypeDef )
  {
      switch( theDataValueTypeDef.getEncodingFormat().getOrdinal() )
      {
        case 1 :
        case 3 :
        case 6 : 
        case 8 :
        case 11 :
        case 12 :
        // Format 13 counts as decodable here but not as encodable.
        case 13 :
          return true ;
          
        case 15 : // known as 'not good'
          return false ;
        default :
          throw new IllegalArgumentException( "unknown Format Encoding in encodeToBytes() in BKnxNumericProxyExt - Ordinal = " + 
                                              theDataValueTypeDef.getEncodingFormat().getOrdinal() ) ;
      }
  }

  /**
   * Set the new writeValue and write it. When 'fromIntRoundedMultiState' is set, the value is first converted
   * to its device form, negative values are clamped to zero and the result is rounded to a whole number.
   */
  public final boolean setWriteValueAndWrite( BStatusValue newStatusValue, boolean fromIntRoundedMultiState )
  {
    // Conversion, clamping and rounding happen in that order, so -0.4 becomes 0 and 2.5 becomes 3.
    if( fromIntRoundedMultiState )
    {
      BStatusNumeric newBKnxPointWriteValue = new BStatusNumeric() ;
      // The result is filled into the new object, so its status is the status the conversion
      // produces.
      convertProxyToDevice( newStatusValue, newBKnxPointWriteValue ) ;
      // negative values are written as zero
      if( newBKnxPointWriteValue.getNumeric() < 0.0 ) 
      {
        newBKnxPointWriteValue = new BStatusNumeric( 0.0, newBKnxPointWriteValue.getStatus() ) ;
      }
      // write the rounded result of 'convertProxyToDevice'.
      return super.setWriteValueAndWrite( new BStatusNumeric( Math.round( newBKnxPointWriteValue.getNumeric() ), 
    		  												  newBKnxPointWriteValue.getStatus() ) ) ;
    }
    else return super.setWriteValueAndWrite( newStatusValue ) ;
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE ; }
  
  /**
   * TYPE registration must remain a static field so that Sys can resolve this class.
   */
  public static final Type TYPE = Sys.loadType( BKnxNumericProxyExt.class ) ;
}
