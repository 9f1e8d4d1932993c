/*
 * Converts a string point's value to and from KNX telegram data. The conversion is chosen by the
 * encoding-format ordinal of the acting data value type definition. encodeToBytes hands off to the
 * static encodeToCemiMessageData, which parses the text into a boolean, long, integer, enum
 * ordinal or double, or passes it through unchanged, and then calls bytesFromBValue.
 * decodeFromBytes goes the other way: it checks the reserved bits, accepts the format through
 * isEncodingFormatValid, and renders the BValue from bytesToBValue as text. isParentLegal ties the
 * extension to string points.
 */
package com.tridium.knxnetIp.point;

import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;

import javax.baja.control.BStringPoint;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

// Extension for control::StringPoint
public final class BKnxStringProxyExt extends BKnxProxyExt
{
    /**
     * Uses whichever type definition is currently acting; if that is null, the static encoder
     * throws a NullPointerException rather than an IllegalArgumentException.
     */
    public final CemiMessageData encodeToBytes( BStatusValue value ) throws IllegalArgumentException
    {
        return encodeToCemiMessageData( getActingDataValueTypeDef(), value );
    }

    public final static CemiMessageData encodeToCemiMessageData( BDataValueTypeDef dataValueTypeDef,
                                                                 BStatusValue value )
                                                                            throws IllegalArgumentException
    {
        // The value type is checked before the definition, so a non-string value is rejected with
        // IllegalArgumentException even when the definition is also null.
        if( !( value instanceof BStatusString ) )
        {
            throw new IllegalArgumentException( "unsupported data type" );
        }

        if( dataValueTypeDef == null )
        {
            throw new NullPointerException( "no DataValueType provided" );
        }

        CemiMessageData convertedCemiMessageData = null;
        // The cast holds because the instanceof check above has already passed.
        BString valueValue = (BString)value.getValueValue();
        BStatus status = value.getStatus();
        String valueValueStrung = valueValue.getString();
        // Only the ordinal-3 branch reads the size, to choose between a one-bit boolean parse and
        // a long parse.
        int sizeInBits = dataValueTypeDef.getSizeInBits();
        // Each case either stores a result and breaks, returns directly (ordinal 8), or throws, so
        // no case falls through into the next.
        switch( dataValueTypeDef.getEncodingFormat().getOrdinal() )
        {
            case 1:
                // The string is handed to the data type definition unchanged:
                //
                convertedCemiMessageData = dataValueTypeDef.bytesFromBValue( valueValue, status );
                break;

            case 3:
                // With the defined facets, input matches the true text or false text ignoring
                // case, or exactly "1" or "0". For example, with trueText "On", both "on" and "1"
                // encode true, while "yes" throws. When a facet is absent, the lexicon text for
                // "true" or "false" is used instead. The true test runs first, so it wins if both
                // texts are equal.
                if( sizeInBits == 1 ) // As a special case for this Format Encoding, we need to parse the input data value (Numeric 1 == ON (TRUE).
                {
                    BFacets facets = dataValueTypeDef.getDefinedFacets();
                    String trueText = facets.gets ( "trueText",
                                                    lex.getText( "true" ) );
                    String falseText = facets.gets( "falseText",
                                                    lex.getText( "false" ) );

                    if( valueValueStrung.equalsIgnoreCase( trueText ) || valueValueStrung.equals( "1" ) ) // Allow for flexible input to make things easier.
                    {
                        convertedCemiMessageData = dataValueTypeDef.bytesFromBValue( BBoolean.make( true ), status );
                    }
                    else if( valueValueStrung.equalsIgnoreCase( falseText ) || valueValueStrung.equals( "0" ) )  // Allow for flexible input to make things easier.
                    {
                        convertedCemiMessageData = dataValueTypeDef.bytesFromBValue( BBoolean.make( false ), status );
                    }
                    else
                    {
                        throw new IllegalArgumentException( "value ('" + valueValue + "') is not the DeviceFacets.TRUE_TEXT, DeviceFacets.FALSE_TEXT, 'true', 'false', '0' or '1'." );
                    }
                }
                else
                {
                    BLong valueLong = BLong.DEFAULT;
                    try
                    {
                        // Long.parseLong takes an optional sign and digits only, so "42" encodes
                        // 42, while "4.2" or " 42" becomes the "not a number" error. Because the
                        // try also covers bytesFromBValue, a NumberFormatException raised there is
                        // reported the same way.
                        valueLong = BLong.make( Long.parseLong( valueValueStrung ) );
                        convertedCemiMessageData = dataValueTypeDef.bytesFromBValue( valueLong, status );
                    }
                    catch( NumberFormatException nfe )
                    {
                        throw new IllegalArgumentException( "value ('" + valueValue + "') is not a number." );
                    }
                }
                break;



            case 15:
                // The "RAW" pass-through option. Advanced users can encode whatever they want and we don't mess with it:
                //
                convertedCemiMessageData = dataValueTypeDef.bytesFromBValue( valueValue, status );
                break;



            case 13:
                throw new IllegalArgumentException( "TODO - encodeToBytes() of 'Z8' Format Encoding in BKnxStringProxyExt - NOT YET IMPLEMENTED!" );


            // (note same FORMAT ENCODING ORDINAL for: UNSIGNED_VALUE, DATA_ENUM)
            case 8:
                BInteger valueInteger = BInteger.DEFAULT;
                // A positive enum ID means the text is an enum tag to be looked up; otherwise the
                // text must be a decimal integer.
                if( dataValueTypeDef.getDataEncodingEnum_ID() > 0  )
                {
                    // The 'valueValue' BString shall contain the text() value of the enum - get the ordinal that matches this enum:
                    //
                    try
                    {
                        // If the lookup gives null, control leaves the try and reaches the plain
                        // throw below. Any exception from the lookup or from bytesFromBValue is
                        // rewrapped with its cause text.
                        BEnum enumValue = dataValueTypeDef.getEnumRange().get( valueValueStrung );
                        if( enumValue != null )
                        {
                            valueInteger = BInteger.make( enumValue.getOrdinal() );
                            return dataValueTypeDef.bytesFromBValue( valueInteger, status );
                        }
                    }
                    catch( Exception excp )
                    {
                        throw new IllegalArgumentException( "data cannot be converted from a String: " + valueValue + " - Cause: " + excp.toString() );
                    }
                    throw new IllegalArgumentException( "data cannot be converted from a String: " + valueValue );
                }
                else
                {
                    try
                    {
                        // Integer.parseInt rejects values outside int range, so "3000000000" is
                        // reported as not a number.
                        valueInteger = BInteger.make( Integer.parseInt( valueValueStrung) );
                        return dataValueTypeDef.bytesFromBValue( valueInteger, status );
                    }
                    catch( NumberFormatException nfe )
                    {
                        throw new IllegalArgumentException( "value ('" + valueValue + "') is not a number." );
                    }
                }

            // Both ordinals share the same signed-long parse as the multi-bit ordinal-3 path.
            case 11:
            case 12:
                BLong valueLong = BLong.DEFAULT;
                try
                {
                    valueLong = BLong.make( Long.parseLong( valueValueStrung ) );
                    convertedCemiMessageData = dataValueTypeDef.bytesFromBValue( valueLong, status );
                }
                catch( NumberFormatException nfe )
                {
                    throw new IllegalArgumentException( "value ('" + valueValue + "') is not a number." );
                }
                break;


            case 6:
                BDouble valueDouble = BDouble.DEFAULT;
                try
                {
                    // Double.parseDouble trims surrounding whitespace and accepts forms such as
                    // "1e3", "NaN" and "Infinity". Each of these reaches bytesFromBValue.
                    valueDouble = BDouble.make( Double.parseDouble( valueValueStrung ) );
                    convertedCemiMessageData = dataValueTypeDef.bytesFromBValue( valueDouble, status );
                }
                catch( NumberFormatException nfe )
                {
                    throw new IllegalArgumentException( "value ('" + valueValue + "') cannot be converted to a floating point number." );
                }
                break;

            default:
                // Any ordinal not listed above is rejected, with the ordinal included in the
                // message.
                throw new IllegalArgumentException( "unknown Format Encoding in encodeToBytes() in BKnxStringProxyExt - Ordinal = " + dataValueTypeDef.getEncodingFormat().getOrdinal() );
        }

        // Holds whatever bytesFromBValue produced for the cases that break rather than return.
        return convertedCemiMessageData;
    }


