package com.tridium.knxnetIp.knxDataDefs.importSpecs;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.knxDataDefs.BEnumDef;
import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Import spec for the Enum element.
 */
public final class BEnumImportSpec
  extends BKnxImportableComponentSpec {

//--------------------------------------------------------------------------
// Static
//--------------------------------------------------------------------------

  public static final Type TYPE = Sys.loadType(BEnumImportSpec.class);

  /**
   * Enums are keyed by their Id; Name is required as well.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = new XmlPropertyImportSpec[] {
    XmlPropertyImportSpec.make(BEnumDef.enumId, "Enum", "Id", BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(BEnumDef.enumName, "Enum", "Name", BEtsAttributeTypeEnum.xs_string)
  };

  /**
   * The Knx Xml schema child specs.
   */
  public static final XmlChildImportSpec[] XML_CHILDREN_SPECS = new XmlChildImportSpec[]
  {
    XmlChildImportSpec.make("EnumValue", BEnumValueImportSpec.TYPE.getTypeName(), "")
  };

//--------------------------------------------------------------------------
// Enum Import Spec
//--------------------------------------------------------------------------

  /**
   * Get the Type.
   */
  public Type getType() { return TYPE; }

  /**
   * Return whether the specified parent component is legal.
   */
  public boolean isParentLegal(final BComponent parent)
  {
    // Enums are only legal directly under the import specs container.
    return (parent instanceof BKnxDataImportSpecs);
  }

  /**
   * Return whether the specified child component is legal.
   */
  public boolean isChildLegal(final BComponent child)
  {
    // Only EnumValue children are accepted, matching the single child spec.
    return (child instanceof BEnumValueImportSpec);
  }

  /**
   * The ID property.
   */
  public String getIdPropertyName()
  {
    return BEnumDef.enumId.getName();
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
   * Create a IXmlImportableComponent BEnumDef.
   */
  public IXmlImportableComponent newInstance()
  {
    return new BEnumDef();
  }

}
