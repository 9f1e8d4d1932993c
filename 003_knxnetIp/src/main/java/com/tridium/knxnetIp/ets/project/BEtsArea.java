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
 * Component for an ETS area, holding its id, name and numeric address, with BEtsLine children
 * imported beneath it.
 */
public final class BEtsArea
extends BEtsImportableComponent
{
/*-
  class BEtsArea
  {
    properties
    {
      areaId:                 String
         <Area Id=...>

      areaName:               String
         <Area Name=...>

      address:                int
         <Area Address =>
         xsd type = int
    }
  }
-*/

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "areaId"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code areaId} property.
     * @see #getAreaId
     * @see #setAreaId
     */
    public static final Property areaId = newProperty(Flags.READONLY, "", null);

    /**
     * Get the {@code areaId} property.
     * @see #areaId
     */
    public String getAreaId() { return getString(areaId); }

    /**
     * Set the {@code areaId} property.
     * @see #areaId
     */
    public void setAreaId(String v) { setString(areaId, v, null); }

    ////////////////////////////////////////////////////////////////
// Property "areaName"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code areaName} property.
     * @see #getAreaName
     * @see #setAreaName
     */
    public static final Property areaName = newProperty(Flags.READONLY, "", null);

    /**
     * Get the {@code areaName} property.
     * @see #areaName
     */
    public String getAreaName() { return getString(areaName); }

    /**
     * Set the {@code areaName} property.
     * @see #areaName
     */
    public void setAreaName(String v) { setString(areaName, v, null); }

    ////////////////////////////////////////////////////////////////
// Property "address"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code address} property.
     * @see #getAddress
     * @see #setAddress
     */
    public static final Property address = newProperty(Flags.READONLY, 0, null);

    /**
     * Get the {@code address} property.
     * @see #address
     */
    public int getAddress() { return getInt(address); }

    /**
     * Set the {@code address} property.
     * @see #address
     */
    public void setAddress(int v) { setInt(address, v, null); }

    ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BEtsArea.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/



    private static final XmlPropertyImportSpec[]
            XML_PROPERTY_SPECS =
            {
                    XmlPropertyImportSpec.make(areaId, "Area", "Id", BEtsAttributeTypeEnum.xs_ID, true),
                    XmlPropertyImportSpec.make(areaName, "Area", "Name", BEtsAttributeTypeEnum.knx_String255_t),
                    XmlPropertyImportSpec.make(address, "Area", "Address", BEtsAttributeTypeEnum.xs_int),

            };

    /**
     * Only Line elements are imported as children; this spec passes no container name, unlike the
     * master data specs.
     */
    public static final XmlChildImportSpec[]
            XML_CHILDREN_SPECS =
            {
                    XmlChildImportSpec.make("Line", BEtsLine.TYPE.getTypeName())
            };



    /**
     * The area is identified by its Id attribute, which is the only spec here flagged with true;
     * renaming the areaId slot changes the name returned here.
     */
    @Override
    public final String getIdPropertyName()
    {
        return areaId.getName();
    }

    /**
     * The order of specs matches the slot order id, name, address; the address is parsed as xs_int
     * into the int slot, which defaults to 0 when the attribute is absent.
     */
    @Override
    public final XmlPropertyImportSpec[] getImportSpecs()
    {
        return XML_PROPERTY_SPECS;
    }

    /**
     * Every Line element under an area becomes a BEtsLine child of this component.
     */
    @Override
    public final XmlChildImportSpec[] getImportChildSpecs()
    {
        return XML_CHILDREN_SPECS;
    }

}
