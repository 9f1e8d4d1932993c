package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 This element is used to establish a reference to an ApplicationProgram in
 the HardwareData namespace
 */
public final class BEtsApplicationProgramRef
  extends BEtsImportableComponent
{

///////////////////////////////////////////////////////////////////////////
// Property "refId"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code refId} property.
   SAI reference to an ApplicationProgram in the same manufacturer
   @see #getRefId
   @see #setRefId
   */
  public static final Property refId = newProperty(1, "", null);

  /**
   Get the {@code refId} property.
   SAI reference to an ApplicationProgram in the same manufacturer
   @see #refId
   */
  public final String getRefId() { return getString(refId); }

  /**
   Set the {@code refId} property.
   SAI reference to an ApplicationProgram in the same manufacturer
   @see #refId
   */
  public final void setRefId(String v) { setString(refId, v, null); }

  /**
   * Returns the TYPE registered below.
   */
  @Override
  public final Type getType() { return TYPE; }

  /**
   * Resolved class cached by the TYPE initializer.
   */
  static Class typeClass;
  /**
   * typeName must be an array class name when loadPlanetType is false; the element class is
   * returned.
   */
  static Class loadClass(String typeName, boolean loadPlanetType)
  {
    try
    {
      Class cls = Class.forName(typeName);
      // Unwraps the array name to BEtsApplicationProgramRef.
      if (!loadPlanetType) cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is rethrown as an Error during static initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsApplicationProgramRef;", false)));
  /**
   * The single RefId attribute is imported as a knx_IDREF reference to an ApplicationProgram.
   */
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = {
          XmlPropertyImportSpec.make(refId, "ApplicationProgramRef", "RefId", BEtsAttributeTypeEnum.knx_IDREF)
  };

  /**
   * Returns an empty name: this element has no identifying property of its own.
   */
  public final String getIdPropertyName() { return ""; }

  public final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  /**
   * An ApplicationProgramRef element has no imported children.
   */
  public final XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }
}
