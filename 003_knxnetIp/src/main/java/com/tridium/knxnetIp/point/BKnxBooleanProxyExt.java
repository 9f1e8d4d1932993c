/*
 * A proxy extension for boolean points that converts between bus messages and boolean status
 * values. The conversion uses the acting data value type definition. To decode, the definition
 * turns the bytes into a BValue, and that value is mapped to a boolean: non-default numbers give
 * true, and text is matched against facets or parsed as a number. To encode, the boolean is turned
 * into the BValue kind that the definition's encoding format ordinal calls for, and the definition
 * builds the bytes. Writes pass through convertProxyToDevice into a fresh BStatusBoolean first.
 */
package com.tridium.knxnetIp.point;

import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.util.CatchAll;

import javax.baja.control.BBooleanPoint;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BKnxBooleanProxyExt
  extends BKnxProxyExt
{

  
  

  public final Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BKnxBooleanProxyExt.class);
  



  
  /**
   * Only a BBooleanPoint may own this extension.
   */
  public final boolean isParentLegal(BComponent c) { return c instanceof BBooleanPoint; }
  
  
  public final BStatusValue decodeFromBytes(CemiMessageData cemi)
  {
    byte[] buf = cemi.data;
    BDataValueTypeDef dvt = getActingDataValueTypeDef();
    if (dvt != null)
    {
      // Reserved bits are checked before the format is validated and the bytes are decoded.
      dvt.checkReservedBitsAreZero(buf);
      // Ordinals 13 and 15 fail here. An ordinal outside the known set makes isEncodingFormatValid
      // throw.
      if (isEncodingFormatValid(dvt))
      {
        BValue bv = dvt.bytesToBValue(cemi);
        if (bv instanceof BBoolean)
          return new BStatusBoolean(((BBoolean)bv).getBoolean());
        // Numeric results are true when they differ from their type's DEFAULT value.
        if (bv instanceof BDouble)
          return new BStatusBoolean(!((BDouble)bv).equals(BDouble.DEFAULT));
        if (bv instanceof BInteger)
          return new BStatusBoolean(!((BInteger)bv).equals(BInteger.DEFAULT));
        if (bv instanceof BLong)
          return new BStatusBoolean(!((BLong)bv).equals(BLong.DEFAULT));

        if (bv instanceof BString)
        {
          // Text is first compared with the facets falseText and trueText, which default to
          // "false" and "true". Failing that, it is parsed as an integer in the radix facet, which
          // defaults to 10. With radix 16, "1A" gives 26 and so true, while "0" gives false.
          BFacets f = dvt.getDefinedFacets();
          try
          {
            String falseText = f.gets("falseText", "false");
            if (bv.toString().equals(falseText))
              return new BStatusBoolean(false);
            else
            {
              String trueText = f.gets("trueText", "true");
              if (bv.toString().equals(trueText))
              {
                return new BStatusBoolean(true);
              }
            }
          }
          catch (Throwable e) { CatchAll.throwable(e); }
          try
          {
            int radix = f.geti("radix", 10);
            int x = Integer.parseInt(((BString)bv).getString(), radix);
            return new BStatusBoolean(x != 0);
          }
          catch (NumberFormatException e) { }
          catch (Throwable e) { CatchAll.throwable(e); }
          throw new IllegalArgumentException("The String '" + bv+
                                             "' doesn't match the Facets 'trueText' or " +
                                             "'falseText' and is not numeric.");
        }
        // Any other BValue type is rejected, and the raw bytes are given in hex.
        throw new IllegalArgumentException("BDataValueTypeDef.bytesToBValue() returned an un-expected "+
                                             "BValue Type ('"+bv.getTypeDisplayName(null)+"') not supported:"+
                                             ByteArrayUtil.toHexString(buf, " "));
      }
      else
        throw new IllegalArgumentException("decodeFromBytes() of DataValueType '"+dvt.getKNX_ID()+
                                           "' to '"+getParentPoint().getTypeDisplayName(null)+
                                           "' is not supported.");
    }
    else
      throw new IllegalArgumentException("unknown DataValueType in bytesToBoolean(...) (ID = '"+
                                           getDataValueTypeId()+"') not supported:"+
                                           ByteArrayUtil.toHexString(buf, " "));
  }
  
  public final CemiMessageData encodeToBytes(BStatusValue status) throws IllegalArgumentException 
  {
    // Uses the static encoder so that callers without an instance can share the same mapping.
    return BKnxBooleanProxyExt.encodeToCemiMessageData(getActingDataValueTypeDef(), status);
  }
  
  /**
   * The status must be a BStatusBoolean, or IllegalArgumentException is thrown. A null definition
   * causes NullPointerException. The status flags go unchanged to bytesFromBValue.
   */
  public static final CemiMessageData encodeToCemiMessageData(BDataValueTypeDef dvt, BStatusValue status)
                             throws IllegalArgumentException
  {
    if (status instanceof BStatusBoolean)
    {
      if (dvt != null)
      {
        BBoolean pvBoolean = (BBoolean)status.getValueValue();
        BStatus bs = status.getStatus();
        BValue valToWrite = BBoolean.FALSE;
        int sizeInBits = dvt.getSizeInBits();
        // switch on the ordinal of the encoding format
        switch (dvt.getEncodingFormat().getOrdinal())
        {
          case 1:
            // Writes the trueText or falseText facet, which default to "true" or "false".
            valToWrite = BString.make(dvt.getDefinedFacets().gets(pvBoolean.getBoolean() ? 
              "trueText" : "falseText", pvBoolean.getBoolean() ? "true" : "false"));
            break;
          case 3:
            // A one-bit value takes the boolean as it is. A wider value takes its ordinal, which
            // is 0 or 1, as a long.
            if (sizeInBits == 1)
              valToWrite = pvBoolean;
            else
              valToWrite = BLong.make(pvBoolean.getOrdinal());
            break;
          case 6:
            valToWrite = BDouble.make(pvBoolean.getOrdinal());
            break;
          case 8:
            valToWrite = BInteger.make(pvBoolean.getOrdinal());
            break;
          case 11:
          case 12:
            valToWrite = BLong.make(pvBoolean.getOrdinal());
            break;
          case 13:
            throw new IllegalArgumentException("TODO - encodeToBytes() of 'Z8' Format Encoding in BKnxBooleanProxyExt - NOT YET IMPLEMENTED!");
          case 15:
            throw new IllegalArgumentException("encodeToBytes() of BKnxBooleanProxyExt to 'H' Format Encoding - NOT SUPPORTED.");
          default:
            throw new IllegalArgumentException("unknown Format Encoding in encodeToBytes() in BKnxBooleanProxyExt - Ordinal = "+
                                               dvt.getEncodingFormat().getOrdinal());
        }
        return dvt.bytesFromBValue(valToWrite, bs);
      }
      throw new NullPointerException("no DataValueType provided");
    }
    else
      throw new IllegalArgumentException("unsupported data type");
  }
  
  
  /**
   * Accepts the same ordinals that encodeToCemiMessageData can encode. It rejects 13 and 15 and
   * throws for any other ordinal.
   */
  private static final boolean isEncodingFormatValid(BDataValueTypeDef dvt)
  {
    boolean isValid = false;
    switch (dvt.getEncodingFormat().getOrdinal())
    {
      case 1:
      case 3:
      case 6:
      case 8:
      case 11:
      case 12:
        isValid = true;
        break;
      case 13:
      case 15:
        isValid = false;
        break;
      default:
        throw new IllegalArgumentException("unknown Format Encoding in encodeToBytes() in BKnxBooleanProxyExt - Ordinal = "+
                                           dvt.getEncodingFormat().getOrdinal());
    }
    return isValid;
  }

  public final boolean setWriteValueAndWrite(BStatusValue v)
  {
    // Converts the incoming value into a fresh boolean status before the superclass writes it.
    BStatusBoolean buf = new BStatusBoolean();
    convertProxyToDevice(v, buf);
    return super.setWriteValueAndWrite(buf);


  }


}
