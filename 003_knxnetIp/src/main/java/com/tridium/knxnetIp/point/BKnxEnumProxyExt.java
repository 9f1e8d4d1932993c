package com.tridium.knxnetIp.point;

import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.util.CatchAll;

import javax.baja.control.BEnumPoint;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * Proxy extension of a BEnumPoint.
 *
 * Decodes a CemiMessageData into a BStatusEnum and encodes a BStatusValue into a CemiMessageData.
 *
 */
public final class BKnxEnumProxyExt
  extends BKnxProxyExt
{

////////////////////////////////////////////////////////////////
// BKnxProxyExt overrides
////////////////////////////////////////////////////////////////

  /**
   * Only permit an EnumPoint as parent.
   */
  public final boolean isParentLegal(BComponent component)
  {
    return component instanceof BEnumPoint ;
  }

  /**
   * Decode a CemiMessageData into a BStatusEnum.
   */
  public final BStatusValue decodeFromBytes(CemiMessageData cemi)
  {
    
	  // The range facet is read before anything else, so a point without a 'range' device facet
	  // fails on every decode, even for a DataValueType that would otherwise be rejected.
	  BEnumRange range = (BEnumRange) getDeviceFacets().get( "range" ) ;
    if( range == null ) throw new IllegalStateException( "missing 'Device Facets' 'range'." ) ;

    byte[]                data       = cemi.data ;
    BDataValueTypeDef     dvtd       = getActingDataValueTypeDef() ;
    
    // decode according to the acting DataValueType
    if( dvtd != null )
    {
      // Reserved bits are checked before the encoding format, so malformed data is reported ahead
      // of an unsupported format.
      dvtd.checkReservedBitsAreZero( data ) ; 
      
      // Format ordinals 13 and 15 return false here and are rejected; any other unknown ordinal
      // throws from isEncodingFormatValid itself.
      if( !isEncodingFormatValid( dvtd ) )
        throw new IllegalArgumentException( "decodeFromBytes() of DataValueType '" + 
                                            dvtd.getKNX_ID() + "' to '" + 
                                            getParentPoint().getTypeDisplayName( null ) + "' is not supported." ) ;
      
      BValue enumBValue = dvtd.bytesToBValue( cemi ) ;
      
      // process according the returned BValue Type
      if( enumBValue instanceof BBoolean )
      {
        // A boolean maps to ordinal 0 or 1, so the range must define those ordinals for the lookup
        // to succeed.
        return new BStatusEnum( range.get( ((BBoolean)enumBValue).getOrdinal() ) ) ;
      }
      else if( enumBValue instanceof BDouble )
      {
        // The double is cut to an int before the lookup, so a fractional value selects the ordinal
        // of its whole part.
        return new BStatusEnum( range.get( ((BDouble)enumBValue).getInt() ) ) ;
      }
      else if( enumBValue instanceof BInteger )
      {
        return new BStatusEnum( range.get( ((BInteger)enumBValue).getInt() ) ) ;
      }
      else if( enumBValue instanceof BLong )
      {
        return new BStatusEnum( range.get( ((BLong)enumBValue).getInt() ) ) ;
      }
      else if( enumBValue instanceof BString )
      {
        // first attempt: interpret string as an enum tag
        try
        {
          // An exact tag match takes priority, so a tag spelled like a number is never reread as
          // an ordinal.
          return new BStatusEnum( range.get( ((BString)enumBValue).getString() ) ) ;
        }
        catch( InvalidEnumException iee )
        {
          // not a known tag - try it as an ordinal next
        }
        catch( Throwable t ) { CatchAll.throwable( t ) ; }

        // second attempt: no match found, parse it like a number with the radix that's in the facets of this def
        try
        {
          // The radix comes from the def's own facets and defaults to 10; for example "1F" with
          // radix 16 gives ordinal 31.
          int ordinal = Integer.parseInt( ((BString)enumBValue).getString(), dvtd.getDefinedFacets().geti( "radix", 10 ) ) ;
          return new BStatusEnum( range.get( ordinal ) ) ;
        }
        catch( NumberFormatException nfe )
        {
          // not a number either - reported below
        }
        catch( Throwable t ) { CatchAll.throwable( t ) ; }

        // Reached only when both the tag lookup and the numeric parse fail; the raw bytes are
        // included for diagnosis.
        throw new IllegalArgumentException( "data cannot be converted to an Enumeration, value '" + ((BString)enumBValue).getString() + 
                                            "' is neither a valid Enum Tag nor Ordinal.: " + ByteArrayUtil.toHexString( data, " " ) ) ;
      }
      else // unexpected BValue Type
      {
        throw new IllegalArgumentException( "BKnxProxyExt.bytesToBValue() returned an un-expected BValue Type ('" + enumBValue.getTypeDisplayName( null ) +
                                            "') not supported:" + ByteArrayUtil.toHexString( data, " " ) ) ;
      }
    }
    else throw new IllegalArgumentException( "unknown DataValueType in bytesToEnum(...) (ID = '" + getDataValueTypeId() + "') not supported:" + 
                                             ByteArrayUtil.toHexString( data, " " ) ) ;
  }

  public final CemiMessageData encodeToBytes( BStatusValue v )
    throws IllegalArgumentException
  {
	// The acting def may be null; encodeToCemiMessageData then throws NullPointerException rather
	// than IllegalArgumentException.
	BDataValueTypeDef  dvtd        = getActingDataValueTypeDef() ;
    return encodeToCemiMessageData( dvtd, v ) ;
  }

  // ================================================================================================
  
  /**
   * Provide a CemiMessageData representation of the 'StatusValue' according the passed-in 'DataValueTypeDef'. 
   * 'StatusValue' must be a BStatusEnum; its status is passed on with the encoded value.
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
		// Ensure that the value is a BStatusEnum
	    if( !( theValue instanceof BStatusEnum ) ) throw new IllegalArgumentException ( "unsupported data type" ) ;
	    
	    // The value type is checked first, so a wrong value type is reported even when no def is
	    // given.
	    if( theDataValueTypeDef == null ) throw new NullPointerException( "no DataValueType provided" ) ;
	    
	    BEnum     theEnum            = ( (BStatusEnum)theValue).getEnum() ;
	    BStatus   theVsStatus        = theValue.getStatus() ;
	    int       sizeInBits         = theDataValueTypeDef.getSizeInBits() ;
	    
	    // encode according to the Format Encoding ordinal
	    switch( theDataValueTypeDef.getEncodingFormat().getOrdinal() )
	    {
	      case 1 :
	        // Format 1 sends the enum's tag text, not its ordinal.
	        return theDataValueTypeDef.bytesFromBValue( BString.make( theEnum.getTag() ), theVsStatus ) ;

	      case 3 :
	        // A one-bit def is sent as a boolean: ordinal 0 becomes false and every other ordinal
	        // becomes true.
	        if( sizeInBits == 1 )
	        {
	          boolean isTrue2 = false ;
	          if( theEnum.getOrdinal() != BInteger.DEFAULT.getInt() ) isTrue2 = true ;
              return theDataValueTypeDef.bytesFromBValue( BBoolean.make( isTrue2 ), theVsStatus ) ;
	        }
	        else
	        {
              return theDataValueTypeDef.bytesFromBValue( BLong.make( theEnum.getOrdinal() ), theVsStatus ) ;
	        }

	      case 6 :
	        return theDataValueTypeDef.bytesFromBValue( BDouble.make( theEnum.getOrdinal() ), theVsStatus ) ;
	      // Formats 8, 11 and 12 all send the ordinal, as an integer for 8 and as a long for 11
	      // and 12.
	      case 8 :
	        BInteger theInteger = BInteger.make( theEnum.getOrdinal() ) ;
              return theDataValueTypeDef.bytesFromBValue( theInteger, theVsStatus ) ;
	      case 11 :
              return theDataValueTypeDef.bytesFromBValue( BLong.make( theEnum.getOrdinal() ), theVsStatus ) ;
	      case 12 :
              return theDataValueTypeDef.bytesFromBValue( BLong.make( theEnum.getOrdinal() ), theVsStatus ) ;

	      // Formats 13 and 15 are known but cannot be encoded; they throw like an unknown format,
	      // just with a clearer message.
	      case 13 :
	        throw new IllegalArgumentException( "TODO - encodeToBytes() of 'Z8' Format Encoding in BKnxEnumProxyExt - NOT YET IMPLEMENTED!" ) ;
	        
	      case 15 :
	        throw new IllegalArgumentException( "TODO - encodeToBytes() of 'H' Format Encoding in BKnxEnumProxyExt - NOT YET IMPLEMENTED!" ) ;
	      
	      default :
	        throw new IllegalArgumentException( "unknown Format Encoding in encodeToBytes() in BKnxEnumProxyExt - Ordinal = " + 
	                                             theDataValueTypeDef.getEncodingFormat().getOrdinal() ) ;
	    }
  }
  
  /**
   * Use the DataValueType Format Encoding to tell whether a BEnumPoint value can be derived from it.
   * 
   * @param theDataValueTypeDef must be compatible with 'BStatusValue'.
   * @return false if the Format Encoding is known but not supported.
   * @throws IllegalArgumentException for an unknown Format Encoding.
   */
  private static final boolean isEncodingFormatValid( BDataValueTypeDef theDataValueTypeDef )
  {
    // This switch must stay in step with the one in encodeToCemiMessageData, so that decode
    // accepts the same formats that encode handles.
    switch( theDataValueTypeDef.getEncodingFormat().getOrdinal() )
    {
      case 1 :
      case 3 :
      case 6 :
      case 8 :
      case 11 :
      case 12 :
        return true ;
        
      case 13 : // below are known as 'not good'
      case 15 :
        return false ;
      default :
        throw new IllegalArgumentException( "unknown Format Encoding in encodeToBytes() in BKnxEnumProxyExt - Ordinal = " + 
                                            theDataValueTypeDef.getEncodingFormat().getOrdinal() ) ;
    }
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE ; }
  
  /**
   * TYPE registration must remain a static field so that Sys can resolve this class.
   */
  public static final Type TYPE = Sys.loadType( BKnxEnumProxyExt.class ) ;
}
