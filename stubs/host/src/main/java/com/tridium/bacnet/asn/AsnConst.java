// Stand-in for the host framework's BACnet ASN.1 constants: the application tags.
package com.tridium.bacnet.asn;

public interface AsnConst
{
  int ASN_BOOLEAN = 1;
  int ASN_UNSIGNED = 2;
  int ASN_INTEGER = 3;
  int ASN_REAL = 4;
  int ASN_DOUBLE = 5;
  int ASN_CHARACTER_STRING = 7;
  int ASN_BIT_STRING = 8;
  int ASN_ENUMERATED = 9;
  int ASN_OBJECT_IDENTIFIER = 12;
}
