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
 * Component used to hold information about a 'kpf:DeviceInstance'.
 *
 */
public final class BEtsDeviceInstance
    extends BEtsImportableComponent
{

////////////////////////////////////////////////////////////////
// deviceInstanceId
////////////////////////////////////////////////////////////////
    public final static Property deviceInstanceId = newProperty(Flags.READONLY, "", null);

    /**
     * The id of this device instance.
     * In XML, this is identified using the ‘Id’ Attribute.
     * This property will be mapped to the 'deviceInstanceId' property.
     * @see #deviceInstanceId
     */
    public final String getDeviceInstanceId()                { return getString(deviceInstanceId); }

    /**
     * Setter for deviceInstanceId property.
     * @see #deviceInstanceId
     */
    public final void setDeviceInstanceId(String v)            { setString(deviceInstanceId, v, null); }

////////////////////////////////////////////////////////////////
// deviceInstanceName
////////////////////////////////////////////////////////////////
    public final static Property deviceInstanceName = newProperty(Flags.READONLY, "", null);

    /**
     * The name of this device instance.
     * This property will be mapped to the 'deviceInstanceName' property.
     * @see #deviceInstanceName
     */
    public final String getDeviceInstanceName()            { return getString(deviceInstanceName); }

    /**
     * Setter for deviceInstanceName property.
     * @see #deviceInstanceName
     */
    public final void setDeviceInstanceName(String v)        { setString(deviceInstanceName, v, null); }

////////////////////////////////////////////////////////////////
// productRefId
////////////////////////////////////////////////////////////////
    public final static Property productRefId = newProperty(Flags.READONLY, "", null);

    /**
     * The refId of this device instances corresponding product.
     * This property will be mapped to the 'productRefId' property.
     * @see #productRefId
     */
    public final String getProductRefId()                { return getString(productRefId); }

    /**
     * Setter for productRefId property.
     * @see #productRefId
     */
    public final void setProductRefId(String v)            { setString(productRefId, v, null); }

////////////////////////////////////////////////////////////////
// hardware2ProgramRefId
////////////////////////////////////////////////////////////////
    public final static Property hardware2ProgramRefId = newProperty(Flags.READONLY, "", null);

    /**
     * The refId of this device instances corresponding Hardware2Program.
     * This property will be mapped to the 'hardware2ProgramRefId' property.
     * @see #hardware2ProgramRefId
     */
    public final String getHardware2ProgramRefId()            { return getString(hardware2ProgramRefId); }

    /**
     * Setter for hardware2ProgramRefId property.
     * @see #hardware2ProgramRefId
     */
    public final void setHardware2ProgramRefId(String v)    { setString(hardware2ProgramRefId, v, null); }

////////////////////////////////////////////////////////////////
// address
////////////////////////////////////////////////////////////////
    public final static Property address = newProperty(Flags.READONLY, 0, null);

    /**
     * The physical address of the device instance.
     * This property will be mapped to the 'address' property.
     * @see #address
     */
    public final int getAddress()                    { return getInt(address); }

    /**
     * Setter for address property.
     * @see #address
     */
    public final void setAddress(int v)            { setInt(address, v, null); }
    
////////////////////////////////////////////////////////////////
// serialNumber
////////////////////////////////////////////////////////////////
    public final static Property serialNumber = newProperty(Flags.READONLY, "", null);

    /**
     * The serial number of the real physical device represented by this DeviceInstance. 
     * This is Base64 binary data in the XML, stored here as a string.
     * @see #serialNumber
     */
    public final String getSerialNumber()                { return getString(serialNumber); }
    
    
    /**
     * Setter for SerialNumber property.
     * @see #serialNumber
     */
    public final void setSerialNumber(String v)            { setString(serialNumber, v, null); }

    
////////////////////////////////////////////////////////////////
// Additional methods
////////////////////////////////////////////////////////////////

    public BEtsDeviceInstance() {}

//------------------------------------------------------------------------
// Type
//------------------------------------------------------------------------

    public final Type getType() { return TYPE; }
    /**
     * Loaded once when the class is loaded, for the Niagara type system.
     */
    public static final Type TYPE = Sys.loadType(BEtsDeviceInstance.class);

//------------------------------------------------------------------------
// BEtsImportableComponent
//------------------------------------------------------------------------

    public final String getIdPropertyName() { return deviceInstanceId.getName(); }
    /**
     * The Id and ProductRefId attributes are mapped without the extra flag that the other specs
     * pass. Address is mapped with an explicit default of "0".
     */
    public final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
    /**
     * ComObjectInstanceRef children are placed under "ComObjectInstanceRefs" and Address children
     * under "AdditionalAddresses". IPConfig is given no container name. BEtsComObjectInstanceRef
     * relies on being a child of this class to reach hardware2ProgramRefId.
     */
    public final XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }

//------------------------------------------------------------------------
// Fields
//------------------------------------------------------------------------

    public final static XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
    {
        XmlPropertyImportSpec.make(deviceInstanceId, "DeviceInstance", "Id", BEtsAttributeTypeEnum.xs_ID),
        XmlPropertyImportSpec.make(deviceInstanceName, "DeviceInstance", "Name", BEtsAttributeTypeEnum.knx_String255_t, true),
        XmlPropertyImportSpec.make(productRefId, "DeviceInstance", "ProductRefId", BEtsAttributeTypeEnum.knx_IDREF),
        XmlPropertyImportSpec.make(hardware2ProgramRefId, "DeviceInstance", "Hardware2ProgramRefId", BEtsAttributeTypeEnum.knx_IDREF, true),
        XmlPropertyImportSpec.make(address, "DeviceInstance", "Address", BEtsAttributeTypeEnum.xs_int, true, "0"),
        XmlPropertyImportSpec.make(serialNumber, "DeviceInstance", "SerialNumber", BEtsAttributeTypeEnum.xs_base64Binary, true),         
    };

    /**
     * The element names here must match the XML element names exactly for the children to be
     * imported.
     */
    public final static XmlChildImportSpec[] XML_CHILDREN_SPECS = new XmlChildImportSpec[]
    {
        XmlChildImportSpec.make("ComObjectInstanceRef", BEtsComObjectInstanceRef.TYPE.getTypeName(), "ComObjectInstanceRefs"),
        XmlChildImportSpec.make("Address", BEtsAdditionalDeviceAddress.TYPE.getTypeName(), "AdditionalAddresses"),
        XmlChildImportSpec.make("IPConfig", BEtsIPConfig.TYPE.getTypeName())
    };

}
