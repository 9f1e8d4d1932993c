package com.tridium.knxnetIp.enums;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Locale;

import javax.baja.sys.BBitString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Bit string that models which configuration status flags are set.
 */
public abstract class BConfigStatus
  extends javax.baja.sys.BBitString
{

  /** Constructor needs to be protected. Derived classes need to have a public constructor that takes no parameters. */
  protected BConfigStatus(int bits) {
    this.bits = bits;
  }

  /**
   * Creates an instance of this BConfigStatus with the given bits,
   * derived classes should maintain their own cache to improve performance.
   */
  protected abstract BConfigStatus make(int bits);

  /**
   * Creates a new instance of this class, this is used by derived
   * classes in order to create a cached instance of the status object.
   * @param      bits the bits that represent the current status.
   * @param      objCache an array of existing objects, if an item already
   * exists return it otherwise create new instance.
   * @param      classObj class object that represents the class
   * that will be used to construct the new status object (if needed).
   */
  protected static final BConfigStatus make(int bits, BConfigStatus[] objCache, Class classObj) {
    // Only bit patterns below the cache length are cached; each slot holds the shared instance for
    // that exact value, created lazily on first request.
    if (bits < objCache.length) {
      if (objCache[bits] == null) {
        try {
          // The class must have a public no-argument constructor; its bits are then overwritten
          // here, so whatever the constructor sets is replaced.
          BConfigStatus td = (BConfigStatus) classObj.newInstance();
          td.bits = bits;
          objCache[bits] = td;
        }
        catch (InstantiationException e) {
          e.printStackTrace();
          // A failed reflective construction yields null rather than an exception, so callers must
          // handle a null status.
          return null;
        }
        catch (IllegalAccessException e) {
          e.printStackTrace();
          return null;
        }
      }
      return objCache[bits];
    }

    // It is not in our cache so we need to create one.
    try {
      // Values at or beyond the cache length get a fresh instance each call, deduplicated only
      // through intern().
      BConfigStatus td = (BConfigStatus) Sys.loadType(classObj).getTypeClass().newInstance();
      td.bits = bits;
      return (BConfigStatus) td.intern();
    }
    catch (InstantiationException e) {
      e.printStackTrace();
    }
    catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  /** Is this status a configuration fault? */
  public abstract boolean isConfigFault();

  /**
   * Is the given bit flag set?
   */
  public final boolean getBit(int ordinal)
  {
    // The argument is a bit mask, not a bit index: getBit(4) tests bit 2, and a mask with several
    // bits is true if any of them is set.
    return (bits & ordinal) != 0;
  }
  /**
   * Is the bit flag for the given tag set?
   */
  public final boolean getBit(String tag)
  {
    return getBit(tagToOrdinal(tag));
  }
  /**
   * Get the ordinals (bit flags for each of the possible supported value types).
   */
  public final int[] getOrdinals()
  {
    return this.getSupport().getOrdinals();
  }
  /**
   * Return if this ordinal is specified in this object.
   */
  public final boolean isOrdinal(int ordinal)
  {
    return this.getSupport().isOrdinal(ordinal);
  }
  /**
   * Given an ordinal value return it's corresponding tag.
   */
  public final String getTag(int ordinal)
  {
    return this.getSupport().getTag(ordinal);
  }
  /**
   * Given an ordinal value, and context, return it's corresponding
   * display tag.
   */
  public final String getDisplayTag(int ordinal, Context context)
  {
    return this.getSupport().getDisplayTag(ordinal, context);
  }
  /**
   * Create an instance of this object with the ordinals specified.
   */
  public final BBitString getInstance(int[] ordinals)
  {
    int val = 0;
    for (int i = 0; i < ordinals.length; ++i)
    {
      // Ordinals are masks and are OR-ed together, so duplicates are harmless; for example {0x01,
      // 0x04, 0x01} gives 0x05. An empty array gives 0, the empty status.
      val |= ordinals[i];
    }
    return this.make(val);
  }
  /**
   * Is this tag supported?
   */
  public final boolean isTag(String tag)
  {
    return this.getSupport().isTag(tag);
  }
  /**
   * Given a tag return it's corresponding ordinal value.
   */
  public final int tagToOrdinal(String tag)
  {
    return this.getSupport().tagToOrdinal(tag);
  }
  /**
   * Is this the default state? If no flags are set.
   */
  public final boolean isEmpty()
  {
    return bits == 0;
  }
  /**
   * Returns the lexicon tag for the default value (empty value).
   */
  public final String getEmptyTag()
  {
    // Unlike flagsToString, this uses the default locale rather than a context, so the text may
    // differ from the empty-case string shown by toString.
    return Lexicon.make(Sys.getBajaModule(), Locale.getDefault()).getText("Status.ok");
  }
  /**
   * Return whether the object is a BConfigStatus with the same bits.
   */
  public final boolean equals(Object that)
  {
    if (that instanceof BConfigStatus)
    {
      BConfigStatus thatBI = (BConfigStatus) that;
      // Only the bits are compared, so two different subclasses with equal bits are equal.
      return thatBI.bits == bits;
    }
    return false;
  }
  /**
   * Encode the BBitString to the DataOutput as an integer containing
   * the currently set bits.
   */
  public final void encode(DataOutput out) throws IOException
  {
    out.writeInt(bits);
  }
  /**
   * Decode the BBitString from the DataInput object an integer value
   * that contains all of the bits that are currently set.
   */
  public final BObject decode(DataInput in) throws IOException
  {
    return make(in.readInt());
  }
  /**
   * Encodes the ordinal flags as a HEX string value.
   */
  public final String encodeToString() throws IOException
  {
    // Output is lower-case hex without prefix or padding; 0x1A gives "1a". Negative bits give
    // eight hex digits.
    return Integer.toHexString(bits);
  }
  /**
   * Decodes the ordinal flags from a string value, must be encoded
   * using {@link #encodeToString}.
   */
  public final BObject decodeFromString(String str) throws IOException
  {
    try {
      // Values above 0x7fffffff, such as "ffffffff" written for negative bits, overflow parseInt
      // and surface as IOException, so not every encoded string decodes back.
      return make(Integer.parseInt(str, 16));
    }
    catch (Exception e) {
      throw new IOException("Invalid bits: " + str);
    }
  }
  /**
   * Returns the set flags enclosed in braces.
   */
  public final String toString(Context cx)
  {
    StringBuffer sb = new StringBuffer();
    sb.append('{').append(flagsToString(cx)).append('}');
    return sb.toString();
  }
  /**
   * Returns the current set of bits, mainly to be used by sub classes.
   */
  public final int getBits()
  {
    return bits;
  }
  /**
   * Returns a comma separated list of the display tags of the set flags,
   * or the "ok" text if no flags are set.
   */
  public String flagsToString(Context cx)
  {
    if (bits == 0)
    {
      return Lexicon.make(Sys.getBajaModule(), cx).getText("Status.ok");
    }
    StringBuffer res = new StringBuffer();
    int value = 0x01;
    // Only the lowest getNumberOfConfigStatusBits() bits are listed; higher set bits are silently
    // left out of the text.
    for (int i=0; i < getNumberOfConfigStatusBits(); ++i) {
      if ((bits & value) != 0) {
        res.append(getDisplayTag(value, cx)).append(',');
      }
      // Walks the masks 0x01, 0x02, 0x04, ... so each display tag is looked up by mask, matching
      // getBit.
      value = (value << 0x01);
    }
    // Drops the trailing comma. If bits is nonzero but none falls in the listed range, the buffer
    // is empty and this throws.
    res.setLength(res.length() - 1);
    return res.toString();
  }


  /**
   * The abstract number of bits (set in the derived class)
   */
  protected abstract int getNumberOfConfigStatusBits();

  protected abstract BBitString.Support getSupport();

  /**
   * Instances are shared through the cache and intern(), so bits must not change after an instance
   * is handed out.
   */
  protected int bits;

  public static final Type TYPE = Sys.loadType(BConfigStatus.class);

  @Override
  public Type getType() { return TYPE; }

}
