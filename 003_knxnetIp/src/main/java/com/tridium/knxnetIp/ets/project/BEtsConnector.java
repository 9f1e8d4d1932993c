package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Super class of the KNXnet/IP ETS Send and Receive objects.
 *
 *
 * Provides access to Group Address reference IDs.
 */
public abstract class BEtsConnector
        extends BEtsImportableComponent
{

    /**
     *  rid - Reference Id to the group address (GroupAddress_...)
     */
    public String getGroupAddressRefId()
    {
        // The group address reference id. It is empty when the importer did not set it.
        return  getString(groupAddressRefId);
    }

    public void setGroupAddressRefId(String s)
    {
        setString(groupAddressRefId, s, null);
    }

    /**
     * Read-only in the UI. The value is filled in by the importer through the setter.
     */
    public static final Property groupAddressRefId =
            newProperty(Flags.READONLY, "", null);

    /**
     *  acknowledge - the acknowledge value, stored as a string
     */
    public String getAcknowledge()
    {
        // The acknowledge value is kept as the raw text. The default is "false".
        return  getString(acknowledge);
    }

    public void setAcknowledge(String s)
    {
        setString(acknowledge, s, null);
    }

    /**
     * The default "false" is a string, not a boolean, so comparisons must be made on text.
     */
    public static final Property acknowledge =
            newProperty(Flags.READONLY, "false", null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType()
    {
        return TYPE;
    }

    /**
     * Loaded once for the Niagara type system. Subclasses supply their own TYPE.
     */
    public static final Type TYPE = Sys.loadType(com.tridium.knxnetIp.ets.project.BEtsConnector.class);

}
