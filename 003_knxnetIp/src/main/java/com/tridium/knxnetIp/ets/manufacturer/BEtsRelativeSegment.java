package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The wrapper of the ETS RelativeSegment element
 */
public final class BEtsRelativeSegment extends BEtsAppMemorySegment
{
  /**
   * XML Offset.
   */
  public final int getOffset() { return getInt(offset); }
  /**
   * Offset defaults to -1 until it is imported. The import spec marks Offset as required.
   */
  public final void setOffset(int v) { setInt(offset, v,  null); }
  
  // Slot Definitions
  
  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "offset"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>offset</i> property.
   * XML Offset.
   * @see #getOffset
   * @see #setOffset
   */
  public static final Property offset = newProperty(
    1, -1, null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  /**
   * TYPE resolves BEtsRelativeSegment by taking the component type of its array class, and the
   * class is cached in relativeSegmentClass.
   */
  public static final Type TYPE = Sys.loadType(BEtsRelativeSegment.relativeSegmentClass != null ? BEtsRelativeSegment.relativeSegmentClass :
    (relativeSegmentClass = loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsRelativeSegment;", false)));
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  // Public methods
  
  public /*override*/ final String getIdPropertyName()      { return segmentId.getName(); }
  /**
   * segmentId, segmentName and size are slots inherited from BEtsAppMemorySegment. This class adds
   * only offset, and Name is the only attribute flagged optional.
   */
  public /*override*/ final XmlPropertyImportSpec[] getImportSpecs()         { return XML_PROPERTY_SPECS; }
  public /*override*/ final XmlChildImportSpec[] getImportChildSpecs()      { return emptyChildImportSpecs; }
  
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
  {
    XmlPropertyImportSpec.make(segmentId, "RelativeSegment", "Id", BEtsAttributeTypeEnum.xs_ID),
    XmlPropertyImportSpec.make(segmentName, "RelativeSegment", "Name", BEtsAttributeTypeEnum.xs_string, true),
    XmlPropertyImportSpec.make(size, "RelativeSegment", "Size", BEtsAttributeTypeEnum.xs_int),
    XmlPropertyImportSpec.make(offset, "RelativeSegment", "Offset", BEtsAttributeTypeEnum.xs_int),
  };
  
  static Class relativeSegmentClass;

  // Loads the named class; with setClass false, the named array class's component type is returned.
  static Class loadClass(String className, boolean setClass)
  {
    try
    {
      Class c = Class.forName(className);
      if(!setClass) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException x)
    {
      // A missing class is rethrown as NoClassDefFoundError.
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
