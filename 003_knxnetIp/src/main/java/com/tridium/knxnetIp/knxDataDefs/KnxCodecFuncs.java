/*
 * Static helpers that convert between raw bytes and Java numbers: two bit-field readers pull an
 * unsigned field of up to 64 or 32 bits from any bit position, and four codecs turn the 2-byte and
 * 4-byte float encodings into numbers and back. Each reader checks its array, offset and size
 * first and throws IllegalArgumentException instead of reading past the end. The encoders
 * range-check the value and return a newly allocated array. The methods keep no state, so they can
 * be called in any order, and the private constructor prevents instances.
 */
package com.tridium.knxnetIp.knxDataDefs;

import javax.baja.nre.util.ByteArrayUtil;

public final class KnxCodecFuncs {

  /**
   * Reads sizeInBits bits starting bitOffset bits below the most significant bit of b[0], most
   * significant first, and returns them right-aligned as an unsigned value; for example, b =
   * {0xAB, 0xCD} with bitOffset 4 and sizeInBits 8 gives 0xBC.
   */
  public static final long getLongFromBytes(final byte b[], final int bitOffset, final int sizeInBits) {

    if (b == null)
      throw new IllegalArgumentException("b == null");
    if (b.length == 0)
      throw new IllegalArgumentException("b.length == 0");
    if (bitOffset < 0)
      throw new IllegalArgumentException("bitOffset < 0");
    if (bitOffset >= (b.length * 8))
      throw new IllegalArgumentException("bitOffset >= (b.length * BITS_IN_A_BYTE)");
    if (sizeInBits < 1)
      throw new IllegalArgumentException("sizeInBits < 1");
    if (sizeInBits > 64)
      throw new IllegalArgumentException("sizeInBits > 64");
    if (sizeInBits > (b.length * 8))
      throw new IllegalArgumentException("sizeInBits > (b.length * BITS_IN_A_BYTE)");
    if ((bitOffset + sizeInBits) > (b.length * 8))
      throw new IllegalArgumentException("bitOffset + sizeInBits > (b.length * BITS_IN_A_BYTE)");

    long ret = 0;
    final int startPos = (bitOffset / 8);
    // This is the number of whole bytes needed to hold the field: 8 bits gives 1 and 9 bits gives
    // 2.
    final int numBytes = (sizeInBits + (8 - 1)) / 8;
    // These are the leading bits of the first byte that belong to an earlier field and must be
    // masked off at the end.
    final int startPosBits = bitOffset % 8;
    // These are the field bits that fall in its last byte, or 0 when the field ends on a byte
    // boundary; if the field fits inside the copied bytes, the value is shifted right by 8 -
    // endPosBits to drop what follows it.
    final int endPosBits = (bitOffset + sizeInBits) % 8;
    // This is the index, relative to startPos, of the last byte the field touches. When it equals
    // numBytes, the field spills one byte past the loop's copy, and only that byte's top
    // endPosBits bits are appended: for offset 4 and size 8 the loop takes 0xAB, then 0xC is
    // shifted in to give 0xABC, and the mask leaves 0xBC.
    final int bytesTraversed = ((startPosBits + sizeInBits) - 1) / 8;

    // Move bytes over to the return value
    for (int i = 0; i < numBytes; i++)
      ret = (ret << 8) | (b[i + startPos] & 0x00000000000000FF);

    // Knock any trailing bits off
    if (numBytes < bytesTraversed + 1)
      ret = (ret << endPosBits) |
            (((b[numBytes + startPos] >>> (8 - endPosBits)) &
              (( 1 << endPosBits ) - 1)));
    else if (endPosBits != 0)
      ret = ret >> (8 - endPosBits);

    // Knock any leading bits off
    if (sizeInBits < 64)
      ret = ret & ((1L << sizeInBits) - 1L);

    // The result was masked to its low sizeInBits bits; at 64 bits the mask is skipped because 1L
    // << 64 is 1L in Java, which would give a zero mask.
    return ret;
  }

