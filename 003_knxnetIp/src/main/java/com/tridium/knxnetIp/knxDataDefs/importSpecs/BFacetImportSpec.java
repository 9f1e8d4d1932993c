/*
 * Describes how one Facet element is imported into a BFacetDef: its Name, Spec and Value
 * attributes are read as strings into the facetName, facetType and defaultValue properties, and
 * the facet name then serves as the identity used for slot naming. A facet may sit only under a
 * data value type spec and takes no children.
 */
package com.tridium.knxnetIp.knxDataDefs.importSpecs;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.knxDataDefs.BFacetDef;
import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFacetImportSpec
 */
public final class BFacetImportSpec
  extends BKnxImportableComponentSpec
{
  /**
   * Only a data value type spec may hold a facet; any other parent is refused.
   */
  public boolean isParentLegal(BComponent component) { return (component instanceof BDataValueTypeImportSpec); }
  public boolean isChildLegal(BComponent component) { return false; }

  public Type getType() { return TYPE; }

  public String getIdPropertyName()
  {
    return BFacetDef.facetName.getName();
  }

  public XmlPropertyImportSpec[] getImportSpecs()
  {
    return XML_PROPERTY_SPECS; 
  }

  public XmlChildImportSpec[] getImportChildSpecs()
  {
    // A facet is a leaf, so it shares the base class's empty child table.
    return emptyChildImportSpecs;
  }

  public IXmlImportableComponent newInstance() { return new BFacetDef(); }

  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
      {
        XmlPropertyImportSpec.make(BFacetDef.facetName, "Facet", "Name", BEtsAttributeTypeEnum.xs_string),
        XmlPropertyImportSpec.make(BFacetDef.facetType, "Facet", "Spec", BEtsAttributeTypeEnum.xs_string),
        XmlPropertyImportSpec.make(BFacetDef.defaultValue, "Facet", "Value", BEtsAttributeTypeEnum.xs_string)
     };

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    public static final Type TYPE = Sys.loadType(BFacetImportSpec.class);
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
