package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 This element is used to contain program information in the address space
 of the module (RomMag, RamMag,...).
 */
public final class BEtsAbsoluteSegment
  extends BEtsAppMemorySegment
{

///////////////////////////////////////////////////////////////////////////
// Property "address"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code address} property.
   Address of the memory area
   @see #getAddress
   @see #setAddress
   */
  public static final Property address = newProperty(1, -1, null);

  /**
   Get the {@code address} property.
   Address of the memory area
   @see #address
   */
  public final int getAddress() { return getInt(address); }

  /**
   Set the {@code address} property.
   Address of the memory area
   @see #address
   */
  public final void setAddress(int v) { setInt(address, v, null); }

  @Override
  public final Type getType() { return TYPE; }

  /**
   * Cached class for TYPE; filled once by the ternary in the TYPE initializer so loadClass runs
   * only on first use.
   */
  static Class typeClass;
  /**
   * With loadPlanetType false the name must denote an array class, whose component type is
   * returned; TYPE passes the array form of this class's name.
   */
  static Class loadClass(String typeName, boolean loadPlanetType)
  {
    try
    {
      Class cls = Class.forName(typeName);
      // Class.forName on "[L...;" yields the array class; getComponentType unwraps it to this
      // class itself.
      if (!loadPlanetType) cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is rethrown as an Error, so failure surfaces during static initialization
      // rather than as a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsAbsoluteSegment;", false)));
  /**
   * Maps each property to an attribute of the AbsoluteSegment element; the inherited segmentId,
   * segmentName and size come first, then address.
   */
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = {
          XmlPropertyImportSpec.make(segmentId, "AbsoluteSegment", "Id", BEtsAttributeTypeEnum.xs_ID),
          XmlPropertyImportSpec.make(segmentName, "AbsoluteSegment", "Name", BEtsAttributeTypeEnum.xs_string, true),
          XmlPropertyImportSpec.make(size, "AbsoluteSegment", "Size", BEtsAttributeTypeEnum.xs_int),
          XmlPropertyImportSpec.make(address, "AbsoluteSegment", "Address", BEtsAttributeTypeEnum.xs_int)
  };

    /**
     * The Id attribute is read into segmentId, so that property names the identifier.
     */
    public final String getIdPropertyName() { return segmentId.getName(); }

    public final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
    /**
     * An AbsoluteSegment element imports no child elements.
     */
    public final XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }
}