  /**
   * This performs the same extraction as getLongFromBytes, limited to 32 bits; for a 32-bit field
   * the top bit lands in the int's sign bit, so the result can be negative.
   */
  public static final int getIntFromBytes(final byte b[], final int bitOffset, final int sizeInBits) {

    if (b == null)
      throw new IllegalArgumentException("b == null");
    if (b.length == 0)
      throw new IllegalArgumentException("b.length == 0");
    if (bitOffset < 0)
      throw new IllegalArgumentException("bitOffset < 0");
    if (bitOffset >= (b.length * 8))
      throw new IllegalArgumentException("bitOffset >= (b.length * BITS_IN_A_BYTE)");
    if (sizeInBits < 1)
      throw new IllegalArgumentException("sizeInBits < 1");
    if (sizeInBits > 32)
      throw new IllegalArgumentException("sizeInBits > 32");
    if (sizeInBits > (b.length * 8))
      throw new IllegalArgumentException("sizeInBits > (b.length * BITS_IN_A_BYTE)");
    if ((bitOffset + sizeInBits) > (b.length * 8))
      throw new IllegalArgumentException("bitOffset + sizeInBits > (b.length * BITS_IN_A_BYTE)");

    int ret = 0;
    final int startPos = (bitOffset / 8);
    final int numBytes = (sizeInBits + (8 - 1)) / 8;
    final int startPosBits = bitOffset % 8;
    final int endPosBits = (bitOffset + sizeInBits) % 8;
    final int bytesTraversed = ((startPosBits + sizeInBits) - 1) / 8;

    // Move bytes over to the return value
    for (int i = 0; i < numBytes; i++)
      ret = (ret << 8) | (b[i + startPos] & 0x000000FF);

    // Knock any trailing bits off
    if (numBytes < bytesTraversed + 1)
      ret = (ret << endPosBits) |
            (((b[numBytes + startPos] >>> (8 - endPosBits)) &
              (( 1 << endPosBits ) - 1)));
    else if (endPosBits != 0)
      ret = ret >>> (8 - endPosBits);

    // Knock any leading bits off
    if (sizeInBits < 32)
      ret = ret & ((1 << sizeInBits) - 1);

    return ret;
  }

  /**
   * Decodes the 16-bit value at byteOffset: bit 15 is the sign, bits 14 to 11 are the exponent and
   * bits 10 to 0 are the mantissa, and the value is mantissa × 2^exponent / 100. For example,
   * 0x0C1A has exponent 1 and mantissa 1050, which gives 21.0, and 0x7FFF decodes to NaN.
   */
  public static final double decodeFloat16FromBytes(final byte b[], final int byteOffset)
    throws IllegalArgumentException {

    if (b == null)
      throw new IllegalArgumentException("b == null");
    if (b.length == 0)
      throw new IllegalArgumentException("b.length == 0");
    if (byteOffset < 0)
      throw new IllegalArgumentException("byteOffset < 0");
    if (byteOffset >= b.length)
      throw new IllegalArgumentException("byteOffset >= b.length");
    if ((byteOffset + 2) > b.length)
      throw new IllegalArgumentException("byteOffset + 2 > b.length");

    final int val = (int)ByteArrayUtil.readUnsignedShort(b, byteOffset);
    final double ret;

    // Is this val out of the normal math range?
    if (val == 0x00007FFF)
      ret = Double.NaN;
    else {

      final boolean isNegative = (val & 0x00008000) == 0x00008000;
      int mantissa = val & 0x000007FF;
      final int exponent = (val >>> 11) & 0x0000000F;

      // The sign bit and mantissa form a 12-bit two's complement number, so the magnitude is
      // recovered by complementing and adding one: 0x87FF has mantissa 0x7FF, which becomes 1 and
      // decodes to -0.01, while mantissa 0 becomes 2048.
      if (isNegative)
        mantissa = ((~mantissa) & 0x000007FF) + 1;

      ret = (mantissa * Math.pow(2, exponent)) / 100;

      // If isNegative, return a negative number
      if (isNegative)
        return -ret;
    }

    return ret;
  }