    /**
     * Converts received telegram data into a string status value.
     */
    public final BStatusValue decodeFromBytes( CemiMessageData cemiMessageData )
    {
        // The raw bytes are needed for the reserved-bit check and for the hex dump in the error
        // messages below.
        byte[] tpduData = cemiMessageData.data;

        BStatusString statusStringResult = null;

        BDataValueTypeDef dataValueTypeDef = getActingDataValueTypeDef();
        if( dataValueTypeDef != null )
        {
            // Runs before the format check, so every telegram that has an acting definition is
            // checked, including those whose format is then refused.
            dataValueTypeDef.checkReservedBitsAreZero( tpduData );

            if( isEncodingFormatValid( dataValueTypeDef ) )
            {
                // Each BValue subtype maps to text in its own way. Any other type falls to the
                // final else and throws.
                BValue value = dataValueTypeDef.bytesToBValue( cemiMessageData );
                if( value instanceof BBoolean )
                {
                    // When the facets are absent, the fallbacks are the literal words "true" and
                    // "false", not the lexicon text that the encoder falls back to.
                    String trueText = dataValueTypeDef.getDefinedFacets().gets( "trueText", "true" );
                    String falseText = dataValueTypeDef.getDefinedFacets().gets( "falseText", "false" );

                    boolean boolValue = ((BBoolean)value).getBoolean();
                    statusStringResult = new BStatusString(  boolValue == false ? falseText : trueText );
                }
                else if( value instanceof BDouble )
                {
                    statusStringResult = new BStatusString(  ((BDouble)value).toString() );
                }
                else if( value instanceof BInteger)
                {
                    // Here the choice depends on whether an enum range exists, whereas the encoder
                    // checks the enum ID. For example, with a range present, an ordinal of 2
                    // renders as the tag at ordinal 2.
                    BEnumRange enumRange = dataValueTypeDef.getEnumRange();
                    if( enumRange != null )
                    {
                        statusStringResult = new BStatusString( enumRange.getTag( ((BInteger)value).getInt() ) ); // Return text() representation of the defined enum:
                    }
                    else
                    {
                        statusStringResult = new BStatusString( ((BInteger)value).toString() );
                    }
                }
                else if( value instanceof BLong )
                {
                    statusStringResult = new BStatusString(  ((BLong)value).toString() );
                }
                else if( value instanceof BString )
                {
                    statusStringResult =  new BStatusString( ((BString)value).getString() );
                }
                else
                {
                    // The message includes the telegram bytes as space-separated hex, to show what
                    // could not be mapped.
                    throw new IllegalArgumentException( "BKnxProxyExt.bytesToBValue() returned an un-expected BValue Type ('" + value.getTypeDisplayName( null ) + "') not supported:" + ByteArrayUtil.toHexString( tpduData, " " ) );
                }
            }
            else
            {
                throw new IllegalArgumentException( "decodeFromBytes() of DataValueType '" + dataValueTypeDef.getKNX_ID() + "' to '" + getParentPoint().getTypeDisplayName( null ) + "' is not supported."  );
            }
        }
        else // we couldn't get a valid, "acting" DataValueTypeDef
        {
            // Reached when no acting definition resolves; the configured ID and the bytes are
            // reported.
            throw new IllegalArgumentException( "unknown DataValueType in bytesToString(...) (ID = '" + getDataValueTypeId() + "') not supported:" + ByteArrayUtil.toHexString( tpduData, " " ) );
        }

        // When this line is reached, the result is never null, because every other path either
        // assigns it or throws.
        return statusStringResult;
    }


