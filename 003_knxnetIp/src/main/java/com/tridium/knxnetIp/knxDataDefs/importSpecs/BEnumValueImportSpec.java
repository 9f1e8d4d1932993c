package com.tridium.knxnetIp.knxDataDefs.importSpecs;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.knxDataDefs.BEnumValueDef;
import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Import spec for the EnumValue element.
 */
public final class BEnumValueImportSpec
  extends BKnxImportableComponentSpec {

//--------------------------------------------------------------------------
// Static
//--------------------------------------------------------------------------

  /**
   * The Type.
   */
  public static final Type TYPE = Sys.loadType(BEnumValueImportSpec.class);

  /**
   * The Knx Xml schema property specs.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = new XmlPropertyImportSpec[] {
    XmlPropertyImportSpec.make(BEnumValueDef.ordinal  , "EnumValue", "Ordinal"      , BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(BEnumValueDef.tag      , "EnumValue", "Tag"          , BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(BEnumValueDef.busValue , "EnumValue", "BusValue"     , BEtsAttributeTypeEnum.xs_string, true)
  };


//--------------------------------------------------------------------------
// Import Spec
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
    // EnumValue only appears under an Enum, so it is not a legal child of DataValueType.
    return (parent instanceof BEnumImportSpec);
  }

  /**
   * Return whether the specified child component is legal.
   */
  public boolean isChildLegal(final BComponent child)
  {
    // EnumValue is a leaf with no child elements.
    return false;
  }

  /**
   * The ID property.
   */
  public String getIdPropertyName()
  {
    // Ordinal is the ID, so ordinals must be distinct within an enum.
    return BEnumValueDef.ordinal.getName();
  }

  /**
   * Return the slot name.
   */
  public String getSlotName(final BComponent child)
  {
    // Example: ordinal 1 and tag "On" produce the slot name "1 On". The child must be a
    // BEnumValueDef or the cast throws.
    return ((BEnumValueDef)child).getOrdinal() + " " + ((BEnumValueDef)child).getTag();
  }

  /**
   * Return the property import specs.
   */
  public XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }

  /**
   * Return the child import specs.
   */
  public XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }

  /**
   * Create a IXmlImportableComponent BEnumValueDef.
   */
  public IXmlImportableComponent newInstance()
  {
    return new BEnumValueDef();
  }

}
