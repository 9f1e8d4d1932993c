/*
 * Maps an ETS MasterData XML element onto a new BEtsMasterData component. Three string attributes
 * (the KNX root's xmlns plus MasterData's Version and Signature) are copied into matching
 * properties. MediumType and MaskVersion child elements are imported as BEtsMediumType and
 * BEtsMaskVersion children. The accessors return shared static arrays, so callers must not modify
 * them.
 */
package com.tridium.knxnetIp.ets.master.importSpecs;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.ets.master.BEtsMaskVersion;
import com.tridium.knxnetIp.ets.master.BEtsMasterData;
import com.tridium.knxnetIp.ets.master.BEtsMediumType;
import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.knxDataDefs.importSpecs.BKnxImportableComponentSpec;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEtsMasterDataImportSpec extends BKnxImportableComponentSpec
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEtsMasterDataImportSpec.class);

  // Import specs for the attributes of the BEtsMasterData instance created by this spec
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = 
  {
    XmlPropertyImportSpec.make(BEtsMasterData.xmlNameSpace, "KNX", "xmlns", BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(BEtsMasterData.version, "MasterData", "Version", BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(BEtsMasterData.signature, "MasterData", "Signature", BEtsAttributeTypeEnum.xs_string),
  };
  
  /**
   * Each entry pairs an XML element name with the type name of the component built for it. The
   * third argument is a plural grouping name that the two-argument form used by area specs omits.
   */
  public static final XmlChildImportSpec[] XML_CHILDREN_SPECS =
    {
      XmlChildImportSpec.make("MediumType", BEtsMediumType.TYPE.getTypeName(), "MediumTypes"),
      XmlChildImportSpec.make("MaskVersion", BEtsMaskVersion.TYPE.getTypeName(), "MaskVersions")
    };

  @Override
  public String getIdPropertyName()
  {
    // No identifying property is named here, unlike BEtsArea, which flags its Id attribute and
    // returns the areaId name.
    return "";
  }

  @Override
  public XmlPropertyImportSpec[] getImportSpecs()
  {
    return XML_PROPERTY_SPECS;
  }

  @Override
  public XmlChildImportSpec[] getImportChildSpecs() {
    return XML_CHILDREN_SPECS;
  }

  @Override
  public IXmlImportableComponent newInstance()
  {
    // Builds a new empty target on each call, which the property and child specs then fill.
    return new BEtsMasterData();
  }
}
