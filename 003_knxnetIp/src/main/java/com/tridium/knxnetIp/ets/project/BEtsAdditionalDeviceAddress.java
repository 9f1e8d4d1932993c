/*
 * Holds one additional device address from an ETS project as a leaf in the import tree. The
 * Address element's Address attribute is checked as an XML unsigned byte but kept in a read-only
 * String property. There is no id property and no child elements are imported.
 */
package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEtsAdditionalDeviceAddress
        extends BEtsImportableComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "address"
////////////////////////////////////////////////////////////////
     
  /**
   * Slot for the {@code address} property.
   * @see #getAddress
   * @see #setAddress
   */
  public static final Property address = newProperty(Flags.READONLY, "", null);
    
  /**
   * Get the {@code address} property.
   * @see #address
   */
  public String getAddress() { return getString(address); }
     
  /**
   * Set the {@code address} property.
   * @see #address
   */
  public void setAddress(String v) { setString(address, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEtsAdditionalDeviceAddress.class);

  /**
   * Reads attribute Address of element Address, typed xs_unsignedByte. The result lands in the
   * String slot, not an int like BEtsArea's address.
   */
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
    {
      XmlPropertyImportSpec.make(address, "Address", "Address", BEtsAttributeTypeEnum.xs_unsignedByte)
    };

  @Override
  public String getIdPropertyName()
  {
    // No property identifies instances of this component.
    return "";
  }

  @Override
  public XmlPropertyImportSpec[] getImportSpecs()
  {
    return XML_PROPERTY_SPECS;
  }

  @Override
  public XmlChildImportSpec[] getImportChildSpecs() {
    // Uses the inherited empty spec array, so nested elements under Address are not imported.
    return emptyChildImportSpecs;
  }
}