  /**
   * This is the inverse of decodeFloat16FromBytes. The limits are -2048 × 2^15 / 100 and 2047 ×
   * 2^15 / 100, the extremes that a 4-bit exponent and a 12-bit two's complement mantissa can
   * hold. NaN fails both comparisons, so it passes the checks and is written as 0x7FFF.
   */
  public static final byte[] encodeFloat16ToBytes(final double val) {

    if (val < -671088.64)
      throw new IllegalArgumentException("value (" + val + ") < F16_MIN_VALUE (-671088.64)");
    if (val > 670433.28)
      throw new IllegalArgumentException("value (" + val + ") > F16_MAX_VALUE (670433.28)");

    final byte[] ret = new byte[2];

    // check for NAN
    if (Double.isNaN(val))
      ByteArrayUtil.writeShort(ret, 0, (short)0x00007FFF);
    else {

      // The value is worked in hundredths, so 21.0 becomes 2100.
      final int scaledVal = (int)Math.round(val * 100);
      final int signBit;
      int exponent = 0;
      int mantissa;

      if (val < 0) {
        signBit = 1 << 15;

        // Magnitude minus one is stored so that the complement below yields the 12-bit two's
        // complement: -0.01 gives scaledVal -1, shiftDigits 0 and mantissa 0x7FF, written as
        // 0x87FF.
        int shiftDigits = -scaledVal - 1;
        while (shiftDigits > 2047) {
          exponent++;
          shiftDigits = (int)((-scaledVal - 1) / Math.pow(2, exponent));
        }
        // complement 2
        mantissa = (~shiftDigits) & 0x000007FF;
      }
      else {
        signBit = 0;
        int shiftDigits = scaledVal;
        // The exponent rises until the truncated quotient fits in 11 bits; 2100 needs exponent 1,
        // giving 1050 and the word 0x0C1A. Truncation drops low bits, so precision falls as the
        // exponent grows.
        while (shiftDigits > 2047) {
          exponent++;
          shiftDigits = (int)(scaledVal / Math.pow(2, exponent));
        }
        mantissa = shiftDigits;
      }

      ByteArrayUtil.writeShort(ret, 0, signBit | (exponent << 11) | mantissa);
    }

    return ret;
  }

  /**
   * Reads four bytes at byteOffset with ByteArrayUtil.readInt and reinterprets them as IEEE 754
   * single-precision bits.
   */
  public static final float decodeFloat32FromBytes(final byte b[], final int byteOffset)
    throws IllegalArgumentException {

    if (b == null)
      throw new IllegalArgumentException("b == null");
    if (b.length == 0)
      throw new IllegalArgumentException("b.length == 0");
    if (byteOffset < 0)
      throw new IllegalArgumentException("byteOffset < 0");
    if (byteOffset >= b.length)
      throw new IllegalArgumentException("byteOffset >= b.length");
    if ((byteOffset + 4) > b.length)
      throw new IllegalArgumentException("byteOffset + 4 > b.length");

    return Float.intBitsToFloat(ByteArrayUtil.readInt(b, byteOffset));
  }

  /**
   * Narrows val to float, which rounds to the nearest float, and writes its bit pattern into a new
   * 4-byte array.
   */
  public static final byte[] encodeFloat32ToBytes(final double val)
    throws IllegalArgumentException {

    // Rejects values that would become zero or infinity as a float: non-zero magnitudes below
    // Float.MIN_VALUE and finite magnitudes above Float.MAX_VALUE. Zero and the infinities pass,
    // and NaN passes because every comparison with it is false.
    if ((Math.abs(val) != 0.0f) && (Math.abs(val) < Float.MIN_VALUE))
      throw new IllegalArgumentException(
        "Math.abs(value) (" + Math.abs(val) + ") != 0.0f AND Math.abs(value) (" +
        Math.abs(val) + ") < Float.MIN_VALUE (" + Float.MIN_VALUE + ')');
    if ((Math.abs(val) != Float.POSITIVE_INFINITY) && (Math.abs(val) > Float.MAX_VALUE))
      throw new IllegalArgumentException(
        "Math.abs(value) != Float.POSITIVE_INFINITY AND Math.abs(value) (" + Math.abs(val) +
        ") > Float.MAX_VALUE (" + Float.MAX_VALUE + ')');

    final byte[] ret = new byte[4];
    final float floatVal = (float)val;
    final int intVal = Float.floatToIntBits(floatVal);

    ByteArrayUtil.writeInt(ret, 0, intVal);

    return ret;
  }

//--------------------------------------------------------------------------
// Construction
//--------------------------------------------------------------------------

  private KnxCodecFuncs() {}

}
