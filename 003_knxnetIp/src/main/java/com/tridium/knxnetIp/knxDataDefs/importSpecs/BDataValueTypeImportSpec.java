/*
 * Describes how a DataValueType XML element is imported. It maps the element's attributes onto
 * BDataValueTypeDef properties through XML_PROPERTY_SPECS and lists the child element names to
 * read through XML_CHILDREN_SPECS. It decides which parent and child components are allowed and
 * creates the BDataValueTypeDef that the mapped properties belong to. The Id attribute, held in
 * kNX_ID, serves as the identifying property. DataValueType specs can nest, because both the
 * parent and child checks accept another BDataValueTypeImportSpec. The static isTestTraceOn is
 * separate from the import and only reads a log flag.
 */
package com.tridium.knxnetIp.knxDataDefs.importSpecs;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Import spec for the DataValueType element.
 */
public final class BDataValueTypeImportSpec
  extends BKnxImportableComponentSpec {

//--------------------------------------------------------------------------
// Static
//--------------------------------------------------------------------------

  /**
   * The DataValueType Type.
   */
  public static final Type TYPE = Sys.loadType(BDataValueTypeImportSpec.class);

  /**
   * The Knx Xml schema property specs.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = new XmlPropertyImportSpec[] {
    XmlPropertyImportSpec.make(BDataValueTypeDef.kNX_ID           , "DataValueType", "Id"           , BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(BDataValueTypeDef.dPT_Name         , "DataValueType", "Name"         , BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(BDataValueTypeDef.comObjectSize    , "DataValueType", "SizeInBits"   , BEtsAttributeTypeEnum.xs_int),
    XmlPropertyImportSpec.make(BDataValueTypeDef.mSBitOffset      , "DataValueType", "MSBitOffset"  , BEtsAttributeTypeEnum.xs_int   , true, "0"),
    XmlPropertyImportSpec.make(BDataValueTypeDef.encodingFormat   , "DataValueType", "EncodingFormat", BEtsAttributeTypeEnum.xs_int   , true, "0"),
    XmlPropertyImportSpec.make(BDataValueTypeDef.nPTA_ID          , "DataValueType", "NPTA_ID"      , BEtsAttributeTypeEnum.xs_string, true),
    XmlPropertyImportSpec.make(BDataValueTypeDef.dataEncodingEnum_ID, "DataValueType", "DEE_ID"     , BEtsAttributeTypeEnum.xs_int   , true, "0"),
    XmlPropertyImportSpec.make(BDataValueTypeDef.dateTimeField_ID , "DataValueType", "DTF_ID"       , BEtsAttributeTypeEnum.xs_int   , true, "0"),
    XmlPropertyImportSpec.make(BDataValueTypeDef.coefficient      , "DataValueType", "Coefficient"  , BEtsAttributeTypeEnum.xs_float , true, "1.0000000"),
    XmlPropertyImportSpec.make(BDataValueTypeDef.characterSet     , "DataValueType", "CharacterSet" , BEtsAttributeTypeEnum.xs_string  , true),
    XmlPropertyImportSpec.make(BDataValueTypeDef.isDateTime       , "DataValueType", "IsDateTime"   , BEtsAttributeTypeEnum.xs_boolean , true, "false"),
  };

  /**
   * The Knx Xml schema child specs.
   */
  private static final XmlChildImportSpec[] XML_CHILDREN_SPECS = new XmlChildImportSpec[]
  {
    XmlChildImportSpec.make("DataValueType", TYPE.getTypeName()),
    XmlChildImportSpec.make("EnumValue"    , BEnumValueImportSpec.TYPE.getTypeName()),
    XmlChildImportSpec.make("Facet"        , BFacetImportSpec.TYPE.getTypeName())
  };

//--------------------------------------------------------------------------
// Import Spec
//--------------------------------------------------------------------------

  /**
   * Get the Type.
   */
  public Type getType() { return TYPE; }

  /**
   * Return whether the specified parent is legal.
   */
  public boolean isParentLegal(final BComponent parent)
  {
    // A DataValueType spec may sit under a BKnxDataImportSpecs or under another DataValueType
    // spec; any other parent, including null, returns false.
    return (parent instanceof BKnxDataImportSpecs) ||
           (parent instanceof BDataValueTypeImportSpec);
  }

  /**
   * Return whether the specified child is legal.
   */
  public boolean isChildLegal(final BComponent child)
  {
    // Only nested DataValueType specs and BFacetImportSpec children are accepted; any other
    // component type, or null, returns false.
    return (child instanceof BDataValueTypeImportSpec) ||
           (child instanceof BFacetImportSpec);
  }

  /**
   * The ID property.
   */
  public String getIdPropertyName()
  {
    // Returns the slot name of kNX_ID, which the first property spec fills from the Id attribute,
    // so imported elements are identified by their Id.
    return BDataValueTypeDef.kNX_ID.getName();
  }

  /**
   * Return the property import specs.
   */
  public XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }

  /**
   * Return the child import specs.
   */
  public XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }

  /**
   * Create a IXmlImportableComponent BDataValueTypeDef.
   */
  public IXmlImportableComponent newInstance()
  {
    // Each call returns a new BDataValueTypeDef, whose slots are the targets named in
    // XML_PROPERTY_SPECS.
    return new BDataValueTypeDef();
  }

//--------------------------------------------------------------------------
// Test
//--------------------------------------------------------------------------

  /**
   * Is the test trace enabled.
   */
  public static final boolean isTestTraceOn()
  {
    // The flag comes from the log named by this type's module name followed by ".test".
    final Log log = Log.getLog(TYPE.getModule().getModuleName() + ".test");

    // A missing log is treated as tracing off rather than as an error.
    if (log != null)
      return log.isTraceOn();
    else
      return false;
  }

}
