/*
 * Describes one KNX datapoint value type, or one field inside a composite type, as a component
 * whose properties give its size, bit position, encoding format, coefficient and character set,
 * and converts between raw packet bytes and Baja values. A def whose parent is the data-defs
 * container is a top-level type, and its BDataValueTypeDef children are its fields. A top-level
 * type with exactly one field hands encoding, decoding and facet building to that field. Fields
 * measure their position against the parent's bit size, so the packet geometry methods combine
 * this def's properties with its parent's and require the def to be attached to a parent.
 * bytesToBValue validates incoming CemiMessageData and extracts the field's bits by encoding
 * format; bytesFromBValue range-checks a value against facets built from child BFacetDef
 * components, encodes it, and shifts it into place in a zeroed packet.
 */
package com.tridium.knxnetIp.knxDataDefs;

import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.enums.BDateTimeFieldEnum;
import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.util.Dump;

import java.io.UnsupportedEncodingException;

import javax.baja.data.BIDataValue;
import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitException;
import javax.baja.util.BTypeSpec;

/**
 * A value-type definition that is both a tree node, able to hold field definitions, facet
 * definitions and enum value definitions, and a codec for that type; it also feeds its settings to
 * a data-integrity calculation through IDataIntegrity.
 */
public final class BDataValueTypeDef
   extends BKnxImportableComponent
   implements IDataIntegrity
{

////////////////////////////////////////////////////////////////
// Property "KNX_ID"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code KNX_ID} property.
   * @see #getKNX_ID
   * @see #setKNX_ID
   */
  public static final Property kNX_ID = newProperty(1, "", null);
  
  /**
   * Get the {@code KNX_ID} property.
   * @see #kNX_ID
   */
  public final String getKNX_ID() { return getString(kNX_ID); }
  
  /**
   * Set the {@code KNX_ID} property.
   * @see #kNX_ID
   */
  public final void setKNX_ID(String v) { setString(kNX_ID, v, null); }

////////////////////////////////////////////////////////////////
// Property "DPT_Name"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code DPT_Name} property.
   * @see #getDPT_Name
   * @see #setDPT_Name
   */
  public static final Property dPT_Name = newProperty(1, "", null);
  
  /**
   * Get the {@code DPT_Name} property.
   * @see #dPT_Name
   */
  public final String getDPT_Name() { return getString(dPT_Name); }
  
  /**
   * Set the {@code DPT_Name} property.
   * @see #dPT_Name
   */
  public final void setDPT_Name(String v) { setString(dPT_Name, v, null); }

////////////////////////////////////////////////////////////////
// Property "comObjectSize"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code comObjectSize} property.
   * @see #getComObjectSize
   * @see #setComObjectSize
   */
  public static final Property comObjectSize = newProperty(1, BKnxComObjectSizeEnum.DEFAULT, null);
  
  /**
   * Get the {@code comObjectSize} property.
   * @see #comObjectSize
   */
  public final BKnxComObjectSizeEnum getComObjectSize() { return (BKnxComObjectSizeEnum)get(comObjectSize); }
  
  /**
   * Set the {@code comObjectSize} property.
   * @see #comObjectSize
   */
  public final void setComObjectSize(BKnxComObjectSizeEnum v) { set(comObjectSize, v, null); }

////////////////////////////////////////////////////////////////
// Property "mSBitOffset"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code mSBitOffset} property.
   * @see #getMSBitOffset
   * @see #setMSBitOffset
   */
  public static final Property mSBitOffset = newProperty(1, 0, null);
  
  /**
   * Get the {@code mSBitOffset} property.
   * @see #mSBitOffset
   */
  public final int getMSBitOffset() { return getInt(mSBitOffset); }
  
  /**
   * Set the {@code mSBitOffset} property.
   * @see #mSBitOffset
   */
  public final void setMSBitOffset(int v) { setInt(mSBitOffset, v, null); }

////////////////////////////////////////////////////////////////
// Property "encodingFormat"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code encodingFormat} property.
   * @see #getEncodingFormat
   * @see #setEncodingFormat
   */
  public static final Property encodingFormat = newProperty(1, BKnxEncodingFormatEnum.DEFAULT, null);
  
  /**
   * Get the {@code encodingFormat} property.
   * @see #encodingFormat
   */
  public final BKnxEncodingFormatEnum getEncodingFormat() { return (BKnxEncodingFormatEnum)get(encodingFormat); }
  
  /**
   * Set the {@code encodingFormat} property.
   * @see #encodingFormat
   */
  public final void setEncodingFormat(BKnxEncodingFormatEnum v) { set(encodingFormat, v, null); }

////////////////////////////////////////////////////////////////
// Property "nPTA_ID"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code nPTA_ID} property.
   * @see #getNPTA_ID
   * @see #setNPTA_ID
   */
  public static final Property nPTA_ID = newProperty(1, "", null);
  
  /**
   * Get the {@code nPTA_ID} property.
   * @see #nPTA_ID
   */
  public final String getNPTA_ID() { return getString(nPTA_ID); }
  
  /**
   * Set the {@code nPTA_ID} property.
   * @see #nPTA_ID
   */
  public final void setNPTA_ID(String v) { setString(nPTA_ID, v, null); }

////////////////////////////////////////////////////////////////
// Property "dataEncodingEnum_ID"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dataEncodingEnum_ID} property.
   * @see #getDataEncodingEnum_ID
   * @see #setDataEncodingEnum_ID
   */
  public static final Property dataEncodingEnum_ID = newProperty(1, 0, null);
  
  /**
   * Get the {@code dataEncodingEnum_ID} property.
   * @see #dataEncodingEnum_ID
   */
  public final int getDataEncodingEnum_ID() { return getInt(dataEncodingEnum_ID); }
  
  /**
   * Set the {@code dataEncodingEnum_ID} property.
   * @see #dataEncodingEnum_ID
   */
  public final void setDataEncodingEnum_ID(int v) { setInt(dataEncodingEnum_ID, v, null); }

////////////////////////////////////////////////////////////////
// Property "dateTimeField_ID"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dateTimeField_ID} property.
   * @see #getDateTimeField_ID
   * @see #setDateTimeField_ID
   */
  public static final Property dateTimeField_ID = newProperty(1, BDateTimeFieldEnum.DEFAULT, null);
  
  /**
   * Get the {@code dateTimeField_ID} property.
   * @see #dateTimeField_ID
   */
  public final BDateTimeFieldEnum getDateTimeField_ID() { return (BDateTimeFieldEnum)get(dateTimeField_ID); }
  
  /**
   * Set the {@code dateTimeField_ID} property.
   * @see #dateTimeField_ID
   */
  public final void setDateTimeField_ID(BDateTimeFieldEnum v) { set(dateTimeField_ID, v, null); }

////////////////////////////////////////////////////////////////
// Property "coefficient"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code coefficient} property.
   * @see #getCoefficient
   * @see #setCoefficient
   */
  public static final Property coefficient = newProperty(1, 1.0f,  BFacets.make(BFacets.PRECISION, BInteger.make(7)));
  
  /**
   * Get the {@code coefficient} property.
   * @see #coefficient
   */
  public final float getCoefficient() { return getFloat(coefficient); }
  
  /**
   * Set the {@code coefficient} property.
   * @see #coefficient
   */
  public final void setCoefficient(float v) { setFloat(coefficient, v, null); }

////////////////////////////////////////////////////////////////
// Property "characterSet"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code characterSet} property.
   * @see #getCharacterSet
   * @see #setCharacterSet
   */
  public static final Property characterSet = newProperty(1, "", null);
  
  /**
   * Get the {@code characterSet} property.
   * @see #characterSet
   */
  public final String getCharacterSet() { return getString(characterSet); }
  
  /**
   * Set the {@code characterSet} property.
   * @see #characterSet
   */
  public final void setCharacterSet(String v) { setString(characterSet, v, null); }

////////////////////////////////////////////////////////////////
// Property "isDateTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code isDateTime} property.
   * @see #getIsDateTime
   * @see #setIsDateTime
   */
  public static final Property isDateTime = newProperty(1, false, null);
  
  /**
   * Get the {@code isDateTime} property.
   * @see #isDateTime
   */
  public final boolean getIsDateTime() { return getBoolean(isDateTime); }
  
  /**
   * Set the {@code isDateTime} property.
   * @see #isDateTime
   */
  public final void setIsDateTime(boolean v) { setBoolean(isDateTime, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * The {@code Type} for this class.
   * @see #TYPE
   */
  public final Type getType() { return TYPE; }
  
  /**
   * The {@code Type} for this class.
   * @see #getType
   */
  public static final Type TYPE;

  static { TYPE = Sys.loadType(BDataValueTypeDef.class); }

  /**
   * Character set name used when characterSet is empty, and the only name that limits characters
   * to 0..127; any other name allows the full byte range 0..255.
   */
  private static final String US_ASCII = "us-ascii";

////////////////////////////////////////////////////////////////
// Containment
////////////////////////////////////////////////////////////////
/** Verify the property is a legal child. */
public final boolean isChildLegal(BComponent c)
{
  // Only field definitions, facet definitions and enum value definitions may sit under a type; the
  // field children are what isCompositeDataValueType counts and what the codec delegates to.
  return (c instanceof BDataValueTypeDef
      || c instanceof BFacetDef
      || c instanceof BEnumValueDef
      );
}

/** Verify the parent is legal. */
public final boolean isParentLegal(BComponent c)
{
  // A def sits either directly in the data-defs container, as a top-level type, or under another
  // def, as a field; isAField and getKnxDataDefs rely on these being the only two parents.
  return (c instanceof BKnxDataDefs
      || c instanceof BDataValueTypeDef
      );
}

////////////////////////////////////////////////////////////////////////
//DataIntegrity
////////////////////////////////////////////////////////////////////////
 
 public final void calcDataIntegrity(DataIntegrityCalculator updator)
 {
  // Identity values are fed to the calculator unconditionally and in a fixed order; the values
  // after them are fed only when they differ from their defaults, so a def with default settings
  // contributes just these three strings before the final update(this).
  updator.update(getKNX_ID());
  updator.update(getDPT_Name());
  updator.update(Integer.toString(getComObjectSize().getOrdinal()));
  
  // Each optional value is compared with its default (0, empty, 1.0f or false) and skipped when
  // equal; reordering these updates or changing which are skipped changes the sequence the
  // calculator receives.
  int tempInt = getMSBitOffset();
  if (tempInt != 0)
    updator.update(Integer.toString(tempInt));

  tempInt = getEncodingFormat().getOrdinal();
  if (tempInt != 0)
    updator.update(Integer.toString(tempInt));
  String tempString = getNPTA_ID();
  if (tempString != "")
    updator.update(tempString);
  tempInt = getDataEncodingEnum_ID();
  if (tempInt != 0)
    updator.update(Integer.toString(tempInt));
  tempInt = getDateTimeField_ID().getOrdinal();
  if (tempInt != 0)
    updator.update(Integer.toString(tempInt));
  float tempFloat = getCoefficient();
  // The coefficient is written with Float.toString, so a coefficient of 0.1f contributes the text
  // 0.1.
  if (tempFloat != 1.0f)
    updator.update(Float.toString(tempFloat));
  tempString = getCharacterSet();
  if (tempString != "")
    updator.update(tempString);
  if (getIsDateTime())
    updator.update("true");
      
  updator.update(this);
}

// A field's name is qualified with the name of its parent type.
public final String getDataValueTypeName()
{
  // For a field named Low inside a type named Pair the result is Pair.Low; a top-level type
  // returns its own DPT_Name unchanged.
  String name = getDPT_Name();
  if(isAField())
  {
    BDataValueTypeDef parentDef = getParentDataValueType();
    name = parentDef.getDPT_Name() + '.' + name;
  }
  return name;
}

public final boolean isDateTime()
{
  return getIsDateTime();
}

public final boolean isCompositeDataValueType()
{
  // Slots are loaded first so lazily loaded children are present before counting; two or more
  // field children make a composite, while exactly one, or none, leaves the type simple.
  loadSlots();
  return(getChildren(BDataValueTypeDef.class)).length > 1;
}

public final boolean isAField() throws IllegalStateException
{
  // A detached def cannot be classified, so this throws instead of answering; every geometry
  // method below that calls isAField inherits this precondition.
  if(getParent() == null)
    throw new IllegalStateException(TYPE.getTypeName() + " must have a parent.");
    
  return getParent() instanceof BDataValueTypeDef;
}

public final void checkReservedBitsAreZero(byte[] data)
{
  // Simple types have no reserved bits and return at once; for composites every bit of data
  // outside the union of the field masks must be zero, and data[i] & ~mask[i] picks out exactly
  // the unused bits of byte i.
  if(!isCompositeDataValueType())
    return;

  byte[] mask = getMask();
  for(int i = 0; i < mask.length; ++i)
  {
    // Example: with mask 3C 00, a first data byte of 0x43 gives 0x43 & 0xC3 = 0x43, which is
    // nonzero, so the data is rejected.
    if((data[i] & ~mask[i]) != 0)
      throw new IllegalArgumentException("Reserved bits are not zero.");
  }
}

// Builds a mask of the bits in the packet that are used by this type (or its fields).
protected final byte[] getMask()
{
  // The mask is as long as the packet this def lives in, which for a field is its parent's size.
  int sizePacket = getByteSizeInPacket();
  byte[] mask = new byte[sizePacket];

  // A composite's mask is the bitwise OR of its fields' masks; each field builds its own mask
  // against the same parent packet size, so the arrays line up byte for byte.
  if(isCompositeDataValueType())
  {
    BDataValueTypeDef[] fldDefs = getDataValueTypeFieldDefs();
    for(int i = 0; i < fldDefs.length; ++i)
    {
      BDataValueTypeDef fldDef = fldDefs[i];
      fldDef.loadSlots();
      byte[] fldMask = fldDef.getMask();
      for(int j = 0; j < sizePacket; ++j)
        mask[j] |= fldMask[j];
    }
    return mask;
  }

  // Index of the first packet byte the value occupies before the sub-byte shift: the value's bytes
  // are placed at the right-hand end of the packet and then moved left by the whole bytes of its
  // LSB offset.
  int iByteOffset = (sizePacket - getSizeInBytes()) - getBitOffsetFromLSB() / 8;
  int iSizeInBytes = getSizeInBytes();
  // When the def fills its whole packet, as a top-level type does, this branch is skipped and
  // every mask bit is set.
  if(sizePacket != iSizeInBytes)
  {
    int iShift = getBitOffsetFromLSB() % 8;
    // Example: a 4-bit field at MSB offset 2 in a 16-bit parent, taking its size in bytes as 1,
    // has LSB offset 16 - (2 + 4) = 10, so iByteOffset = (2 - 1) - 10 / 8 = 0 and iShift = 2; bits
    // = 0x0F goes into mask[0] and is shifted left by 2 to 0x3C, giving the mask 3C 00.
    if(iSizeInBytes <= 8)
    {
      int iSizeInBits = getSizeInBits();
      // A 64-bit size is special-cased because Java takes long shift counts modulo 64, so 1L << 64
      // equals 1L and the subtraction would give 0 instead of all ones.
      long bits = iSizeInBits == 64 ? -1L : (1L << iSizeInBits) - 1L;
      // The run of ones is written big-endian into eight bytes and only the last iSizeInBytes of
      // them are copied, which keeps the low-order bytes that hold the ones.
      byte[] longBytes = new byte[8];
      ByteArrayUtil.writeLong(longBytes, 0, bits);
      int skip = 8 - iSizeInBytes;
      for(int i = 0; i < iSizeInBytes; ++i)
        mask[i + iByteOffset] = longBytes[i + skip];

      if(iShift != 0)
      {
        // The shift walks from the value's last byte back towards the packet's start, carrying the
        // bits pushed out of each byte into the byte before it, so a value that straddles a byte
        // boundary moves correctly.
        byte previous = 0;
        for(int i = iSizeInBytes - 1 + iByteOffset; i >= 0; --i)
        {
          int val = (mask[i] & 0xFF) << iShift;
          mask[i] = (byte)((val & 0xFF) | previous);
          previous = (byte)((val >> 8) & 0xFF);
        }
      }
      return mask;
    }
    throw new RuntimeException("TODO - implement getMask() for fields greater than 8 bytes in length !!!");
  }

  // A def that occupies its entire packet gets a mask of all ones.
  ByteArrayUtil.memset(mask, (byte)-1);
  return mask;
}

public final int getSizeInBits()
{
  return getComObjectSize().getSizeInBits();
}

public final int getBitOffsetFromMSB()
{
  return getMSBitOffset();
}

/**
 * Counts the packet bits that lie after this field: the parent's bit size minus the bit where the
 * field ends. A top-level type always reports 0.
 */
public final int getBitOffsetFromLSB()
{
  int retVal = 0;
  if(isAField())
  {
    retVal = (getByteSizeInPacket() * 8)
         - (getMSBitOffset() + getSizeInBits());
  }
  return retVal;
}

public final int getSizeInBytes()
{
  return getComObjectSize().getSizeInBytes();
}

public final int getByteSizeInPacket()
{
  // a field occupies the packet of its parent type
  int retVal = getSizeInBits();
  if(isAField())
  {
    retVal = getParentDataValueType().getSizeInBits();
  }
  // Bits are rounded up to whole bytes: 12 bits give (12 + 7) / 8 = 2, and 1 bit gives 1.
  return(retVal + 7) / 8;
}

public final int getBitSizeInPacket()
{
  // Same choice of size as getByteSizeInPacket but not rounded, so a 6-bit parent yields 6;
  // bytesToBValue uses it as the minimum bit count for a one-byte message.
  int retVal = getSizeInBits();
  if(isAField())
  {
    retVal = getParentDataValueType().getSizeInBits();
  }
  return retVal;
}

private final BDataValueTypeDef getParentDataValueType()
{
  // Returns null for a top-level def; the callers here invoke it only after isAField has returned
  // true.
  BComplex c = getParent();
  if(c instanceof BDataValueTypeDef)
    return(BDataValueTypeDef)c;
  else
    return null;
}

public final int getDatapointType()
{
  // KNX_ID is split on hyphens and the second part parsed, so an ID of the form X-5-3 gives 5; an
  // ID with fewer than two hyphens throws ArrayIndexOutOfBoundsException, and a non-numeric part
  // throws NumberFormatException.
  String[] parts = TextUtil.split(getKNX_ID(), '-');
  return Integer.parseInt(parts[1]);
}

public final int getDatapointSubtype()
{
  // Third hyphen-separated part of KNX_ID, so X-5-3 gives 3; this needs at least three parts.
  String[] parts = TextUtil.split(getKNX_ID(), '-');
  return Integer.parseInt(parts[2]);
}

public final boolean shouldOptimize()
{
  // A field takes the decision from its parent's size because it travels inside the parent's
  // packet; bytesFromBValue uses the result to choose the sizeInBits of the outgoing message.
  BKnxComObjectSizeEnum size = getComObjectSize();
  if(isAField())
    size = getParentDataValueType().getComObjectSize();
  return size.shouldOptimize();
}

public final BFacets getDefinedFacets(Object convertedVisualization)
{
  loadSlots();
  BFacets tempFacets = BFacets.NULL;
	
  // Composites and fields build facets themselves, limited to the names that suit the value being
  // shown: boolean texts, numeric units, precision and limits, or the enum range; any other
  // visualization gets BFacets.NULL. A simple type passes the request to its single field.
  if (isCompositeDataValueType() || isAField())
  {
	  if (convertedVisualization instanceof BIBoolean)
	    tempFacets = getBooleanDefinedFacets();
	  else if(convertedVisualization instanceof BINumeric)
	    tempFacets = getNumericDefinedFacets();
	  else if (convertedVisualization instanceof BIEnum)
	    tempFacets = getEnumDefinedFacets();
  }
  else
	  tempFacets = getDataValueTypeFieldDefs()[0].getDefinedFacets(convertedVisualization);
  
  return tempFacets;
}

private final BFacets getBooleanDefinedFacets()
{
  return getDefinedFacets(new String[] {
          "trueText",
          "falseText"
      });
}

private final BFacets getEnumDefinedFacets()
{
  return getDefinedFacets(new String[] { "range" });
}

private final BFacets getNumericDefinedFacets()
{
  return getDefinedFacets(new String[]{
          "units",
          "precision",
          "min",
          "max"
      });
}

public final BFacets getDefinedFacets()
{
  // Unlike the overload taking a visualization, this selects every facet via an empty name list;
  // the codec methods call it for their max and min limits and rebuild the facets on each call.
  loadSlots();
  BFacets tempFacets = BFacets.NULL;
	
  if (isCompositeDataValueType() || isAField())
	  tempFacets = getDefinedFacets( new String[] {});
  else
  {
	  BDataValueTypeDef[] fldDefs = getDataValueTypeFieldDefs();
	  tempFacets = fldDefs[0].getDefinedFacets();
  }
  return tempFacets;
}

// An empty list of names selects all facets.
private final BFacets getDefinedFacets(String[] comoponentNames)
{
  // The Array is used only for its contains test on the requested names.
  Array facetArray = new Array(comoponentNames);
  BFacets tempFacets = BFacets.NULL;
  
  // Defaults come first from the encoding format: integer-like formats and bit fields wider than
  // one bit get precision 0, two-byte floats get precision 2, and single bits, characters and
  // other formats get none.
  switch(getEncodingFormat().getOrdinal())
  {
    // A one-bit 'B' field breaks out here with no precision; wider bit fields fall into the
    // integer cases below.
    case 3:  // 'B' (Bit)
      if(this.getSizeInBits() == 1)
        break;
      // falls through
    case 8:  // 'N' (Enumeration)
    case 11: // 'U' (Unsigned integer)
    case 12: // 'V' (Signed integer)
        if((comoponentNames.length == 0) || (facetArray.contains("precision")))
          tempFacets = BFacets.make(tempFacets, BFacets.make("precision", 0));
        break;
    	
    case 6:  // 'F' (Floating point number)
    	if ((getSizeInBytes() == 2)
    			&& ((comoponentNames.length == 0) || (facetArray.contains("precision"))))
    	          tempFacets = BFacets.make(tempFacets, BFacets.make("precision", 2));
    	        break;

    default:
      break;
  }

  // Each child facet definition is turned into a typed value and merged after the defaults, but
  // only when its name is requested or the name list is empty.
  BFacetDef[] fDefs = (BFacetDef[])getChildren(BFacetDef.class);
  for(int i = 0;i < fDefs.length; ++i)
  {
    BFacetDef fDef = fDefs[i];
    fDef.loadSlots();
    if ((comoponentNames.length == 0) || (facetArray.contains(fDef.getFacetName())))
    {
      // The facet type string minus its first character names a type in the baja module; the
      // instance is created only to decide which parser to apply to the text default value.
      BObject dataValue = BTypeSpec.make("baja", fDef.getFacetType().substring(1)).getInstance();

      // Types that are not BIDataValue are ignored, as are BIDataValue types not listed below,
      // since dValue then stays null.
      if (dataValue instanceof BIDataValue)
      {
        BObject dValue = null;

        try
        {
          // A unit name not found by BUnit.getUnit becomes a new unit that uses the name as both
          // name and symbol with the default dimension, so unknown units still reach the facets.
          if (dataValue instanceof BUnit)
          {
            try
            {
              dValue = BUnit.getUnit(fDef.getDefaultValue());
            }
            catch (UnitException ce)
            {
              dValue = BUnit.make(fDef.getDefaultValue(), fDef.getDefaultValue(), BDimension.DEFAULT);
            }
          }
          else if(dataValue instanceof BInteger)
            dValue = BInteger.make(fDef.getDefaultValue());
          else if(dataValue instanceof BLong)
            dValue = BLong.make(fDef.getDefaultValue());
          else if(dataValue instanceof BFloat)
            dValue = BFloat.make(fDef.getDefaultValue());
          else if(dataValue instanceof BDouble)
            dValue = BDouble.make(fDef.getDefaultValue());
          else if(dataValue instanceof BString)
            dValue = BString.make(fDef.getDefaultValue());

        	if(dValue != null)
            tempFacets = BFacets.make(tempFacets, fDef.getFacetName(), (BIDataValue)dValue);

        }
        catch(Exception e)
        {
          // A parse failure in one facet is printed and that facet is skipped; the remaining
          // facets are still built.
          e.printStackTrace();
        }
      }
    }
  }
  
  // The range facet is added whenever it is selected, even with no enum values, in which case
  // getEnumRange returns a range made from zero entries.
  if ((comoponentNames.length == 0) || (facetArray.contains("range")))
    tempFacets = BFacets.make(tempFacets, "range", getEnumRange());

  return tempFacets;
}

private final BKnxDataDefs getKnxDataDefs()
{
  //Its parent is either:
  //      BKnxDataDefs       or
  //      BDataValueTypeDef IFF this is a Field
  BKnxDataDefs rBKnxDataDefs = null;
  BComplex parent = getParent();

  if(parent instanceof BDataValueTypeDef) //then it is a child Field
    parent = parent.getParent();
    
  // Returns null when neither the parent nor the grandparent is the data-defs container.
  if(parent instanceof BKnxDataDefs)
    rBKnxDataDefs = (BKnxDataDefs)parent;

  return rBKnxDataDefs;
}

private final BEnumDef getEnumDef()
{
  BEnumDef rEnumDef = null;
  // An encoding enum ID of 0 or less means no shared enum is referenced; otherwise the definition
  // is looked up by that ID in the container that owns this type or its parent.
  if(getDataEncodingEnum_ID() > 0)
  {
    BKnxDataDefs dataDefs = getKnxDataDefs();
    rEnumDef = dataDefs.getEnumDef(getDataEncodingEnum_ID());
  }

  return rEnumDef;
}

//If there is an EnumDef then get the range from there
public final BEnumRange getEnumRange()
{
  BEnumRange rEnumRange = null;
    
  BEnumDef rEnumDef = getEnumDef();
  // A shared enum definition takes precedence over any enum value children of this def.
  if(rEnumDef != null)
    rEnumRange = rEnumDef.getEnumRange();
  
  else
  {
    //get it from the (optional) enumValue elements within this
    //DataValueTypeDef
    BEnumValueDef[] evDefs = (BEnumValueDef[])getChildren(BEnumValueDef.class);
    // Ordinals and tags are gathered in child order; with no enum value children the range is made
    // from two empty arrays.
    int[] ordinals = new int[evDefs.length];
    String[] tags = new String[evDefs.length];
    
    for(int i = 0; i < evDefs.length; i++)
    {
      BEnumValueDef evDef = evDefs[i];
      evDef.loadSlots();     
      ordinals[i] = evDef.getOrdinal();
      // Tags are escaped with SlotPath.escape so that text containing characters not allowed in
      // slot names can still serve as range tags.
      tags[i] = SlotPath.escape(evDef.getTag());       
    }
    
    rEnumRange = BEnumRange.make(ordinals,tags);
  }
  
  return rEnumRange;
}

public final BDataValueTypeDef[] getDataValueTypeFieldDefs()
{
  // Slots are loaded so the returned array holds all field children; callers index it at 0 when
  // the type is simple.
  loadSlots();
  return (BDataValueTypeDef[])getChildren(BDataValueTypeDef.class);
}

private final String getDataValueTypeId()
{
  return getKNX_ID();
}

//----------------------------------------------------------------------------
// Decodes the bytes taken off the wire into a BValue, according to the
// encoding format of this type (or of its only field).
//----------------------------------------------------------------------------
public final BValue bytesToBValue(CemiMessageData msgData)
  throws IllegalStateException, IllegalArgumentException
{
  BDataValueTypeDef def = this;

  def.loadSlots();
  // Properties are checked in this order and the first unset one is reported; on delegation the
  // field repeats these checks against its own properties.
  if(def.getKNX_ID().equals(""))
    throw new IllegalStateException("KNX_ID not set");
  if(def.getDPT_Name().equals(""))
    throw new IllegalStateException("DPT_Name not set");
  if(def.getComObjectSize().getOrdinal() <= 0)
    throw new IllegalStateException("ComObjectSize not set");

  // a simple type delegates to its only field definition
  if(!def.isCompositeDataValueType() && !def.isAField())
  {
    // A top-level type with exactly one field hands the whole message to that field, which decodes
    // with its own offset and format; the encoding format is checked only after this point, so a
    // simple type need not set one.
    if(def.getDataValueTypeFieldDefs().length == 1)
      return def.getDataValueTypeFieldDefs()[0].bytesToBValue(msgData);
    throw new IllegalStateException("field definition missing.");
  }

  if(def.getEncodingFormat().getOrdinal() <= 0)
    throw new IllegalStateException("EncodingFormat not set");

  // The message must be exactly the packet size of this def, which for a field is the parent's
  // size; a field of a 16-bit parent accepts only two-byte data.
  if(def.getByteSizeInPacket() != msgData.data.length)
    throw new IllegalArgumentException
      ("data length (msgData.data[].length = '" + msgData.data.length
      + "') incorrect for " + def.getDPT_Name() + " (expecting '" + def.getByteSizeInPacket()
      + "' bytes):" + ByteArrayUtil.toHexString(msgData.data," "));

  // A one-byte message may carry fewer than 8 bits, between the packet's bit size and 8; longer
  // messages must report exactly 8 bits per byte.
  if(msgData.data.length == 1)
  {
    if(msgData.sizeInBits < def.getBitSizeInPacket())
      throw new IllegalArgumentException
          ("data length ('" + msgData.sizeInBits
          + "' bits) too small for " + def.getDPT_Name() + " (expecting '" + def.getBitSizeInPacket()
          + "' bits): " + ByteArrayUtil.toHexString(msgData.data," "));
    if(msgData.sizeInBits > 8)
      throw new IllegalArgumentException
          ("data length ('" + msgData.sizeInBits
          + "' bits) too big for " + def.getDPT_Name() + " (expecting upto 8 bits): "
          + ByteArrayUtil.toHexString(msgData.data," "));
  }
  else if(msgData.data.length * 8 != msgData.sizeInBits)
    throw new IllegalArgumentException("data length ('" + msgData.sizeInBits
        + "' bits) wrong for " + def.getDPT_Name() + " (expecting '" + def.getBitSizeInPacket()
        + "' bits): " + ByteArrayUtil.toHexString(msgData.data," "));

  int iMSBitOffset = def.getBitOffsetFromMSB();
  int iSizeInBits = def.getSizeInBits();

  // Short values sit in the low bits of the single byte, so a field may not start in the unused
  // high bits: with 6 bits in the message, iMSBitOffset must be 2 or more.
  if (msgData.sizeInBits < 8 && iMSBitOffset < (8 - msgData.sizeInBits))
    throw new IllegalArgumentException("iMSBitOffset ("
      + iMSBitOffset
      + ") < Constants.BITS_IN_A_BYTE (8) - msgData.sizeInBits (" + msgData.sizeInBits + ')');

  // maxBitOffset is sizeInBits rounded up to a whole byte: 6 becomes 6 + (2 % 8) = 8 and 16
  // becomes 16 + (0 % 8) = 16; the outer % 8 stops an exact multiple from gaining another 8.
  int maxBitOffset = msgData.sizeInBits + (8 - (msgData.sizeInBits % 8)) % 8;
  if(iMSBitOffset + iSizeInBits > maxBitOffset)
    throw new IllegalArgumentException("iMSBitOffset (" + iMSBitOffset
        + ") + iSizeInBits (" + iSizeInBits + ") > max. MSBit offset ("
        + maxBitOffset + ')');

  int iSizeInBytes = def.getSizeInBytes();
  // iByteOffset is the byte holding the field's first bit; the formats that read whole bytes use
  // it directly as their start index.
  int iByteOffset = iMSBitOffset / 8;
  // b aliases the message data; every format below only reads it.
  final byte[] b = msgData.data;

  switch (def.getEncodingFormat().getOrdinal())
  {
    case 1: // 'A' (Character)
    {
      String characterSet = def.getCharacterSet();
      if(characterSet.equals("")) //currently the codec requires a value
        characterSet = US_ASCII;

      // nullIndex starts at the full field width and is cut at the first zero byte, so the string
      // ends there; it is a length relative to iByteOffset, which is what the String constructor
      // takes.
      int nullIndex = iSizeInBytes;
      int maxChar = characterSet.equals(US_ASCII) ? 127 : 255;

      for(int i = iByteOffset; i < iByteOffset + iSizeInBytes; ++i)
      {
        // Only US-ASCII is range-checked, and a byte above 127 fails before a zero terminator is
        // reached; bytes after the first zero are never inspected.
        if((maxChar < 255) && ((b[i] & 0xFF) > maxChar))
        {
          throw new IllegalArgumentException("b[" + i + "] (" + (b[i] & 0xFF)
            + ") is not valid for character set '" + characterSet + '\'');
        }
        if(b[i] == 0)
        {
          nullIndex = i - iByteOffset;
          break;
        }
      }

      try
      {
        return BString.make(new String(b, iByteOffset, nullIndex, characterSet));
      }
      catch(Exception e)
      {
        // Any decoding failure, such as an unknown character set name, is printed and rethrown as
        // IllegalArgumentException carrying the raw bytes in hex.
        e.printStackTrace();
        throw new IllegalArgumentException
          ("data cannot be converted to a String (using '"
          + characterSet + "' encoding) : " + ByteArrayUtil.toHexString(b));
      }
    }

    case 3: // 'B' (Bit)
      if(iSizeInBits == 1)
      {
        byte b0 = b[iByteOffset];
        // tstBit selects the field's bit within its byte, counting from the most significant bit:
        // offset 5 gives 0x80 >>> 5 = 0x04, and the value is true only when that bit is set.
        byte tstBit = (byte)(0x80 >>> (iMSBitOffset % 8));
        b0 = (byte)(b0 & tstBit);  //strip away all the other bits
        return BBoolean.make(b0 == tstBit);
      }
      // Multi-bit 'B' fields are extracted as a plain number with no facet range check.
      return BLong.make(KnxCodecFuncs.getLongFromBytes(b, iMSBitOffset, iSizeInBits));

    case 6: // 'F' (Floating point number)
      if(iSizeInBits != 16 && iSizeInBits != 32)
        throw new IllegalArgumentException
          ("Floating Point values of " + iSizeInBits +
          " bits are not supported. Only 16 bits and 32 bits are valid.");
      // Floats must start on a byte boundary because the float decoders take a byte index, not a
      // bit offset.
      if(iMSBitOffset % 8 != 0)
        throw new IllegalArgumentException("Floating Point values must be byte aligned.");
      // The decoded value is multiplied by the coefficient; bytesFromBValue divides by it again
      // when encoding.
      if (iSizeInBytes == 2)
        return BDouble.make(KnxCodecFuncs.decodeFloat16FromBytes(b, iByteOffset) * def.getCoefficient());
      return BDouble.make(KnxCodecFuncs.decodeFloat32FromBytes(b, iByteOffset) * def.getCoefficient());

    case 8: // 'N' (Enumeration)
      // Enumerations are limited to 31 bits so the extracted value fits an int.
      if(iSizeInBits >= 32)
        throw new IllegalArgumentException("Enumeration values of " + iSizeInBits
            + " bits are not supported. Only 1 bit to 31 bits are valid.");
      return BInteger.make(KnxCodecFuncs.getIntFromBytes(b, iMSBitOffset, iSizeInBits));

    case 11: // 'U' (Unsigned integer)
    {
      if(iSizeInBits < 1 || iSizeInBits >= 64)
        throw new IllegalArgumentException("Unsigned Integer values of "
          + iSizeInBits +
          " bits are not supported. Only 1 bit to 63 bits are valid.");

      // Sizes from 32 to 63 bits are read as long, smaller sizes as int.
      if(iSizeInBits >= 32)
      {
        long lval = KnxCodecFuncs.getLongFromBytes(b, iMSBitOffset, iSizeInBits);
        // With a coefficient the scaled value is range-checked as a double against facet max and
        // min, defaulting to 2^n - 1 and 0, and returned as BDouble; without one the raw value is
        // checked and returned as BLong.
        if(def.getCoefficient() != 1.0f)
        {
          double dval = lval * def.getCoefficient();
          double max = (def.getDefinedFacets()).getd("max", (1L << iSizeInBits) - 1L);
          double min = (def.getDefinedFacets()).getd("min", 0.0);
          if (dval > max || dval < min)
            throw new IllegalArgumentException( "value ('" + dval + "') is out of range ('" + min + "' to '" + max + "') for data type " + this.getDataValueTypeId() + '.');
          return BDouble.make(dval);
        }

        long max = (def.getDefinedFacets()).getl("max", (1L << iSizeInBits) - 1L);
        long min = (def.getDefinedFacets()).getl("min", 0L);
        if (lval > max || lval < min)
          throw new IllegalArgumentException( "value ('" + lval + "') is out of range ('" + min + "' to '" + max + "') for data type " + this.getDataValueTypeId() + '.');
        return BLong.make(lval);
      }

      // Same split for sizes below 32 bits, except that the unscaled value is returned as BInteger
      // after the date/time adjustment.
      int ival = KnxCodecFuncs.getIntFromBytes(b, iMSBitOffset, iSizeInBits);
      if(def.getCoefficient() != 1.0f)
      {
        double dval = ival * def.getCoefficient();
        double max = (def.getDefinedFacets()).getd("max", (1L << iSizeInBits) - 1L);
        double min = (def.getDefinedFacets()).getd("min", 0.0);
        if (dval > max || dval < min)
          throw new IllegalArgumentException( "value ('" + dval + "') is out of range ('" + min + "' to '" + max + "') for data type " + this.getDataValueTypeId() + '.');
        return BDouble.make(dval);
      }

      // The range check uses the raw bus value, before the date/time adjustment below changes it.
      long max = (def.getDefinedFacets()).getl("max", (1L << iSizeInBits) - 1L);
      long min = (def.getDefinedFacets()).getl("min", 0L);
      if (ival > max || ival < min)
        throw new IllegalArgumentException( "value ('" + ival + "') is out of range ('" + min + "' to '" + max + "') for data type " + this.getDataValueTypeId() + '.');

      // date/time field adjustments
      switch(def.getDateTimeField_ID().getOrdinal())
      {
        // Example for ordinal 1: a raw 95 becomes 1995, and a raw 10 becomes 1910, which is below
        // 1990 and so becomes 2010; bytesFromBValue maps 2010 back to 10 and 1995 to 95.
        case 1:
          ival += 1900;
          if (ival < 1990) ival += 100;
          break;
        // Ordinal 2 subtracts one, so a raw 1 becomes 0; ordinal 7 adds 1900 with no wrap, so a
        // raw 120 becomes 2020.
        case 2:
          ival--;
          break;
        case 7:
          ival += 1900;
          break;
        default:
          break;
      }
      return BInteger.make(ival);
    }

    case 12: // 'V' (Signed integer)
      {
        /*
         * Signed Integer (2's complement)
         * 
         * bit sizes: 8, 16, 32, 64
         * 
         * boundaries depend on size of field
         */
        
        if (iSizeInBits != 8 && 
            iSizeInBits != 16 &&
            iSizeInBits != 32 &&
            iSizeInBits != 64)
        {
          throw new IllegalArgumentException("Signed Intger (2's compliment) values of "
            + iSizeInBits +
            " bits are not supported. Only 8, 16, 32 and 64 bits are valid.");
        }
        
        if (iMSBitOffset % 8 != 0)
          throw new IllegalArgumentException("Signed Integer (2's compliment) values must be byte aligned.");
        
        // Only 64 bits takes the long path; 8, 16 and 32 bits use int.
        if (iSizeInBits > 32)
        {
          // Sign extension reads the top bit of the first byte, which the byte alignment check
          // makes 0x80 >>> 0; it is guarded by size below 64 because Java takes shift counts
          // modulo 64, so ~0L << 64 is ~0L and would set every bit.
          long lval = KnxCodecFuncs.getLongFromBytes(b, iMSBitOffset, iSizeInBits);
          
          // is sign set?
          if (iSizeInBits < 64 &&
             (b[iByteOffset] & (byte) (0x80 >>> (iMSBitOffset % 8))) != 0x0)
          {
            /* Sign Extend to full 64 bit long */
            lval |= (~0L << iSizeInBits);
          }

          if (def.getCoefficient() != 1.0f)
          {
            // apply coefficient to value
            double dval = lval * def.getCoefficient();
            // Scaled values are range-checked against facets whose defaults are the
            // two's-complement limits for the width, such as -128 to 127 for 8 bits.
            double max = (def.getDefinedFacets()).getd("max", getSignedIntegerMaximum(iSizeInBits));
            double min = (def.getDefinedFacets()).getd("min", getSignedIntegerMinimum(iSizeInBits));

            if (dval > max || dval < min)
              throw new IllegalArgumentException( "value ('" + dval + "') is out of range ('" + min + "' to '" + max + "') for data type " + this.getDataValueTypeId() + '.');
            return BDouble.make(dval);
          }

          // use defined range or defaults for number of bits in this encoding
          long max = getSignedIntegerMaximum(iSizeInBits);
          long min = getSignedIntegerMinimum(iSizeInBits);

          max = (def.getDefinedFacets()).getl("max", max);
          min = (def.getDefinedFacets()).getl("min", min);

          if (lval > max || lval < min)
          {
            // out of range
            String minStr = Long.toString(min);
            String maxStr = Long.toString(max);

            throw new IllegalArgumentException( "value ('" + lval + "') is out of range ('" + minStr + "' to '" + maxStr + "') for data type " + this.getDataValueTypeId() + '.');
          }
          return BLong.make(lval);
        }

        // Example for 16 bits: if the extracted value is 0xFF38 (65336), the first byte's top bit
        // is set and OR-ing with ~0 << 16 gives -200; a 32-bit value is already signed in an int,
        // and ~0 << 32 equals ~0 in Java, hence the guard below 32.
        int ival = KnxCodecFuncs.getIntFromBytes(b, iMSBitOffset, iSizeInBits);
          
        // is sign set?
        if (iSizeInBits < 32 &&
           (b[iByteOffset] & (byte) (0x80 >>> (iMSBitOffset % 8))) != 0x0)
        {
          /* Sign Extend to full 32 bit int */
          ival |= (~0 << iSizeInBits);
        }

        // With a coefficient the result is BDouble; without one a 'V' value of up to 32 bits is
        // returned as BInteger and a 64-bit one as BLong.
        if (def.getCoefficient() != 1.0f)
        {
          // apply coefficient to value
          double dval = ival * def.getCoefficient();
          double max = (def.getDefinedFacets()).getd("max", getSignedIntegerMaximum(iSizeInBits));
          double min = (def.getDefinedFacets()).getd("min", getSignedIntegerMinimum(iSizeInBits));

          if (dval > max || dval < min)
            throw new IllegalArgumentException( "value ('" + dval + "') is out of range ('" + min + "' to '" + max + "') for data type " + this.getDataValueTypeId() + '.');
          return BDouble.make(dval);
        }

        // use defined range or defaults for number of bits in this encoding
        long max = getSignedIntegerMaximum(iSizeInBits);
        long min = getSignedIntegerMinimum(iSizeInBits);

        max = (def.getDefinedFacets()).getl("max", max);
        min = (def.getDefinedFacets()).getl("min", min);

        if (ival > max || ival < min)
        {
          // out of range
          String minStr = Long.toString(min);
          String maxStr = Long.toString(max);

          throw new IllegalArgumentException( "value ('" + ival + "') is out of range ('" + minStr + "' to '" + maxStr + "') for data type " + this.getDataValueTypeId() + '.');
        }
        return BInteger.make(ival);
      }

    case 13: // 'Z' ('General Status')
    {
      // General Status is exactly one byte; the result starts from the ok status bits and sets one
      // Baja status bit for each of the five lowest KNX bits, ignoring the top three, and
      // bytesFromBValue applies the inverse mapping.
      if(iSizeInBits != 8)
      {
        throw new IllegalArgumentException("'General Status' values of "
          + iSizeInBits
          + " bits are not supported. Only 8 bits are valid.");
      }
      // translate the KNX status bits into Baja status bits
      int sts = BStatus.ok.getBits();
      byte b0 = b[iByteOffset];
      if ((b0 & 0x01) != 0x0)
        sts |= 0x04;
      if ((b0 & 0x02) != 0x0)
        sts |= 0x02;
      if ((b0 & 0x04) != 0x0)
        sts |= 0x20;
      if ((b0 & 0x08) != 0x0)
        sts |= 0x08;
      if ((b0 & 0x10) != 0x0)
        sts |= 0x80;
      return BStatus.make(sts);
    }

    case 15: // 'H' (Hex string)
      // The whole message data is rendered as hex, not only the field's bytes.
      return BString.make(ByteArrayUtil.toHexString(b));

    default:
      // Encoding ordinals without a case above end here; ordinals of 0 or below were already
      // rejected as unset.
      throw new IllegalArgumentException("unknown Format Encoding in bytesToBValue() - Ordinal = "
        + def.getEncodingFormat().getOrdinal());
  }
}

//----------------------------------------------------------------------------
// Encodes a BValue into the bytes of a packet, shifted into the position of
// this type (or of its only field) and masked accordingly.
//----------------------------------------------------------------------------
public final CemiMessageData bytesFromBValue(BValue v, BStatus status)
  throws IllegalStateException, IllegalArgumentException
{
  BDataValueTypeDef def = this;

  def.loadSlots();
  if(def.getKNX_ID().equals(""))
    throw new IllegalStateException("KNX_ID not set");
  if(def.getDPT_Name().equals(""))
    throw new IllegalStateException("DPT_Name not set");
  if(def.getComObjectSize().getOrdinal() <= 0)
    throw new IllegalStateException("ComObjectSize not set");

  // Trace output goes to standard out only while the module's test log has trace enabled.
  if(isTestTraceOn())
    System.out.println("bytesFromBValue()def = " + Dump.dump(def));

  if(!def.isCompositeDataValueType() && !def.isAField())
  {
    // As in bytesToBValue, a simple type delegates to its single field, and a top-level type with
    // no field children throws.
    if(def.getDataValueTypeFieldDefs().length == 1)
    {
      if(isTestTraceOn())
        System.out.println("def.isCompositeDataValueType() == false && def.isAField() == false - DELEGATING to first & only Field Definition");
      return def.getDataValueTypeFieldDefs()[0].bytesFromBValue(v, status);
    }
    throw new IllegalStateException("field definition missing.");
  }

  if(def.getEncodingFormat().getOrdinal() <= 0)
    throw new IllegalStateException("EncodingFormat not set");

  int iMSBitOffset, iSizeInBits, iSizeInBytes;
  // Geometry is read from the def reached after delegation, so for a field sizePacket is the
  // parent's byte size while iSizeInBytes is the field's own.
  int sizePacket = def.getByteSizeInPacket();
  iMSBitOffset = def.getBitOffsetFromMSB();
  iSizeInBits = def.getSizeInBits();
  iSizeInBytes = def.getSizeInBytes();
  
  // The field must fit within its packet: a 4-bit field at MSB offset 14 in a 2-byte packet would
  // end at bit 18 and is rejected.
  if(iMSBitOffset + iSizeInBits > sizePacket * 8)
    throw new IllegalStateException
      ("Invalid DataDef - (iMSBitOffset{" + iMSBitOffset + "} + iSizeInBits{" + iSizeInBits
       + "}) > (iBytesInPacket{" + sizePacket
       + "} * Constants.BITS_IN_A_BYTE{8})");

  // b receives the value as right-aligned big-endian bytes; it stays null only when the character
  // set is unsupported, which leads to the exception at the end of the method.
  byte[] b = null;
  
  switch (def.getEncodingFormat().getOrdinal())
  {
    case 1: // 'A' (Character)
    {
      if(!(v instanceof BString))
        throw new IllegalArgumentException
          ("unsupported data type (" + v.getTypeDisplayName(null)
          + ") for conversion to KNX 'A' (Character) type data: " + v.toString());

      String characterSet = def.getCharacterSet();
      if(characterSet.equals("")) //currently the codec requires a value
          characterSet = US_ASCII;

      int maxChar = characterSet.equals(US_ASCII) ? 127 : 255;
        
      if(maxChar < 255)
      {
        String s0 = ((BString)v).getString();
        // Only the characters that will be kept are checked: text beyond the field width is cut
        // off below, so characters past it may exceed 127.
        for(int i=0; i<s0.length() && i<iSizeInBytes; ++i)
        {
          if(s0.charAt(i) > maxChar)
            throw new IllegalArgumentException("s.charAt(" + i + ") ("
                + s0.charAt(i) + ") is not valid for character set '"
                + characterSet + '\'');
        }
      }        
        
      String s = ((BString)v).getString();
      try
      {
        b = s.getBytes(characterSet);
        // Over-long byte arrays are cut to iSizeInBytes by keeping the first iSizeInBytes * 2 hex
        // digits and parsing them back; short ones are zero-padded on the right, so AB in a 4-byte
        // field becomes 41 42 00 00.
        if(b.length > iSizeInBytes)
        {
          String t = ByteArrayUtil.toHexString(b);
          t = t.substring(0, iSizeInBytes * 2);
          b = ByteArrayUtil.hexStringToBytes(t);
        }
        if(b.length < iSizeInBytes)
        {
          // pad with zeros
          byte[] temp = new byte[iSizeInBytes];
          ByteArrayUtil.memset(temp, (byte)0);
            
          for(int i = 0; i < b.length; ++i)
            temp[i] = b[i];
            
          b = temp;
        }
      }
      catch(UnsupportedEncodingException ex)
      {
        ex.printStackTrace();
      }
      break;
    }

    case 3: // 'B' (Bit)
    {
      if(iSizeInBits == 1)
      {
        if(!(v instanceof BBoolean))
          throw new IllegalArgumentException
            ("unsupported data type (" + v.getTypeDisplayName(null)
            + ") for conversion to KNX 'B' (Bit) type data: " + v.toString());
        // A one-bit value becomes 0 or 1 in the lowest bit; the shift after the switch moves that
        // bit to the field's position.
        if(((BBoolean)v).getBoolean())
          b = new byte[] { 1 };
        else
          b = new byte[1];
        break;
      }

      if(!(v instanceof BLong))
        throw new IllegalArgumentException
          ("unsupported data type (" + v.getTypeDisplayName(null)
          + ") for conversion to KNX 'B' (Bit) type data: " + v.toString());

      // Multi-bit values must be BLong and lie within the facet limits, defaulting to 0 and 2^n -
      // 1, before being packed big-endian into iSizeInBytes bytes.
      long lngVal = ((BLong)v).getLong();
      long max = (def.getDefinedFacets()).getl("max", (1L << iSizeInBits) - 1L);
      long min = (def.getDefinedFacets()).getl("min", 0L);

      if (lngVal > max || lngVal < min)
        throw new IllegalArgumentException( "value ('" + lngVal + "') is out of range ('" + min + "' to '" + max + "') for data type " + this.getDataValueTypeId() + '.');

      b = new byte[iSizeInBytes];
      // Bytes are filled from the last down with an unsigned shift, so only the low iSizeInBytes *
      // 8 bits of the value are kept.
      for(int i = iSizeInBytes - 1; i >= 0; --i)
      {
        b[i] = (byte)(lngVal & 0xFF);
        lngVal >>>= 8;
      }
      break;
    }

    case 6: // 'F' (Floating point number)
    {
      if(iSizeInBits != 16 && iSizeInBits != 32)
        throw new IllegalArgumentException
          ("Floating Point values of " + iSizeInBits +
          " bits are not supported. Only 16 bits and 32 bits are valid.");
      if(iMSBitOffset % 8 != 0)
        throw new IllegalArgumentException("Floating Point values must be byte aligned.");
      if(!(v instanceof BDouble))
      {
        throw new IllegalArgumentException("unsupported data type (" + v.getTypeDisplayName(null) + ") for conversion to KNX 'F' (Floating point number) type data: " + v.toString());
      }

      double d = ((BDouble)v).getDouble();
      double max = Double.MAX_VALUE;
      double min = -Double.MAX_VALUE;
      // Two-byte floats get fixed default limits and wider ones the full double range; facet max
      // and min replace either default.
      if(iSizeInBytes == 2)
      {
        max = 670433.28;
        min = -671088.64;
      }

      max = def.getDefinedFacets().getd("max", max);
      min = def.getDefinedFacets().getd("min", min);

      // A value is accepted when it is neither above max nor below min, a test that NaN also
      // passes, and a four-byte float accepts infinities whatever the limits; the value is divided
      // by the coefficient before encoding, undoing the multiply in bytesToBValue.
      if ((iSizeInBytes != 2 && Math.abs(d) == Double.POSITIVE_INFINITY) || (!(d > max) && !(d < min)))
      {
        if(iSizeInBytes == 2)
          b = KnxCodecFuncs.encodeFloat16ToBytes(d / def.getCoefficient());
        else
          b = KnxCodecFuncs.encodeFloat32ToBytes(d / def.getCoefficient());
        break;
      }

      // out of range
      String minStr = Double.toString(min);
      String maxStr = Double.toString(max);

      throw new IllegalArgumentException( "value ('" + d + "') is out of range ('" + minStr + "' to '" + maxStr + "') for data type " + this.getDataValueTypeId() + '.');
    }

    case 8: // 'N' (Enumeration)
    {
      if(iSizeInBits >= 32)
        throw new IllegalArgumentException("Enumeration values of " + iSizeInBits
            + " bits are not supported. Only 1 bit to 31 bits are valid.");

      if(!(v instanceof BInteger))
        throw new IllegalArgumentException
          ("unsupported data type (" + v.getTypeDisplayName(null)
          + ") for conversion to KNX 'N' (Enumeration) type data: " + v.toString());

      // Enumeration values must lie within 0 to 2^n - 1 unless facets give other limits, so a
      // 4-bit field accepts 0 to 15.
      int val1 = ((BInteger)v).getInt();
        
      // check range
      int max = (1 << iSizeInBits) - 1;
      max = (def.getDefinedFacets()).geti("max", max);
      int min = 0;
      min = (def.getDefinedFacets()).geti("min", min);

      if (val1 > max || val1 < min)
      {
        // out of range
        String minStr = Integer.toString(min);
        String maxStr = Integer.toString(max);

        throw new IllegalArgumentException( "value ('" + val1 + "') is out of range ('" + minStr + "' to '" + maxStr + "') for data type " + this.getDataValueTypeId() + '.');
      }
        
      b = new byte[iSizeInBytes];
      for(int i = iSizeInBytes - 1; i >= 0; --i)
      {
        b[i] = (byte)(val1 & 0xFF);
        val1 >>>= 8;
      }
      break;
    }

    case 11: // 'U' (Unsigned integer)
    {
      if (iSizeInBits < 1 ||
          iSizeInBits >= 64)
      {
        throw new IllegalArgumentException("Unsigned Integer values of "
          + iSizeInBits +
          " bits are not supported. Only 1 bit to 63 bits are valid.");
      }

      // Any BNumber is accepted; the coefficient decides whether it is read as a double or as a
      // long.
      if(!(v instanceof BNumber))
        throw new IllegalArgumentException
          ("unsupported data type (" + v.getTypeDisplayName(null)
          + ") for conversion to KNX 'U' (Unsigned integer) type data: " + v.toString());

      if (isTestTraceOn())
      {
        System.out.println("value = " + v);
      }
      long val3 = 0;

      double dblVal;
      long lngVal;
        
      // With a coefficient the range check is made on the engineering value, and the value is then
      // divided and rounded to the nearest bus value. Date/time adjustments apply only when there
      // is no coefficient.
      if (def.getCoefficient() != 1.0f)
      {
        // take double
        dblVal = ((BNumber)v).getDouble();
          
        // check range
        double max = (def.getDefinedFacets()).getd("max", (1L << iSizeInBits) - 1L);
        double min = (def.getDefinedFacets()).getd("min", 0.0);
        
        if (dblVal > max || dblVal < min)
        {
          throw new IllegalArgumentException( "value ('" + dblVal + "') is out of range ('" + min + "' to '" + max + "') for data type " + this.getDataValueTypeId() + '.');
        }
         
        // divide by coefficient
        if (def.getCoefficient() != 1.0f)
        {
          dblVal /= def.getCoefficient(); 
        }
          
        // Example with coefficient 0.1: 23.46 passes the range check, becomes 234.6 after division
        // and is rounded to 235.
        lngVal = Math.round(dblVal);
          
        if(isTestTraceOn())
        {
          System.out.println("dblVal = " + dblVal);
          System.out.println("lngVal = " + lngVal);
        }          
      }
      else
      {
        // use long if possible to avoid rounding errors
        lngVal = ((BNumber)v).getLong();
        
        // check range
        long max = (def.getDefinedFacets()).getl("max", (1L << iSizeInBits) - 1L);
        long min = (def.getDefinedFacets()).getl("min", 0L);
          
        // date/time field adjustments
        switch(def.getDateTimeField_ID().getOrdinal())
        {
          // Example for ordinal 1: 2010 is at least 2000, so it becomes 1910 and then 10, while
          // 1995 becomes 95; ordinal 2 adds one and ordinal 7 subtracts 1900. The range check
          // below runs on the adjusted bus value, whereas bytesToBValue checks before adjusting.
          case 1:
            if(lngVal >= 2000)
              lngVal -= 100;
            lngVal -= 1900;
            break;
          case 2:
            lngVal += 1;
            break;
          case 7:
            lngVal -= 1900;
            break;
          default:
            break;
        }
  
        if (lngVal > max || lngVal < min)
        {
          // out of range
          String minStr = Long.toString(min);
          String maxStr = Long.toString(max);
        
          throw new IllegalArgumentException( "value ('" + lngVal + "') is out of range ('" + minStr + "' to '" + maxStr + "') for data type " + this.getDataValueTypeId() + '.');
        }
      }
 
      // The bus value is packed big-endian into the field's bytes, as in the other integer
      // formats.
      b = new byte[iSizeInBytes];
      for(int i = iSizeInBytes - 1; i >= 0; --i)
      {
        b[i] = (byte)(lngVal & 0xFF);
        lngVal >>>= 8;
      }
      break;
    }

    case 12: // 'V' (Signed integer)
      {
        /*
         * Signed Integer (2's complement)
         * 
         * bit sizes: 8, 16, 32, 64
         * 
         * boundaries depend on size of field
         */
        
        if (iSizeInBits != 8 && 
            iSizeInBits != 16 &&
            iSizeInBits != 32 &&
            iSizeInBits != 64)
        {
          throw new IllegalArgumentException("Signed Intger (2's compliment) values of "
            + iSizeInBits +
            " bits are not supported. Only 8, 16, 32 and 64 bits are valid.");
        }

        if (iMSBitOffset % 8 != 0)
          throw new IllegalArgumentException("Signed Integer (2's compliment) values must be byte aligned.");
  
        // Only BLong and BInteger are accepted here, whereas 'U' takes any BNumber.
        if (!(v instanceof BLong) && !(v instanceof BInteger))
          throw new IllegalArgumentException
            ("unsupported data type (" + v.getTypeDisplayName(null)
            + ") for conversion to KNX 'V' (Signed integer) type data: " + v.toString());

        long lng;
          
        if (def.getCoefficient() != 1.0f)
        {
          // take double
          double dbl = ((BNumber) v).getDouble();
 
          // check range
          double max = (def.getDefinedFacets()).getd("max", getSignedIntegerMaximum(iSizeInBits));
          double min = (def.getDefinedFacets()).getd("min", getSignedIntegerMinimum(iSizeInBits));
     
          if (dbl > max || dbl < min)
          {
            throw new IllegalArgumentException( "value ('" + dbl + "') is out of range ('" + min + "' to '" + max + "') for data type " + this.getDataValueTypeId() + '.');
          }
   
          // divide by coefficient
          if (def.getCoefficient() != 1.0f)
          {
            dbl /= def.getCoefficient(); 
          }
            
          // Math.round returns the nearest long with halves rounded up, so -2.5 becomes -2.
          lng = Math.round(dbl);
        }
        else
        {
          // use long if possible to avoid rounding errors
          lng = ((BNumber) v).getLong();
          
          // check range for failure
          long max = getSignedIntegerMaximum(iSizeInBits);
          long min = getSignedIntegerMinimum(iSizeInBits);
     
          max = (def.getDefinedFacets()).getl("max", max);
          min = (def.getDefinedFacets()).getl("min", min);
     
          if (lng > max || lng < min)
          {
            // out of range
            String minStr = Long.toString(min);
            String maxStr = Long.toString(max);
     
            throw new IllegalArgumentException( "value ('" + lng + "') is out of range ('" + minStr + "' to '" + maxStr + "') for data type " + this.getDataValueTypeId() + '.');
          }
        }
          
        // Two's-complement bytes are taken from the low end of the long, so -200 in 16 bits packs
        // as FF 38.
        b = new byte[iSizeInBytes];
          
        /* pack bytes in to msb, lsb */
        for(int i = iSizeInBytes - 1; i >= 0; --i)
        {
          b[i] = (byte)(lng & 0x000000FF);
          lng >>>= 8;
        }
          
        /* Need to take care of remaining bits that aren't byte aligned */
        if (iSizeInBits % 8 != 0)
        {
           /* zero the unused bits of the first byte */
           byte mask = (byte)((1 << (iSizeInBits % 8)) - 1);
             
           b[0] = (byte)(b[0] & mask);
        }
        
        break;
      }

    case 13: // 'Z' ('General Status')
    {
      if(!(v instanceof BStatus))
        throw new IllegalArgumentException
          ("unsupported data type (" + v.getTypeDisplayName(null)
          + ") for conversion to KNX 'Z' ('General Status') type data: " + v.toString());

      // translate the Baja status bits into KNX status bits
      int sts = ((BStatus)v).getBits();
      // Inverse of the bytesToBValue mapping: five Baja status bits each set one of the five
      // lowest KNX bits, and all other status bits are dropped.
      byte b0 = 0;
      if((sts & 0x04) != 0)
        b0 |= (byte)0x01;
      if((sts & 0x02) != 0)
        b0 |= (byte)0x02;
      if((sts & 0x20) != 0)
        b0 |= (byte)0x04;
      if((sts & 0x08) != 0)
        b0 |= (byte)0x08;
      if((sts & 0x80) != 0)
        b0 |= (byte)0x10;
      b = new byte[] { b0 };
      break;
    }

    case 15: // 'H' (Hex string)
      if(!(v instanceof BString))
        throw new IllegalArgumentException
          ("unsupported data type (" + v.getTypeDisplayName(null)
          + ") for conversion to KNX 'H' (Hex string) type data: " + v.toString());
      try
      {
        // The hex text must parse and decode to exactly the field's byte count; a parse failure is
        // rethrown as IllegalArgumentException.
        b = ByteArrayUtil.hexStringToBytes(((BString)v).getString());
      }
      catch(NumberFormatException ex)
      {
        throw new IllegalArgumentException
          ("value ('" + ((BString)v).getString() + "') is not a valid 'Hex String'.");
      }
      if(b.length != iSizeInBytes)
        throw new IllegalArgumentException
          ("value ('" + ((BString)v).getString() + "') is the wrong length.");
      break;
      
    default:
      throw new IllegalArgumentException("unknown Format Encoding in bytesFromBValue() - Ordinal = "
        + def.getEncodingFormat().getOrdinal());
  }

  // Copy the encoded bytes into the packet and shift them into the position
  // of this field.
  if(b != null)
  {
    if(isTestTraceOn())
    {
      System.out.println("Shifting bits into place");
      System.out.println("iBytesInPacket = " + sizePacket);
    }
      // The packet starts zeroed, so every bit outside this field is 0 in the returned data.
      byte[] bytes = new byte[sizePacket];
      if(isTestTraceOn())
        System.out.println("iMSBitOffset = " + iMSBitOffset);

      int iLSBitOffset = def.getBitOffsetFromLSB();
      if(isTestTraceOn())
        System.out.println("iLSBitOffset = " + iLSBitOffset);

      // The encoded bytes are placed so they end the whole bytes of LSB offset before the packet's
      // end, then shifted by the remaining bits. Example: the 4-bit field at MSB offset 2 of a
      // 16-bit parent has LSB offset 10; encoding 0x0B as one byte gives iLSHByte = (2 - 1) - 1 =
      // 0 and bytes 0B 00, and the 2-bit shift turns that into 2C 00, inside the mask 3C 00.
      int iLSHByte = (bytes.length - b.length) - iLSBitOffset / 8;
      if(isTestTraceOn())
        System.out.println("iMSByteOffset = " + iLSHByte);

      if(isTestTraceOn())
        System.out.println("iSizeInBytes = " + iSizeInBytes);
      if(isTestTraceOn())
        System.out.println("Copying bytes");
      
      for(int i = 0; i < iSizeInBytes; ++i)
      {
        if(isTestTraceOn())
        {
          System.out.println("b = [ " + ByteArrayUtil.toHexString(b, " ") + " ]");
          System.out.println("bytes = [ " + ByteArrayUtil.toHexString(bytes, " ") + " ]");
          System.out.println("i = " + i);
          System.out.println("bytes[" + (iLSHByte + i) + "] = b[" + i + ']');
        }
        bytes[iLSHByte + i] = b[i];
      }

      if(isTestTraceOn())
      {
        System.out.println("Bytes Copied");
        System.out.println("b = [ " + ByteArrayUtil.toHexString(b, " ") + " ]");
        System.out.println("bytes = [ " + ByteArrayUtil.toHexString(bytes, " ") + " ]");
      }
      
      int iShift = iLSBitOffset % 8;
      if(isTestTraceOn())
        System.out.println("iShift = " + iShift);

      if(iShift != 0)
      {
        // Shifting runs from the field's last byte back to the packet's start, carrying the bits
        // that overflow each byte into the byte before it through previous.
        for(int i = iSizeInBytes - 1 + iLSHByte, previous = 0; i >= 0; --i)
        {
          if(isTestTraceOn())
          {
            System.out.println("i = " + i);
            System.out.println("bytes = [ " + ByteArrayUtil.toHexString(bytes, " ") + " ]");
          }
          int val = bytes[i] & 0xFF;    //get past sign extension
          if(isTestTraceOn())
            System.out.println("val = " + Integer.toHexString(val));
          val <<= iShift;
          if(isTestTraceOn())
          {
            System.out.println("val = " + Integer.toHexString(val));
            System.out.println("previous = " + Integer.toHexString(previous));
          }
          bytes[i] = (byte)((val & 0xFF) | previous);
          if(isTestTraceOn())
            System.out.println("bytes[i] = " + bytes[i]);
          previous = (val >> 8) & 0xFF;
          if(isTestTraceOn())
            System.out.println("previous = " + Integer.toHexString(previous));
        }
      }
      if(isTestTraceOn())
      {
        System.out.println("Bytes Shifted");
        System.out.println("bytes = [ " + ByteArrayUtil.toHexString(bytes, " ") + " ]");
      }
  
      CemiMessageData cemiReturn = new CemiMessageData();
      cemiReturn.data = bytes;
      // The mask comes from getMask on the same def, so it covers the same bits the value was
      // shifted into.
      cemiReturn.mask = def.getMask();
      // When shouldOptimize is true the message reports 6 bits, otherwise eight bits per packet
      // byte; bytesToBValue accepts a one-byte message with fewer than 8 bits.
      if(def.shouldOptimize())
        cemiReturn.sizeInBits = 6;
      else
        cemiReturn.sizeInBits = cemiReturn.data.length * 8;
      return cemiReturn;
  }

  else
    throw new IllegalArgumentException
      ("unknown DataValueType in bytesFromBValue(...) "
      + "(ID = '" + this.getDataValueTypeId()
      + "') is not supported: " + v.toString());
}

private static final long getSignedIntegerMinimum(int iSizeInBits)
  throws IllegalArgumentException
{
  // The minimum is -(max + 1), so 8 bits give -128; at 64 bits Long.MAX_VALUE + 1 wraps to
  // Long.MIN_VALUE and multiplying by -1 leaves it there, which is the 64-bit minimum.
  if(iSizeInBits > 0 && iSizeInBits <= 64)
    return (getSignedIntegerMaximum(iSizeInBits) + 1L) * -1;
  throw new IllegalArgumentException("Unsupported 'Signed Integer' size - '" + iSizeInBits
      + "' bits.  Only 1 through 64 are valid field widths for 'Signed Integer' type Datapoint Fields.");
}

private static final long getSignedIntegerMaximum(int iSizeInBits)
  throws IllegalArgumentException
{
  // The maximum is 2^(n-1) - 1, so 8 bits give 127 and 16 give 32767; at 64, 1L << 63 is
  // Long.MIN_VALUE and subtracting 1 wraps to Long.MAX_VALUE, while sizes outside 1..64 throw.
  if(iSizeInBits > 0 && iSizeInBits <= 64)
    return (1L << (iSizeInBits - 1)) - 1L;
  throw new IllegalArgumentException("Unsupported 'Signed Integer' size - '" + iSizeInBits
      + "' bits.  Only 1 through 64 are valid field widths for 'Signed Integer' type Datapoint Fields.");
}

public static final boolean isTestTraceOn()
{
  // The log is looked up by module name plus .test on every call, and a missing log counts as
  // trace off; bytesFromBValue calls this many times per encode.
  final Log testLog = Log.getLog(TYPE.getModule().getModuleName() + ".test");
  if (testLog != null)
    return testLog.isTraceOn();
  return false;
}
}
