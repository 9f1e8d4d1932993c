package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.BEtsImportableSubFileComponent;
import com.tridium.knxnetIp.ets.BEtsProjectFile;
import com.tridium.knxnetIp.ets.BEtsSubFileEntry;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsNameSpaceEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 Represents an {@code ApplicationProgram}-element of ETS, but also
 provides the ETS project dependent data interface
 */
public final class BEtsApplicationProgram
  extends BEtsImportableSubFileComponent
{

///////////////////////////////////////////////////////////////////////////
// Property "applicationProgramId"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code applicationProgramId} property.
   Id of the ApplicationProgram
   @see #getApplicationProgramId
   @see #setApplicationProgramId
   */
  public static final Property applicationProgramId = newProperty(1, "", null);

  /**
   Get the {@code applicationProgramId} property.
   Id of the ApplicationProgram
   @see #applicationProgramId
   */
  public final String getApplicationProgramId() { return getString(applicationProgramId); }

  /**
   Set the {@code applicationProgramId} property.
   Id of the ApplicationProgram
   @see #applicationProgramId
   */
  public final void setApplicationProgramId(String v) { setString(applicationProgramId, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "applicationProgramName"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code applicationProgramName} property.
   Human readable, see pattern of ETS external names
   @see #getApplicationProgramName
   @see #setApplicationProgramName
   */
  public static final Property applicationProgramName = newProperty(1, "", null);

  /**
   Get the {@code applicationProgramName} property.
   Human readable, see pattern of ETS external names
   @see #applicationProgramName
   */
  public final String getApplicationProgramName() { return getString(applicationProgramName); }

  /**
   Set the {@code applicationProgramName} property.
   Human readable, see pattern of ETS external names
   @see #applicationProgramName
   */
  public final void setApplicationProgramName(String v) { setString(applicationProgramName, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "maskVersion"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code maskVersion} property.
   e.g. MV-07B0 denoting device class 07 subclass B0
   @see #getMaskVersion
   @see #setMaskVersion
   */
  public static final Property maskVersion = newProperty(1, "", null);

  /**
   Get the {@code maskVersion} property.
   e.g. MV-07B0 denoting device class 07 subclass B0
   @see #maskVersion
   */
  public final String getMaskVersion() { return getString(maskVersion); }

  /**
   Set the {@code maskVersion} property.
   e.g. MV-07B0 denoting device class 07 subclass B0
   @see #maskVersion
   */
  public final void setMaskVersion(String v) { setString(maskVersion, v, null); }

  /**
   * Returns this class's own TYPE, registered below.
   */
  @Override
  public final Type getType() { return TYPE; }

  /**
   * Holds the resolved class once the TYPE initializer has run.
   */
  static Class typeClass;
  /**
   * Resolves typeName; when loadPlanetType is false the name must denote an array and its element
   * class is returned.
   */
  static Class loadClass(String typeName, boolean loadPlanetType)
  {
    try
    {
      Class cls = Class.forName(typeName);
      // Strips the array level, so "[L...BEtsApplicationProgram;" yields BEtsApplicationProgram.
      if (!loadPlanetType) cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      // A missing class becomes NoClassDefFoundError, failing class initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsApplicationProgram;", false)));
  /**
   * Maps properties to ApplicationProgram attributes; the entries flagged true are the Name and
   * MaskVersion strings, while Id carries no flag.
   */
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = {
          XmlPropertyImportSpec.make(applicationProgramId, "ApplicationProgram", "Id", BEtsAttributeTypeEnum.xs_ID),
          XmlPropertyImportSpec.make(applicationProgramName,"ApplicationProgram", "Name", BEtsAttributeTypeEnum.xs_string, true),
          XmlPropertyImportSpec.make(maskVersion, "ApplicationProgram", "MaskVersion", BEtsAttributeTypeEnum.xs_string, true),
  };
  /**
   * Each child element name maps to the component type it imports as; the third argument, where
   * given, is a further name such as Code or Parameters, while Options has none.
   */
  public static final XmlChildImportSpec[] XML_CHILDREN_SPECS = {
          XmlChildImportSpec.make("AbsoluteSegment", BEtsAbsoluteSegment.TYPE.getTypeName(), "Code"),
          XmlChildImportSpec.make("Parameter", BEtsParameter.TYPE.getTypeName(), "Parameters"),
          XmlChildImportSpec.make("ComObject", BEtsComObject.TYPE.getTypeName(), "ComObjectTable"),
          XmlChildImportSpec.make("ComObjectRef", BEtsComObjectRef.TYPE.getTypeName(), "ComObjectRefs"),
          XmlChildImportSpec.make("Options", BEtsOptions.TYPE.getTypeName())
  };

  /**
   * The Id attribute fills applicationProgramId, so that property is the identifier.
   */
  public final String getIdPropertyName() { return applicationProgramId.getName(); }
  public final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  public final XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }
  /**
   * The sub-file name is the program id plus ".xml" whatever the namespace; an empty id gives just
   * ".xml".
   */
  public final String getFileNameInZip(final BEtsNameSpaceEnum ns) { return getApplicationProgramId() + ".xml"; }
  /**
   * Returns null rather than an empty array, so callers must handle null.
   */
  public final BEtsSubFileEntry[] getSubFiles(final BEtsProjectFile file) { return null; }
}
