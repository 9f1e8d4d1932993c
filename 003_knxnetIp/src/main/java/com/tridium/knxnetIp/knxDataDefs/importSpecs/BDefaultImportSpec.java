package com.tridium.knxnetIp.knxDataDefs.importSpecs;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.knxDataDefs.BDefaultDef;
import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Import spec for the Default element.
 */
public final class BDefaultImportSpec
  extends BKnxImportableComponentSpec {

//--------------------------------------------------------------------------
// Static
//--------------------------------------------------------------------------

  /**
   * The Default Type.
   */
  public static final Type TYPE = Sys.loadType(BDefaultImportSpec.class);

  /**
   * The default slot name.
   */
  public static final String SLOT_NAME_PREFIX = "Default for ComObjectSize ";

  /**
   * The Knx Xml schema property specs.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = new XmlPropertyImportSpec[] {
    XmlPropertyImportSpec.make(BDefaultDef.comObjectSize, "Default", "SizeInBits"        , BEtsAttributeTypeEnum.xs_int),
    XmlPropertyImportSpec.make(BDefaultDef.datapointSubtypeId, "Default", "DatapointSubtypeId", BEtsAttributeTypeEnum.xs_string)
  };


//--------------------------------------------------------------------------
// Import Spec
//--------------------------------------------------------------------------

  /**
   * Get the Type.
   */
  public Type getType() { return TYPE; }

  /**
   * The ID property.
   */
  public String getIdPropertyName()
  {
    // Default elements are identified by their ComObjectSize, and that size is also part of the
    // slot name.
    return BDefaultDef.comObjectSize.getName();
  }

  /**
   * Return the slot name.
   */
  public String getSlotName(final BComponent child)
  {
    // The child must be a BDefaultDef or the cast throws ClassCastException. Two defaults with the
    // same size produce the same slot name.
    return SLOT_NAME_PREFIX + ((BDefaultDef)child).getComObjectSize();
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
   * Create a IXmlImportableComponent BDefaultDef.
   */
  public IXmlImportableComponent newInstance()
  {
    return new BDefaultDef();
  }

}
