// Stand-in for the host framework's BACnet ASN.1 helper: the application tag that encodes a value type.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class AsnUtil
  implements AsnConst
{
  /** The application tag for values of that type, or -1 when none encodes it. */
  public static int getAsnType(Type t)
  {
    if (t == null) return -1;
    if (t.is(BBoolean.TYPE)) return ASN_BOOLEAN;
    if (t.is(BLong.TYPE)) return ASN_UNSIGNED;
    if (t.is(BInteger.TYPE)) return ASN_INTEGER;
    if (t.is(BFloat.TYPE)) return ASN_REAL;
    if (t.is(BDouble.TYPE)) return ASN_DOUBLE;
    if (t.is(BString.TYPE)) return ASN_CHARACTER_STRING;
    if (t.is(BBacnetBitString.TYPE)) return ASN_BIT_STRING;
    if (t.is(Sys.loadType(BEnum.class))) return ASN_ENUMERATED;
    if (t.is(BBacnetObjectIdentifier.TYPE)) return ASN_OBJECT_IDENTIFIER;
    return -1;
  }

  private AsnUtil() {}
}
