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
 * Component used to hold information about a 'kpf:GroupAddress'.
 *
 */
public final class BEtsGroupAddress
    extends BEtsImportableComponent
{

    /**
     *  gid - Reference Id to the group address (GroupAddress_...).
     * In XML, this is identified using the ‘Id’ Attribute.
     * This property will be mapped to the 'groupAddressId' property.
     * @see #groupAddressId
     */
    public final String getGroupAddressId()                { return getString(groupAddressId); }

    /**
     * Setter for groupAddressId property.
     * @see #groupAddressId
     */
    public final void setGroupAddressId(String v)            { setString(groupAddressId, v, null); }

    /**
     * Read-only in the UI. The value is filled from the XML Id attribute.
     */
    public final static Property groupAddressId = newProperty(Flags.READONLY, "", null);

    /**
     *  add - Group address in base 10 according to KNX addressing scheme
     * In XML, this is identified using the ‘Address’ Attribute.
     * This property will be mapped to the 'address' property.
     * @see #address
     */
    public final int getAddress()                    { return getInt(address); }

    /**
     * Setter for address property.
     * @see #address
     */
    public final void setAddress(int v)            { setInt(address, v, null); }

    /**
     * The default of -1 lies outside the unsignedInt range, so a value of -1 means no Address
     * attribute has been imported.
     */
    public final static Property address = newProperty(Flags.READONLY, -1, null);

    /**
     *  name - Group address name
     * In XML, this is identified using the ‘Name’ Attribute.
     * This property will be mapped to the 'groupAddressName' property.
     * @see #groupAddressName
     */
    public final String getGroupAddressName()                { return getString(groupAddressName); }

    /**
     * Setter for groupAddressName property.
     * @see #groupAddressName
     */
    public final void setGroupAddressName(String v)            { setString(groupAddressName, v, null); }

    /**
     * Read-only in the UI. The value is filled from the XML Name attribute.
     */
    public final static Property groupAddressName = newProperty(Flags.READONLY, "", null);

    /**
     * dpt - ID reference(s) to the data point types this group address can use
     * In XML, this is identified using the ‘DatapointType’ Attribute.
     * This property will be mapped to the 'datapointType' property.
     * @see #datapointType
     */
    public final String getDatapointType()            { return getString(datapointType); }

    /**
     * Setter for datapointType property.
     * @see #datapointType
     */
    public final void setDatapointType(String v)    { setString(datapointType, v, null); }

    /**
     * Space-delimited datapoint type ids. It stays empty when the optional attribute is absent.
     */
    public final static Property datapointType = newProperty(Flags.READONLY, "", null);

////////////////////////////////////////////////////////////////
// Additional methods
////////////////////////////////////////////////////////////////

    public BEtsGroupAddress() {}

//------------------------------------------------------------------------
// Type
//------------------------------------------------------------------------

    public final Type getType() { return TYPE; }
    /**
     * Loaded once when the class is loaded, for the Niagara type system.
     */
    public static final Type TYPE = Sys.loadType(BEtsGroupAddress.class);

//------------------------------------------------------------------------
// BEtsImportableComponent
//------------------------------------------------------------------------

    public final String getIdPropertyName() { return groupAddressId.getName(); }
    /**
     * Id, Address and Name are mapped without the extra flag that DatapointType passes.
     */
    public final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
    /**
     * Group addresses import no child elements.
     */
    public final XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }

//------------------------------------------------------------------------
// Fields
//------------------------------------------------------------------------

    public final static XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
    {
        XmlPropertyImportSpec.make(groupAddressId, "GroupAddress", "Id", BEtsAttributeTypeEnum.xs_ID),
        XmlPropertyImportSpec.make(address, "GroupAddress", "Address", BEtsAttributeTypeEnum.xs_unsignedInt),
        XmlPropertyImportSpec.make(groupAddressName, "GroupAddress", "Name", BEtsAttributeTypeEnum.knx_String255_t),
        XmlPropertyImportSpec.make(datapointType, "GroupAddress", "DatapointType", BEtsAttributeTypeEnum.knx_IDREFS, true),
    };

}
