package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.BEtsProjectFile;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsComObjectPriorityEnum;
import com.tridium.knxnetIp.ets.enums.BEtsEnableEnum;
import com.tridium.knxnetIp.ets.enums.BEtsNameSpaceEnum;
import com.tridium.knxnetIp.ets.manufacturer.BEtsApplicationProgramRef;
import com.tridium.knxnetIp.ets.manufacturer.BEtsComObjectRef;
import com.tridium.knxnetIp.ets.manufacturer.BEtsHardware2Program;
import com.tridium.knxnetIp.wb.BImportedEtsProjectFile;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * COM Object instance reference (Project)
 *
 */
public final class BEtsComObjectInstanceRef
    extends BEtsImportableComponent
    implements IFlagsAncestor
{
////////////////////////////////////////////////////////////////
// Property Definitions
////////////////////////////////////////////////////////////////


    /**
     *  ETS Internal ID that is used to associate group links with specific COM object
     *  instances.
     *  In XML, this is identified using the 'Id' Attribute.
     */
    public final static Property comObjectInstanceRefId = newProperty(Flags.READONLY, "", null);


    public final String getComObjectInstanceRefId()                { return getString(comObjectInstanceRefId); }

    public final void setComObjectInstanceRefId(String v)            { setString(comObjectInstanceRefId, v, null); }

////////////////////////////////////////////////////////////////
// refId
////////////////////////////////////////////////////////////////
    public final static Property refId = newProperty(Flags.READONLY, "", null);

    /**
     * This is the RefId to the corresponding COM Object (in the list of ComObjects in the Referees).
     * In XML, this is identified using the ‘RefId’ Attribute.
     * This property will be mapped to the 'refId' property.
     * @see #refId
     */
    public final String getRefId()                { return getString(refId); }

    /** Setter for refId property.
     * @see #refId
     */
    public final void setRefId(String v)            { setString(refId, v, null); }

////////////////////////////////////////////////////////////////
// groupAddressLinks
////////////////////////////////////////////////////////////////
    public final static Property groupAddressLinks = newProperty(Flags.READONLY, "", null);

    /**
     * Zero or multiple Group Address Reference Ids (separated by space) that are linked
     * to this COM object.
     * In XML, this is identified using the ‘Links’ Attribute.
     * This property will be mapped to the 'groupAddressLinks' property.
     * @see #groupAddressLinks
     */
    public final String getGroupAddressLinks()                { return getString(groupAddressLinks); }

    /** Setter for groupAddressLinks property.
     * @see #groupAddressLinks
     */
    public final void setGroupAddressLinks(String v)            { setString(groupAddressLinks, v, null); }

////////////////////////////////////////////////////////////////
// priority
////////////////////////////////////////////////////////////////
    public final static Property priority = newProperty(Flags.READONLY, BEtsComObjectPriorityEnum.DEFAULT, null);

    /**
     * The priority of this COM Object.
     * This property will be mapped to the BEtsComObjectPriorityEnum enum property.
     * If not specified, the priority is considered to be unspecified, in which case
     * it is taken from the corresponding COM Object.
     * @see #priority
     */
    public final BEtsComObjectPriorityEnum getPriority()        { return (BEtsComObjectPriorityEnum)get(priority); }

    /** Setter for priority property.
     * @see #priority
     */
    public final void setPriority(BEtsComObjectPriorityEnum v)    { set(priority, v, null); }

////////////////////////////////////////////////////////////////
// readFlag
////////////////////////////////////////////////////////////////
    public final static Property readFlag = newProperty(Flags.READONLY, BEtsEnableEnum.DEFAULT, null);

    /**
     * The 'read' flag of this COM Object.
     * This property will be mapped to the EtsEnableEnum enum property.
     * @see #readFlag
     */
    public final BEtsEnableEnum getReadFlag()            { return (BEtsEnableEnum)get(readFlag); }

    /**
     * Setter for read flag property.
     * @see #readFlag
     */
    public final void setReadFlag(BEtsEnableEnum v)        { set(readFlag, v, null); }

////////////////////////////////////////////////////////////////
// writeFlag
////////////////////////////////////////////////////////////////
    public final static Property writeFlag = newProperty(Flags.READONLY, BEtsEnableEnum.DEFAULT, null);

    /**
     * The 'write' flag of this COM Object.
     * This property will be mapped to the EtsEnableEnum enum property.
     * @see #writeFlag
     */
    public final BEtsEnableEnum getWriteFlag()            { return (BEtsEnableEnum)get(writeFlag); }

    /**
     * Setter for write flag property.
     * @see #writeFlag
     */
    public final void setWriteFlag(BEtsEnableEnum v)        { set(writeFlag, v, null); }

////////////////////////////////////////////////////////////////
// communicationFlag
////////////////////////////////////////////////////////////////
    public final static Property communicationFlag = newProperty(Flags.READONLY, BEtsEnableEnum.DEFAULT, null);

    /**
     * The 'communication' flag of this COM Object.
     * This property will be mapped to the EtsEnableEnum enum property.
     * @see #communicationFlag
     */
    public final BEtsEnableEnum getCommunicationFlag()            { return (BEtsEnableEnum)get(communicationFlag); }

    /**
     * Setter for communication flag property.
     * @see #communicationFlag
     */
    public final void setCommunicationFlag(BEtsEnableEnum v)    { set(communicationFlag, v, null); }

////////////////////////////////////////////////////////////////
// transmitFlag
////////////////////////////////////////////////////////////////
    public final static Property transmitFlag = newProperty(Flags.READONLY, BEtsEnableEnum.DEFAULT, null);

    /**
     * The 'transmit' flag of this COM Object.
     * This property will be mapped to the EtsEnableEnum enum property.
     * @see #transmitFlag
     */
    public final BEtsEnableEnum getTransmitFlag()            { return (BEtsEnableEnum)get(transmitFlag); }

    /**
     * Setter for transmit flag property.
     * @see #transmitFlag
     */
    public final void setTransmitFlag(BEtsEnableEnum v)        { set(transmitFlag, v, null); }

////////////////////////////////////////////////////////////////
// updateFlag
////////////////////////////////////////////////////////////////
    public final static Property updateFlag = newProperty(Flags.READONLY, BEtsEnableEnum.DEFAULT, null);

    /**
     * The 'update' flag of this COM Object.
     * This property will be mapped to the EtsEnableEnum enum property.
     * @see #updateFlag
     */
    public final BEtsEnableEnum getUpdateFlag()            { return (BEtsEnableEnum)get(updateFlag); }

    /**
     * Setter for update flag property.
     * @see #updateFlag
     */
    public final void setUpdateFlag(BEtsEnableEnum v)        { set(updateFlag, v, null); }

////////////////////////////////////////////////////////////////
// readOnInitFlag
////////////////////////////////////////////////////////////////
    public final static Property readOnInitFlag = newProperty(Flags.READONLY, BEtsEnableEnum.DEFAULT, null);

    /**
     * The 'read on init' flag of this COM Object.
     * This property will be mapped to the EtsEnableEnum enum property.
     * @see #readOnInitFlag
     */
    public final BEtsEnableEnum getReadOnInitFlag()            { return (BEtsEnableEnum)get(readOnInitFlag); }

    /**
     * Setter for read on init flag property.
     * @see #readOnInitFlag
     */
    public final void setReadOnInitFlag(BEtsEnableEnum v)    { set(readOnInitFlag, v, null); }

////////////////////////////////////////////////////////////////
// datapointType
////////////////////////////////////////////////////////////////
    public final static Property datapointType = newProperty(Flags.READONLY, "", null);

    /**
     * ID reference(s) (space-delimited list) to the datapoint type(s) of this COM object.
     * This property will be mapped to the 'datapointType' property.
     * @see #datapointType
     */
    public final String getDatapointType()            { return getString(datapointType); }

    /** Setter for datapointType property.
     * @see #datapointType
     */
    public final void setDatapointType(String v)    { setString(datapointType, v, null); }


////////////////////////////////////////////////////////////////
// isActive
////////////////////////////////////////////////////////////////
    public final static Property isActive = newProperty(Flags.READONLY, false, null);

    /**
     * The 'IsActive' attribute of this COM object instance.
     * @see #isActive
     */
    public final boolean getIsActive()                  { return getBoolean(isActive); }

    /** Setter for isActive property.
     * @see #isActive
     */
    public final void setIsActive(boolean v)              { setBoolean(isActive, v, null); }


////////////////////////////////////////////////////////////////
// Additional methods
////////////////////////////////////////////////////////////////
    private String comObjectRefId;
    /**
     * Lazily resolved and cached by getReferee. It is cleared only by initFields.
     */
    private BEtsComObjectRef referee;

    public BEtsComObjectInstanceRef()
    {
        // Starts with both caches empty so the first accessor call performs resolution.
        initFields();
    }

//------------------------------------------------------------------------
// Type
//------------------------------------------------------------------------

    @Override
    public final Type getType() { return TYPE; }
    /**
     * Loaded once when the class is loaded, for the Niagara type system.
     */
    public static final Type TYPE = Sys.loadType(BEtsComObjectInstanceRef.class);

    /**
     * Resolves and caches the id under which the referenced COM object is registered in the
     * project file's referees. The result is cached in comObjectRefId after the first call,
     * including the empty string, so later calls never re-resolve even if refId or the parent
     * changes.
     */
    private final String getComObjectRefId(BEtsProjectFile parentFile) throws Exception
    {
        // A null cache means not yet resolved; an empty string means resolution was attempted and
        // nothing usable was found.
        if (comObjectRefId == null)
        {
                //Get the refId of the referenced COM object
            String refId = getRefId();

                //Is this defined at all?
            if (refId.equals(""))
                comObjectRefId = "";
            else
            {   //Depending on the namespace, resolve the actual comObjectRefId
                // The namespace ordinal decides the id format. It comes from the imported project
                // file, which is the parent of parentFile, and is the unknown ordinal when that
                // parent is absent.
                int nsValue = getEtsNameSpaceEnum(parentFile).getOrdinal();

                // For namespace ordinals below 6, the RefId attribute is already the full referee
                // id and is used as it stands.
                if (nsValue < 6)
                    comObjectRefId = refId;
                else
                {   //prefix with APRefId
                    // For later namespaces, the referee id is built from the application program.
                    // This assumes the parent of this instance is a BEtsDeviceInstance, so the
                    // cast fails with an exception for any other parent.
                    BEtsHardware2Program h2p =
                        (BEtsHardware2Program)parentFile.getReferee(((BEtsDeviceInstance)getParent()).getHardware2ProgramRefId());

                    if (h2p != null)
                    {
                        // Only the first application program child of the Hardware2Program is used
                        // for the prefix.
                        BEtsApplicationProgramRef[] aps =
                            (BEtsApplicationProgramRef[])h2p.getChildren(BEtsApplicationProgramRef.class);

                        // The prefix is the application program's refId joined by an underscore.
                        // For example, "AP1" and "O-3" give "AP1_O-3".
                        if (aps.length > 0)
                            comObjectRefId = aps[0].getRefId() + '_' + refId;
                    }

                    // If there is no Hardware2Program, or it has no application program, the empty
                    // string is cached so the lookup is not repeated.
                    if (comObjectRefId == null)
                        comObjectRefId = "";
                }
            }
        }
        return comObjectRefId;
    }

    /**
     * Falls back to unknown when parentFile has no parent. A parent that is not a
     * BImportedEtsProjectFile raises a ClassCastException.
     */
    private final BEtsNameSpaceEnum getEtsNameSpaceEnum(BEtsProjectFile parentFile)
    {
        BImportedEtsProjectFile file = (BImportedEtsProjectFile)parentFile.getParent();
        if (file == null) return BEtsNameSpaceEnum.unknown;
        else
            return file.getEtsNamespace();
    }

    /**
     * Looks up and caches the referenced BEtsComObjectRef. A null result is not cached, so a
     * failed lookup is retried on the next call. The id used for the lookup is always the cached
     * one.
     */
    private final BEtsComObjectRef getReferee(BEtsProjectFile parentFile) throws Exception
    {
        BEtsComObjectRef comObjectRef = referee;
        if (comObjectRef == null)
        {
            String refId = getComObjectRefId(parentFile);
            // The cast assumes the referee registered under this id is a BEtsComObjectRef.
            comObjectRef = (BEtsComObjectRef)parentFile.getReferee(refId);
            referee = comObjectRef;
        }

        return comObjectRef;
    }

//------------------------------------------------------------------------
// Accessors
//------------------------------------------------------------------------

    /**
     * Get the configured datatype of this object.
     * @param parentFile the parent project file containing this.
     * @return the datapoint type as a string.
     */
    public final String getDatapointType(BEtsProjectFile parentFile) throws Exception
    {
        // A DatapointType set on the instance takes precedence over the one on the referenced COM
        // object.
        String dpt = getDatapointType();
        if (dpt.equals(""))
        {
            // An empty resolved id leaves dpt as the empty string rather than an error text.
            String refId = getComObjectRefId(parentFile);

            if (!refId.equals(""))
            {
                // This lookup bypasses the referee cache and queries parentFile directly.
                BEtsComObjectRef comObjectRef = (BEtsComObjectRef)parentFile.getReferee(refId);

                // When the referee is missing, a readable error text is returned in place of a
                // datapoint type, so callers cannot treat every non-empty result as a valid type
                // id.
                if (comObjectRef != null)
                    dpt = comObjectRef.getDatapointType(parentFile);
                else
                    dpt = "Unknown - unable to locate the ComObjectRef in kpf Referees with ID = '" + refId + "'.";
            }
        }
        return dpt;
    }
    
    /**
     * An unspecified priority is inherited from the referenced COM object. If that referee cannot
     * be found, the call throws a NullPointerException.
     */
    public final BEtsComObjectPriorityEnum getPriority(BEtsProjectFile parentFile) throws Exception
    {
        if (getPriority().equals(BEtsComObjectPriorityEnum.unspecified))
            return getReferee(parentFile).getPriority(parentFile);
        else
            return getPriority();
    }
    
    /**
     * Get the object size of the configured CoM object.
     * @param parentFile the parent project file containing this.
     * @return the object size.
     */
    public final BKnxComObjectSizeEnum getObjectSize(BEtsProjectFile parentFile) throws Exception
    {
            //If getReferee()has not been resolved, this is no legitimate CoM object
        return getReferee(parentFile).getObjectSize(parentFile);
    }

    /**
     * Flag getters below share one rule: unspecified inherits from the referenced COM object, and
     * otherwise only Enabled yields true. A missing referee makes the inheriting path throw a
     * NullPointerException.
     */
    public final boolean getReadFlag(BEtsProjectFile parentFile) throws Exception
    {
        if (getReadFlag().equals(BEtsEnableEnum.unspecified))
            return getReferee(parentFile).getReadFlag(parentFile);
        else
            return getReadFlag().equals(BEtsEnableEnum.Enabled);
    }

    public final boolean getWriteFlag(BEtsProjectFile parentFile) throws Exception
    {
        if (getWriteFlag().equals(BEtsEnableEnum.unspecified))
            return getReferee(parentFile).getWriteFlag(parentFile);
        else
            return getWriteFlag().equals(BEtsEnableEnum.Enabled);
    }

    public final boolean getCommunicationFlag(BEtsProjectFile parentFile) throws Exception
    {
        if (getCommunicationFlag().equals(BEtsEnableEnum.unspecified))
            return getReferee(parentFile).getCommunicationFlag(parentFile);
        else
            return getCommunicationFlag().equals(BEtsEnableEnum.Enabled);
    }

    public final boolean getTransmitFlag(BEtsProjectFile parentFile) throws Exception
    {
        if (getTransmitFlag().equals(BEtsEnableEnum.unspecified))
            return getReferee(parentFile).getTransmitFlag(parentFile);
        else
            return getTransmitFlag().equals(BEtsEnableEnum.Enabled);
    }

    public final boolean getUpdateFlag(BEtsProjectFile parentFile) throws Exception
    {
        if (getUpdateFlag().equals(BEtsEnableEnum.unspecified))
            return getReferee(parentFile).getUpdateFlag(parentFile);
        else
            return getUpdateFlag().equals(BEtsEnableEnum.Enabled);
    }

    public final boolean getReadOnInitFlag(BEtsProjectFile parentFile) throws Exception
    {
        if (getReadOnInitFlag().equals(BEtsEnableEnum.unspecified))
            return getReferee(parentFile).getReadOnInitFlag(parentFile);
        else
            return getReadOnInitFlag().equals(BEtsEnableEnum.Enabled);
    }

//------------------------------------------------------------------------
// BEtsImportableComponent
//------------------------------------------------------------------------

    public final String getIdPropertyName() { return comObjectInstanceRefId.getName(); }
    /**
     * The importer reads these specs to map ComObjectInstanceRef XML attributes onto the
     * properties.
     */
    public final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
    /**
     * Send and Receive child elements are imported under the "Connectors" container.
     */
    public final XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }

