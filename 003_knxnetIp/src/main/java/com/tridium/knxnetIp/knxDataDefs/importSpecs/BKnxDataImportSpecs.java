/*
 * Root spec for importing KNX data definitions into a new BKnxDataDefs: the xmlns attribute of the
 * KNX element and the Id, Version and Signature attributes of the ExtraData element fill four
 * string properties, and Default, Enum and DataValueType elements are handed to their own spec
 * types as children. The id property's value names the imported component's slot through the base
 * class.
 */
package com.tridium.knxnetIp.knxDataDefs.importSpecs;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.knxDataDefs.BKnxDataDefs;
import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxDataImportSpecs
 */
public final class BKnxDataImportSpecs
  extends BKnxImportableComponentSpec
{
  public Type getType() { return TYPE; }

  public String getIdPropertyName()
  {
    return BKnxDataDefs.id.getName();
  }

  public XmlPropertyImportSpec[] getImportSpecs()
  {
    return XML_PROPERTY_SPECS; 
  }

  public XmlChildImportSpec[] getImportChildSpecs()
  {
    return XML_CHILDREN_SPECS; 
  }

  public IXmlImportableComponent newInstance() { return new BKnxDataDefs(); }

  /**
   * Each entry pairs a target property with the element and attribute it is read from, and every
   * one is read as xs_string.
   */
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
      {
        XmlPropertyImportSpec.make(BKnxDataDefs.xmlNameSpace, "KNX", "xmlns", BEtsAttributeTypeEnum.xs_string),
        XmlPropertyImportSpec.make(BKnxDataDefs.id, "ExtraData", "Id", BEtsAttributeTypeEnum.xs_string),
        XmlPropertyImportSpec.make(BKnxDataDefs.version, "ExtraData", "Version", BEtsAttributeTypeEnum.xs_string),
        XmlPropertyImportSpec.make(BKnxDataDefs.signature, "ExtraData", "Signature", BEtsAttributeTypeEnum.xs_string)
      };

  /**
   * Child specs are named by Baja type name, so each child spec class's TYPE must be loadable when
   * this table is built.
   */
  public static final XmlChildImportSpec[] XML_CHILDREN_SPECS =
     {
       XmlChildImportSpec.make("Default", BDefaultImportSpec.TYPE.getTypeName(), "Defaults"),
       XmlChildImportSpec.make("Enum", BEnumImportSpec.TYPE.getTypeName(), "Enums"),
       XmlChildImportSpec.make("DataValueType", BDataValueTypeImportSpec.TYPE.getTypeName(), "DataValueTypes")
     };

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    public static final Type TYPE = Sys.loadType(BKnxDataImportSpecs.class);
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
