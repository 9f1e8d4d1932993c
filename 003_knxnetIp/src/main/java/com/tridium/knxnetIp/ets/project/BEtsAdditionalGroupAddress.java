package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component for one additional group address entry read from a GroupAddress element's Address
 * attribute.
 */
public class BEtsAdditionalGroupAddress
        extends BEtsImportableComponent
{
/*-
  class BEtsAdditionalGroupAddress
  {
    properties
    {
      address: String
         <GroupAddress Address =>
         xsd type = unsignedShort
    }
  }
-*/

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
    public static final Type TYPE = Sys.loadType(BEtsAdditionalGroupAddress.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
            {
                    XmlPropertyImportSpec.make(address, "GroupAddress", "Address", BEtsAttributeTypeEnum.xs_unsignedShort),
            };


    /**
     * Group address entries have no id attribute, so an empty id property name is returned and
     * they are matched by nothing.
     */
    @Override
    public String getIdPropertyName()
    {
        return "";
    }

    /**
     * The single spec reads the Address attribute of a GroupAddress element; it is declared
     * unsignedShort but kept as a String.
     */
    @Override
    public XmlPropertyImportSpec[] getImportSpecs()
    {
        return XML_PROPERTY_SPECS;
    }

    /**
     * Leaf component: no child elements are imported.
     */
    @Override
    public XmlChildImportSpec[] getImportChildSpecs() {
        return emptyChildImportSpecs;
    }

}
