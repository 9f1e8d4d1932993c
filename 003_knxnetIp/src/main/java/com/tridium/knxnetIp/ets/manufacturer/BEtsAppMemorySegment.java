package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 Contains attributes common to all application Memory information elements
 (RomMag, RamMag, etc.).
 */
public abstract class BEtsAppMemorySegment
  extends BEtsImportableComponent
{

///////////////////////////////////////////////////////////////////////////
// Property "segmentId"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code segmentId} property.
   Id of the newly created Segment
   @see #getSegmentId
   @see #setSegmentId
   */
  public static final Property segmentId = newProperty(1, "", null);

  /**
   Get the {@code segmentId} property.
   Id of the newly created Segment
   @see #segmentId
   */
  public String getSegmentId() { return getString(segmentId); }

  /**
   Set the {@code segmentId} property.
   Id of the newly created Segment
   @see #segmentId
   */
  public void setSegmentId(String v) { setString(segmentId, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "segmentName"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code segmentName} property.
   The functional name of the segment as it is shown to the user
   @see #getSegmentName
   @see #setSegmentName
   */
  public static final Property segmentName = newProperty(1, "", null);

  /**
   Get the {@code segmentName} property.
   The functional name of the segment as it is shown to the user
   @see #segmentName
   */
  public String getSegmentName() { return getString(segmentName); }

  /**
   Set the {@code segmentName} property.
   The functional name of the segment as it is shown to the user
   @see #segmentName
   */
  public void setSegmentName(String v) { setString(segmentName, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "size"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code size} property.
   Size of memory section (in bytes)
   @see #getSize
   @see #setSize
   */
  public static final Property size = newProperty(1, -1, null);

  /**
   Get the {@code size} property.
   Size of memory section (in bytes)
   @see #size
   */
  public int getSize() { return getInt(size); }

  /**
   Set the {@code size} property.
   Size of memory section (in bytes)
   @see #size
   */
  public void setSize(int v) { setInt(size, v, null); }

  /**
   * Subclasses such as BEtsAbsoluteSegment override this with their own TYPE.
   */
  @Override
  public Type getType() { return TYPE; }

  /**
   * Cached class for TYPE, set on first evaluation of the TYPE initializer.
   */
  static Class typeClass;
  /**
   * With loadPlanetType false, typeName must be an array class name; its component type is
   * returned.
   */
  static Class loadClass(String typeName, boolean loadPlanetType)
  {
    try
    {
      Class cls = Class.forName(typeName);
      // Unwraps "[L...BEtsAppMemorySegment;" to BEtsAppMemorySegment itself.
      if (!loadPlanetType) cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked lookup failure into an Error thrown while the class initializes.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Loaded through the array name so Class.forName resolves this abstract class without
   * instantiating it.
   */
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = BEtsAppMemorySegment.loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsAppMemorySegment;", false)));

}