    /**
     * Returns true for the seven ordinals that encodeToCemiMessageData converts. An ordinal
     * outside the listed cases throws instead of returning false.
     */
    private final static boolean isEncodingFormatValid( BDataValueTypeDef dataValueTypeDef )
    {
        switch( dataValueTypeDef.getEncodingFormat().getOrdinal() )
        {
            // 'Z8' is not yet supported by encodeToBytes(), so it is rejected for decodeFromBytes() as well:
            case 13:
                return false;

            case 1:
            case 3:
            case 6:
            case 8:
            case 11:
            case 12:
            case 15:
             return true;

            default:
                throw new IllegalArgumentException( "unknown Format Encoding in encodeToBytes() in BKnxStringProxyExt - Ordinal = " + dataValueTypeDef.getEncodingFormat().getOrdinal() );
        }
    }





//region Fox

/*+ ------------ BEGIN BFox GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /**
   * @return <code>BKnxStringProxyExt</code> type.
   */
  public final Type getType() { return TYPE; }

  /**
   * Only string points are legal parents.
   */
  public final boolean isParentLegal(BComponent component)
  {
     // Uses instanceof, so subclasses of string points are also accepted as parents.
     return component instanceof BStringPoint;
  }

  /** The <code>Type</code> constant. */
  public static final Type TYPE = Sys.loadType(BKnxStringProxyExt.class);
/*+ ------------ END BFox GENERATED CODE -------------- +*/
//endregion
}