//------------------------------------------------------------------------
// Private Methods
//------------------------------------------------------------------------

    private final void initFields()
    {
        comObjectRefId = null;
        referee = null;
    }

//------------------------------------------------------------------------
// Fields
//------------------------------------------------------------------------

    public final static XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
    {
        XmlPropertyImportSpec.make(comObjectInstanceRefId, "ComObjectInstanceRef", "Id", BEtsAttributeTypeEnum.xs_ID, true),
        XmlPropertyImportSpec.make(refId, "ComObjectInstanceRef", "RefId", BEtsAttributeTypeEnum.knx_IDREF),
        XmlPropertyImportSpec.make(groupAddressLinks, "ComObjectInstanceRef", "Links", BEtsAttributeTypeEnum.knx_RELIDREFS, true),
        XmlPropertyImportSpec.make(priority, "ComObjectInstanceRef", "Priority", BEtsAttributeTypeEnum.knx_ComObjectPriority_t, true),
        XmlPropertyImportSpec.make(readFlag, "ComObjectInstanceRef", "ReadFlag", BEtsAttributeTypeEnum.knx_Enable_t, true),
        XmlPropertyImportSpec.make(writeFlag, "ComObjectInstanceRef", "WriteFlag", BEtsAttributeTypeEnum.knx_Enable_t, true),
        XmlPropertyImportSpec.make(communicationFlag, "ComObjectInstanceRef", "CommunicationFlag", BEtsAttributeTypeEnum.knx_Enable_t, true),
        XmlPropertyImportSpec.make(transmitFlag, "ComObjectInstanceRef", "TransmitFlag", BEtsAttributeTypeEnum.knx_Enable_t, true),
        XmlPropertyImportSpec.make(updateFlag, "ComObjectInstanceRef", "UpdateFlag", BEtsAttributeTypeEnum.knx_Enable_t, true),
        XmlPropertyImportSpec.make(readOnInitFlag, "ComObjectInstanceRef", "ReadOnInitFlag", BEtsAttributeTypeEnum.knx_Enable_t, true),
        XmlPropertyImportSpec.make(datapointType, "ComObjectInstanceRef", "DatapointType", BEtsAttributeTypeEnum.knx_IDREFS, true),
        XmlPropertyImportSpec.make(isActive, "ComObjectInstanceRef", "IsActive", BEtsAttributeTypeEnum.xs_boolean, true),
    };

    /**
     * Each child spec gives the XML element name, the component type created for it and, where
     * present, the container it is placed under.
     */
    public final static XmlChildImportSpec[] XML_CHILDREN_SPECS = new XmlChildImportSpec[]
    {
        XmlChildImportSpec.make("Send", BEtsSend.TYPE.getTypeName(), "Connectors"),
        XmlChildImportSpec.make("Receive", BEtsReceive.TYPE.getTypeName(), "Connectors")
    };

}
